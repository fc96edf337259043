/*
 * Binds key strokes to actions on a dialog's root pane. closeOnEsc uses addKeyAction to hide the
 * dialog on Escape.
 */
package com.welvolor.util;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Utilities for JDialog
 * 
 */
public class JDialogUtil {

    public static void closeOnEsc(final JDialog dialog) {
        addKeyAction(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Hides rather than disposes, so the same dialog can be shown again.
                        dialog.setVisible(false);
                    }
                },
                dialog);
    }
    
    public static void addKeyAction(KeyStroke keyStroke, Action action, JDialog dialog) {
        // A fresh random key gives each binding its own action map entry, so it never replaces an
        // action stored earlier.
        String actionMapKey = UUID.randomUUID().toString(); // unique action key
        // WHEN_IN_FOCUSED_WINDOW fires whichever component in the dialog has focus.
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, actionMapKey);
        dialog.getRootPane().getActionMap().put(actionMapKey, action);
    }
}
