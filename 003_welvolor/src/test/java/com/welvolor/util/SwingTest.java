/*
 * Exercises the Swing helpers on real components: nested BorderLayout panels, an Esc binding on a
 * dialog's root pane, list model moves and selection, a popup menu title, JTable column widths and
 * row selection, and tree paths. Each test builds its own components, calls the helpers, then
 * reads the state back through the standard Swing accessors, so every result is checked against
 * what Swing itself reports. Only the dialog test runs on the event dispatch thread; the others
 * call Swing from the test thread on components that are never shown.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class SwingTest {

	@Test
	void laysComponentsOutLeftToRight() {
		JLabel a = new JLabel("a");
		JLabel b = new JLabel("b");
		JPanel panel = HorizontalLayoutUtil.leftToRight(a, b);
		// The result is read as a chain of nested BorderLayout panels: each level holds one
		// component in WEST and the rest in a CENTER panel, so a sits on the outer WEST and b on
		// the WEST of the inner panel.
		BorderLayout layout = (BorderLayout) panel.getLayout();
		assertSame(a, layout.getLayoutComponent(BorderLayout.WEST));
		JPanel rest = (JPanel) layout.getLayoutComponent(BorderLayout.CENTER);
		assertSame(b, ((BorderLayout) rest.getLayout()).getLayoutComponent(BorderLayout.WEST));
		// A null array, cast to pick the varargs overload, must still yield a panel, just an empty
		// one.
		assertEquals(0, HorizontalLayoutUtil.leftToRight((java.awt.Component[]) null).getComponentCount());
	}

	@Test
	void escClosesTheDialog() throws Exception {
		// A dialog needs a display: the tests run under xvfb-run.
		SwingUtilities.invokeAndWait(() -> {
			// The dialog is created, shown and disposed inside invokeAndWait, which blocks the
			// test until the block ends and rethrows a failed assertion wrapped in an
			// InvocationTargetException.
			JDialog dialog = new JDialog();
			try {
				JDialogUtil.closeOnEsc(dialog);
				dialog.setVisible(true);
				// The Esc binding is followed the way Swing dispatches it: key-pressed stroke to
				// action key in the root pane's WHEN_IN_FOCUSED_WINDOW input map, then action key
				// to Action in the action map; calling the action directly needs no real key
				// event.
				Object key = dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
						.get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
				Action action = dialog.getRootPane().getActionMap().get(key);
				action.actionPerformed(new ActionEvent(dialog, ActionEvent.ACTION_PERFORMED, "esc"));
				assertFalse(dialog.isVisible());
			}
			finally {
				// Disposing in finally means no window outlives the test, even when the assertion
				// fails.
				dialog.dispose();
			}
		});
	}

	@Test
	void listItemsMoveAndSelect() {
		DefaultListModel<String> model = new DefaultListModel<String>();
		for (String s : new String[] { "a", "b", "c", "d" }) {
			model.addElement(s);
		}
		// The expected order fits a swap of index 1 with index 1 + 2 = 3, so b and d trade places;
		// the two false cases are a target of 3 + 1 = 4, past the end, and a negative source
		// index.
		assertTrue(JListUtil.moveListItem(model, 1, 2));
		assertEquals("[a, d, c, b]", model.toString());
		assertFalse(JListUtil.moveListItem(model, 3, 1));
		assertFalse(JListUtil.moveListItem(model, -1, 1));

		JList<String> list = new JList<String>(model);
		JListUtil.selectAll(list);
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, list.getSelectedIndices());
		// With true, model.get(2) is the very object stored and gets selected, while a distinct
		// but equal new String finds no match and the selection is cleared to -1; the false call
		// keeps index 2, where the equal "c" sits.
		JListUtil.selectListItemByRef(model.get(2), list, true);
		assertEquals(2, list.getSelectedIndex());
		JListUtil.selectListItemByRef(new String("c"), list, false);
		assertEquals(2, list.getSelectedIndex());
		JListUtil.selectListItemByRef(new String("c"), list, true);
		assertEquals(-1, list.getSelectedIndex());
		JListUtil.selectFirstItem(list);
		assertEquals(0, list.getSelectedIndex());

		JListUtil.clearSelectionOnKey(list, KeyEvent.VK_DELETE);
		// The helper's listener is taken as the last one registered and fed events directly: the A
		// key must leave the selection at 0, and only the configured Delete key clears it.
		KeyEvent other = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a');
		list.getKeyListeners()[list.getKeyListeners().length - 1].keyPressed(other);
		assertEquals(0, list.getSelectedIndex());
		KeyEvent delete = new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		list.getKeyListeners()[list.getKeyListeners().length - 1].keyPressed(delete);
		assertTrue(list.isSelectionEmpty());
	}

	@Test
	void popupMenuGetsATitle() {
		JPopupMenu menu = new JPopupMenu();
		JPopupMenuUtil.addPopupMenuTitle(menu, "Title", "message");
		// The title is expected as two components: a disabled menu item whose HTML shows the title
		// in bold above the message, then a separator.
		assertEquals(2, menu.getComponentCount());
		JMenuItem title = (JMenuItem) menu.getComponent(0);
		assertEquals("<html><b>Title</b><br>message</html>", title.getText());
		assertFalse(title.isEnabled());
		assertTrue(menu.getComponent(1) instanceof JSeparator);
	}

	@Test
	void tableColumnsAndRowSelection() {
		JTable table = new JTable(new Object[][] { { "a1", "b1" }, { "a2", "b2" }, { "a3", "b3" } },
				new Object[] { "A", "B" });
		// The width is read back as the column's maximum, so the column is capped at 80; an
		// unknown header name returns false.
		assertTrue(JTableUtil.setTableColumnWidth(table, "A", 80));
		assertEquals(80, table.getColumn("A").getMaxWidth());
		assertFalse(JTableUtil.setTableColumnWidth(table, "Z", 80));
		assertTrue(JTableUtil.setTableColumnMinWidth(table, "B", 50, true));
		assertEquals(50, table.getColumn("B").getPreferredWidth());

		// With no selection, next lands on row 0 and previous stays there; from the last row, 2,
		// next neither wraps nor runs past the end.
		JTableUtil.highlightNextRow(table);
		assertEquals(0, table.getSelectedRow());
		JTableUtil.highlightPreviousRow(table);
		assertEquals(0, table.getSelectedRow());
		table.changeSelection(2, 1, false, false);
		JTableUtil.highlightNextRow(table);
		assertEquals(2, table.getSelectedRow());
		// The selected cell is the one changeSelection set, row 2 column 1, hence b3; after
		// selectNone the value is null.
		assertEquals("b3", JTableUtil.getSelectedCellValue(table));
		JTableUtil.selectAllRows(table);
		assertTrue(JTableUtil.isRowSelected(1, table));
		// Index -1 reports not selected even though every row is.
		assertFalse(JTableUtil.isRowSelected(-1, table));
		JTableUtil.selectNone(table);
		assertNull(JTableUtil.getSelectedCellValue(table));
		JTableUtil.highlightFirstRow(table);
		assertEquals(0, table.getSelectedRow());

		// Widths are keyed by header value; applied to a table with headers A and C, A gets the
		// saved 80 while C, absent from the map, keeps 75, the default TableColumn width.
		Map<Object, Integer> widths = JTableUtil.extractColumnWidth(table);
		assertEquals(Integer.valueOf(80), widths.get("A"));
		JTable other = new JTable(new Object[0][2], new Object[] { "A", "C" });
		JTableUtil.applyColumnWidth(other, widths);
		assertEquals(80, other.getColumn("A").getPreferredWidth());
		assertEquals(75, other.getColumn("C").getPreferredWidth());

		// stopCellEditing returns true both with no edit open and with one open, and the second
		// call ends the edit.
		assertTrue(JTableUtil.stopCellEditing(table));
		table.editCellAt(1, 0);
		assertTrue(JTableUtil.getEditingCellEditor(table) != null);
		assertTrue(JTableUtil.stopCellEditing(table));
		assertFalse(table.isEditing());
		JTableUtil.setAutoStartsEditProperty(table, false);
		assertEquals(Boolean.FALSE, table.getClientProperty("JTable.autoStartsEdit"));
		// Only checked for not throwing; the table sits in no scroll pane.
		JTableUtil.scrollToLastRow(table);
	}

	@Test
	void treePathsParentsAndSelection() {
		DefaultMutableTreeNode a = new DefaultMutableTreeNode("A");
		DefaultMutableTreeNode b = new DefaultMutableTreeNode("B");
		DefaultMutableTreeNode c = new DefaultMutableTreeNode("C");
		a.add(b);
		b.add(c);
		// The path runs from the root down: A, B, C.
		assertArrayEquals(new Object[] { a, b, c }, JTreeUtil.getPath(c).getPath());
		// isParentOf acts as an ancestor test across two levels, and is false for a node against
		// itself and in the reverse direction.
		assertTrue(JTreeUtil.isParentOf(a, c));
		assertFalse(JTreeUtil.isParentOf(c, c));
		assertFalse(JTreeUtil.isParentOf(c, a));

		JTree tree = new JTree(a);
		// C sits under the collapsed B, so being visible afterwards means selecting it expanded
		// its ancestors; null clears the selection.
		JTreeUtil.selectNode(tree, c);
		assertSame(c, tree.getSelectionPath().getLastPathComponent());
		assertTrue(tree.isVisible(JTreeUtil.getPath(c)));
		JTreeUtil.selectNode(tree, null);
		assertTrue(tree.isSelectionEmpty());
	}
}
