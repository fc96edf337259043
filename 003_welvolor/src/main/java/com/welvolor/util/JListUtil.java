package com.welvolor.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Utilities for JList
 * 
 */
public class JListUtil {
    
    /**
     * Move the item (indicated by the index) up/down the list 
     * 
     * @param listModel
     * @param selectedIndex
     * @param step
     * @return
     */
    public static boolean moveListItem(DefaultListModel listModel, int selectedIndex, int step) {
        if (selectedIndex == -1 || selectedIndex >= listModel.size()) {
            return false;
        }
        // Items are swapped, not shifted: step 2 on index 1 exchanges items 1 and 3 and leaves
        // item 2 in place. A destination outside the list returns false and changes nothing.
        int destIndex = selectedIndex + step;
        if (destIndex < 0 || destIndex >= listModel.size()) {
            return false;
        }

        // Swap elements in a list
        listModel.set(selectedIndex, listModel.set(destIndex, listModel.get(selectedIndex)));
        return true;
    }

    /**
     * Select list item where the reference is same object
     * 
     * @param ref
     * @param jList
     * @param onRefNotFound
     */
    public static void selectListItemByRef(Object ref, JList jList, boolean onRefNotFound) {
        if (jList == null || ref == null) {
            return;
        }
        ListModel listModel = jList.getModel();
        for (int i = 0; i < listModel.getSize(); i++) {
            // The match is by identity, so an equal but different object does not match. The first
            // match wins.
            if (ref == listModel.getElementAt(i)) {
                jList.setSelectedIndex(i);
                return;
            }
        }
        // When the object is absent, the old selection stays unless onRefNotFound is true.
        if (onRefNotFound) {
            jList.clearSelection();
        }
    }
    
    /**
     * Select the first item in the list
     * @param jList
     */
    public static void selectFirstItem(JList jList) {
        if (jList == null) {
            return;
        }
        int size = jList.getModel().getSize();
        if (size > 0) {
            // Focus is requested before selecting. An empty list gets neither.
            jList.requestFocusInWindow();
            jList.setSelectedIndex(0);
        }
    }
    
    /**
     * Clear selection when a key is pressed.
     * 
     * @param jList
     * @param keyCode
     */
    public static void clearSelectionOnKey(final JList jList, final int keyCode) {
        if (jList == null) {
            return;
        }
        jList.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                int code = e.getKeyCode();
                // Other keys leave the selection alone. Each call adds another listener, which
                // stays for the life of the list.
                if (code == keyCode) {
                    jList.clearSelection();
                }
            }
        });
    }
    
    /**
     * Scroll to specified row so that it is visible on viewport
     * 
     * @param jList
     * @param row
     */
    public static void scrollToVisible(JList jList, int row) {
        if (jList == null) {
            return;
        }
        jList.scrollRectToVisible(jList.getCellBounds(row, row));
    }
    
    /**
     * Select all the items in list
     * 
     * @param jList
     */
    public static void selectAll(JList jList) {
        if (jList == null) {
            return;
        }
        int maxIndex = jList.getModel().getSize() - 1;
        if (maxIndex >= 0) {
            jList.setSelectionInterval(0, maxIndex);
        }
    }
}
