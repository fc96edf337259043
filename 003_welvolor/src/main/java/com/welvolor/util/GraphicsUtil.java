package com.welvolor.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class GraphicsUtil {
	/**
	 * Draw the indicated string with the given configuration params.
	 * <p>
	 *
	 * @param x
	 *            The x-coord of the bounding rect, or the drawing starting x of
	 *            the bottomleft corner of the string.
	 * @param y
	 *            The y-coord of the bounding rect, or the drawing starting y of
	 *            the bottomleft corner of the string.
	 * @param width
	 *            The bounding rect's width.
	 * @param height
	 *            The bounding rect's height.
	 * @param horizAlign
	 *            The horizontal alignment of the string
	 * @param vertAlign
	 *            The vertical alignment of the string
	 * @param drawBounds
	 *            Whether to also draw the string's bounds
	 */
	public static void drawString(Graphics2D g, float x, float y, float width,
			float height, String str, Color color, Font font, int horizAlign,
			int vertAlign, boolean antiAliasing, boolean useClip,
			boolean useTextLayout, boolean drawBounds) {
		if (g == null) {
			throw new RuntimeException("Null Graphics2D!");
		}

		// Old hints and clip are saved so the finally block can restore them even if drawing
		// throws.
		Object oldAntiAliasing = null;
		Object oldFractionalMetrics = null;
		Shape oldClip = null;
		try {
			if (font == null) {
				font = g.getFont();
			}
			g.setFont(font);

			if (antiAliasing) {
				oldAntiAliasing = g
						.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
				oldFractionalMetrics = g
						.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS);

				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
						RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			}

			if (useClip) {
				oldClip = g.getClip();

				// TODO: should we re-add the old clip to the new one?
				Shape clip = computeClipArea(g, (int) x, (int) y, (int) width,
						(int) height);
				g.setClip(clip);
			}

			FontRenderContext frc = g.getFontRenderContext();
			Rectangle2D pixelbounds = null;

			// Measure either through a text layout (extra allocation) or the
			// font's string bounds
			if (useTextLayout) {
				TextLayout tl = new TextLayout(str, font, frc);
				pixelbounds = tl.getBounds();
			} else {
				pixelbounds = font.getStringBounds(str, frc);
			}

			LineMetrics metrics = font.getLineMetrics(str, frc);

			g.setColor(color);

			float xpos = 0, ypos = 0;

			if (horizAlign == SwingConstants.CENTER) {
				xpos = x + width / 2.0f
						- (float) pixelbounds.getWidth() / 2.0f;
			} else if (horizAlign == SwingConstants.RIGHT) {
				xpos = x + width - (float) pixelbounds.getWidth();
			} else { // align left, default
				xpos = x;
			}

			if (vertAlign == SwingConstants.TOP) {
				// TOP alignment puts the baseline the bounds' height minus descent below y, so the
				// text's top sits near y.
				ypos = y + (float) pixelbounds.getHeight()
						- metrics.getDescent();
			} else if (vertAlign == SwingConstants.BOTTOM) {
				// BOTTOM alignment places the baseline on the box's bottom edge, so descenders
				// fall below it.
				ypos = y + height;
			} else { // center, default
				// getY of string bounds is negative (above the baseline). Example: y 0, height 20,
				// bounds y -10 and height 12 gives baseline 0 + 10 + 10 - 6 = 14.
				ypos = y + height / 2.0f - (float) pixelbounds.getY()
						- (float) pixelbounds.getHeight() / 2.0f;
			}

			g.drawString(str, xpos, ypos);

			// Draw the bounds?
			if (drawBounds) {
				g.setColor(Color.green);
				// The bounds are relative to the baseline origin, so they are shifted to the drawn
				// position.
				AffineTransform trans = AffineTransform.getTranslateInstance(
						xpos, ypos);
				Shape transformedBounds = trans
						.createTransformedShape(pixelbounds);
				g.draw(transformedBounds);
			}
		} finally {
			if (oldAntiAliasing != null) {
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
						oldAntiAliasing);
			}
			if (oldFractionalMetrics != null) {
				g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
						oldFractionalMetrics);
			}
			if (useClip) {
				g.setClip(oldClip);
			}
		}
	}

	/**
	 * CLip the input box region with the component's Graphic's own clip
	 */
	public static Shape computeClipArea(Graphics g, int x, int y, int width,
			int height) {
		Shape oldClip = g.getClip();
		// computeIntersection writes into and returns the passed rectangle, which is a fresh copy
		// of the current clip bounds, or of the box itself when no clip is set.
		return SwingUtilities.computeIntersection(x, y,
				width, height, oldClip == null ? new Rectangle(x, y, width,
						height) : new Rectangle(oldClip.getBounds()));
	}

	/**
	 * Wraps each string at wrapWidth and stacks the lines downward. Returns the y just below the
	 * last line, so the caller can keep drawing.
	 */
	public static float drawStrings(List<String> rawStrings,
			Graphics2D g, Font font, float x, float y, float wrapWidth) {
		if (rawStrings == null) {
			return y;
		}

		FontRenderContext frc = g.getFontRenderContext();

		for (String s : rawStrings) {
			// Null and empty strings take no vertical space.
			if (s == null || s.length() == 0) {
				continue;
			}

			AttributedString atrString = new AttributedString(s);
			atrString.addAttribute(TextAttribute.FONT, font, 0, s.length());
			LineBreakMeasurer lineBreakMeasurer = new LineBreakMeasurer(
					atrString.getIterator(), frc);

			while (lineBreakMeasurer.getPosition() < s.length()) {
				TextLayout layout = lineBreakMeasurer.nextLayout(wrapWidth);
				// y starts at the top of each line, so ascent is added to reach the baseline
				// before drawing. Descent and leading then move y to the next line's top.
				y += layout.getAscent();
				layout.draw(g, x, y);
				y += layout.getDescent() + layout.getLeading();
			}
		}

		return y;
	}
}
