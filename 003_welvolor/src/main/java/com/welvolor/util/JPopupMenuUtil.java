/*
 * Appends a disabled, highlighted title item and a separator to a popup menu, so call it before
 * adding real items.
 */
package com.welvolor.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JPopupMenuUtil {
    
    /**
     * Add header to popup menu
     * @param popupMenu
     * @param header
     * @param msg
     */
    public static void addPopupMenuTitle(JPopupMenu popupMenu, String header, String msg) {
        // Both strings are placed into HTML unescaped, so any markup in them takes effect.
        JMenuItem titleItem = new JMenuItem("<html><b>" + header + "</b><br>" + msg + "</html>");
        titleItem.setBackground(new Color(255, 241, 194));
        titleItem.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
        // Disabled and unfocusable, so the title cannot be chosen.
        titleItem.setEnabled(false);
        titleItem.setFocusable(false);
        popupMenu.add(titleItem);
        popupMenu.addSeparator();
    }
}
