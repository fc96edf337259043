/*
 * Each method derives a new font and returns it: the component helpers also set that font back on
 * the component, and the strikethrough helper adds the strikethrough attribute to a copy of the
 * font's attributes. A null input returns null.
 */
package com.welvolor.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

public class FontUtil {
	private FontUtil() {
	}

	public static Font changeFontSize(Component component, int size) {
		if (component == null) {
			return null;
		}
		
		// The float overload of deriveFont changes the size; the int overload used in
		// changeFontStyle changes the style instead.
		Font f = component.getFont().deriveFont((float) size);
		component.setFont(f);
		return f;
	}

	public static Font changeFontStyle(Component component, int style) {
		if (component == null) {
			return null;
		}
		
		Font f = component.getFont().deriveFont(style);
		component.setFont(f);
		return f;
	}

	public static Font deriveStrikeThroughFont(Font font) {
		if (font == null) {
			return null;
		}
		
		Map attributes = font.getAttributes();
		attributes.put(TextAttribute.STRIKETHROUGH,
				TextAttribute.STRIKETHROUGH_ON);
		return font.deriveFont(attributes);
	}
}
