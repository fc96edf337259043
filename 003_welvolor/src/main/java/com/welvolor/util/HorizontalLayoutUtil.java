/*
 * Lays components out left to right by nesting BorderLayout panels.
 */
package com.welvolor.util;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class HorizontalLayoutUtil {
	private HorizontalLayoutUtil() {
	}

	public static JPanel leftToRight(Component... components) {
		JPanel panel = new JPanel(new BorderLayout());

		if (components == null) {
			return panel;
		}

		// Each component takes WEST and a fresh panel fills CENTER, so the last empty panel
		// absorbs the extra width.
		JPanel current = panel;
		for (Component c : components) {
			current.add(c, BorderLayout.WEST);
			JPanel next = new JPanel(new BorderLayout());
			current.add(next, BorderLayout.CENTER);
			current = next;
		}

		return panel;
	}
}
