package com.welvolor.util;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class JTableUtil {
    
    /**
     * Set fixed column width. 
     * 
     * @param jTable
     * @param identifier
     * @param width
     * @return
     */
    public static boolean setTableColumnWidth(JTable jTable, Object identifier, int width) {
        if (jTable == null) {
            return false;
        }
        try {
            // getColumn throws when no column has this identifier; the catch turns that into
            // false.
            TableColumn column = jTable.getColumn(identifier);
            if (column == null) {
                return false;
            }
            // Equal minimum, maximum and preferred widths pin the column, so neither the user nor
            // auto-resize can change it.
            column.setMinWidth(width);
            column.setMaxWidth(width);
            column.setPreferredWidth(width);

            return true;
            
        } catch(Exception e) {
            return false;
        }
    }
    
    /**
     * If the minimum width is explicitly set, the table width does not automatically shrink if total 
     * width exceeds viewport width. To ensure that, you should disable horizontal scroll bars. 
     * 
     * @param jTable
     * @param identifier
     * @param width
     * @return
     */
    public static boolean setTableColumnMinWidth(JTable jTable, Object identifier, int width) {
        return setTableColumnMinWidth(jTable, identifier, width, false);
    }
    
    /**
     * If the minimum width is explicitly set, the table width does not automatically shrink if total 
     * width exceeds viewport width. To ensure that, you should disable horizontal scroll bars.
     * 
     * @param jTable
     * @param identifier
     * @param width
     * @param setWidth
     * @return
     */
    public static boolean setTableColumnMinWidth(JTable jTable, Object identifier, int width, boolean setWidth) {
        if (jTable == null) {
            return false;
        }
        try {
            TableColumn column = jTable.getColumn(identifier);
            if (column == null) {
                return false;
            }
            // Only the floor is raised, unless setWidth is true, which also moves the current and
            // preferred width to it.
            column.setMinWidth(width);
            if (setWidth) {
                column.setWidth(width);
                column.setPreferredWidth(width);
            }
            
            return true;
            
        } catch(Exception e) {
            return false;
        }
    }
    
    /**
     * Highlight the previous row in JTable
     * 
     * @param jTable
     */
    public static void highlightPreviousRow(JTable jTable) {
        highlightAdjacentRow(jTable, -1);
    }
    
    /**
     * Highlight the next row in JTable
     * 
     * @param jTable
     */
    public static void highlightNextRow(JTable jTable) {
        highlightAdjacentRow(jTable, +1);
    }
    
    /**
     * Highlight the row specified by the `position` index from selected row.
     * 
     * @param jTable
     * @param position
     */
    public static void highlightAdjacentRow(JTable jTable, int position) {
        if (jTable == null) {
            return;
        }
        int rowCount = jTable.getRowCount(); 
        if (rowCount == 0) {
            return;
        }
        
        // With no selection getSelectedRow is -1, so +1 lands on row 0 and -1 is clamped to row 0.
        int selectedRow = jTable.getSelectedRow();
        int selectedColumn = jTable.getSelectedColumn();
        selectedRow += position;
        // Clamped at both ends, so moving past the first or last row keeps that row: with 5 rows,
        // 4 + 1 becomes 4.
        if (selectedRow < 0) {
            selectedRow = 0;
        } else if (selectedRow >= rowCount) {
            selectedRow = rowCount - 1;
        }
        // This replaces the selection with a single cell. selectedColumn is kept, even when it is
        // -1.
        jTable.changeSelection(selectedRow, selectedColumn, false, false);
    }
    
    /**
     * Select the first row in JTable
     * 
     * @param jTable
     */
    public static void highlightFirstRow(JTable jTable) {
        if (jTable == null) {
            return;
        }
        if (jTable.getRowCount() > 0) {
            // Focus is requested before selecting. An empty table gets neither.
            jTable.requestFocus();
            jTable.setRowSelectionInterval(0, 0);
        }
    }
    
    /**
     * Select all rows in JTable
     * 
     * @param jTable
     */
    public static void highlightAllRows(JTable jTable) {
        if (jTable == null) {
            return;
        }
        int rowCount = jTable.getRowCount();
        if (rowCount <= 0) {
            return;
        }
        jTable.setRowSelectionInterval(0, rowCount - 1);
    }
    
    /**
     * Select all rows in JTable
     * @param jTable
     */
    public static void selectAllRows(JTable jTable) {
        highlightAllRows(jTable);
    }
    
    /**
     * Clear selection
     * 
     * @param jTable
     */
    public static void selectNone(JTable jTable) {
        if (jTable == null) {
            return;
        }
        jTable.clearSelection();
    }
    
    /**
     * Enable right-click selection
     * 
     * @param table
     */
    public static void enableRightClickSelection(final JTable table) {
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    Point p = e.getPoint();
                    // Disabling the check will cause the row previous 
                    // selected losing its selection.
                    int row = table.rowAtPoint(p);
                    if (isRowSelected(row, table)) {
                        return;
                    }
                    // Only the right button is handled here; a left click keeps the default
                    // behaviour. This replaces the selection with the row under the pointer.
                    table.changeSelection(row, -1, false, false);
                }
            }
        });
    }

    /**
     * Check if a specific row is selected
     *
     * @param row
     * @param table
     * @return
     */
    public static boolean isRowSelected(int row, JTable table) {
        // Negative rows, such as -1 from rowAtPoint below the last row, are never selected.
        if (row < 0 || table == null) {
            return false;
        }
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows == null) {
            return false;
        }
        for (int selectedRow : selectedRows) {
            if (selectedRow == row) {
                return true;
            }
        }
        return false;
    }

    /**
     * Extract table column width
     *
     * @param table
     * @return
     */
    public static Map<Object, Integer> extractColumnWidth(JTable table) {
        if (table == null) {
            return null;
        }
        Map<Object, Integer> map = new HashMap<>();
        // The map is keyed by identifier and holds the preferred width, not the current width.
        // Columns sharing an identifier keep only the last one's width.
        Enumeration columns = table.getTableHeader().getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            TableColumn column = (TableColumn) columns.nextElement();
            map.put(column.getIdentifier(), column.getPreferredWidth());
        }
        return map;
    }

    /**
     * Apply column width
     *
     * @param newTable
     * @param map
     */
    public static void applyColumnWidth(JTable newTable, Map<Object, Integer> map) {
        if (newTable == null || map == null) {
            return;
        }
        Enumeration newColumns = newTable.getTableHeader().getColumnModel().getColumns();
        while (newColumns.hasMoreElements()) {
            TableColumn column = (TableColumn) newColumns.nextElement();
            Object identifier = column.getIdentifier();
            // Columns are matched by identifier, not position. Columns missing from the map keep
            // their width.
            if (map.containsKey(identifier)) {
                column.setPreferredWidth(map.get(identifier));
            }
        }
    }

    /**
     * Set auto start edit property
     *
     * @param jTable
     * @param enabled
     */
    public static void setAutoStartsEditProperty(JTable jTable, boolean enabled) {
        // Swing's table UI reads this client property; false stops a typed key from starting an
        // edit.
        jTable.putClientProperty("JTable.autoStartsEdit", enabled);
    }

    /**
     * Get selected cell value in table
     *
     * @param jTable
     * @return
     */
    public static Object getSelectedCellValue(JTable jTable) {
        if (jTable == null) {
            return null;
        }
        // With several rows or columns selected, these are the lowest indices. Both are view
        // indices, which is what getValueAt expects.
        int row = jTable.getSelectedRow();
        int col = jTable.getSelectedColumn();
        if (row >= 0 && col >= 0) {
            return jTable.getValueAt(row, col);
        }
        return  null;
    }

    /**
     * Scroll to visible
     *
     * @param jTable
     * @param row
     * @param col
     */
    public static void scrollTo(JTable jTable, int row, int col) {
        // Negative indices are ignored, which covers an empty table in scrollToLastRow.
        if (jTable == null || row < 0 || col < 0) {
            return;
        }
        jTable.scrollRectToVisible(jTable.getCellRect(row, col, true));
    }

    /**
     * Scroll to the last row in the table
     *
     * @param jTable
     */
    public static void scrollToLastRow(JTable jTable) {
        if (jTable == null) {
            return;
        }
        scrollTo(jTable, jTable.getRowCount() - 1, 0);
    }

    /**
     * Get editing cell editor
     *
     * @param jTable
     * @return
     */
    public static TableCellEditor getEditingCellEditor(JTable jTable) {
        if (jTable == null) {
            return null;
        }
        int column = jTable.getEditingColumn();
        int row = jTable.getEditingRow();
        // Both are -1 when no cell is being edited.
        if (row == -1 || column == -1) {
            return null;
        }
        return jTable.getCellEditor(row, column);
    }

    /**
     * Calling {@link TableCellEditor}.stopCellEditing()
     *
     * @param jTable
     * @return
     */
    public static boolean stopCellEditing(JTable jTable) {
        if (jTable == null) {
            // True means nothing is left in editing: a null table or no active edit counts as
            // stopped.
            return true;
        }
        TableCellEditor editor = getEditingCellEditor(jTable);
        if (editor == null) {
            return true;
        }
        // Returns false when the editor did not stop, for example when it refuses its current
        // value.
        return editor.stopCellEditing();
    }
}
