/*
 * Exercises the drawing helpers by checking their output. A JFreeChart bar chart is written to
 * PDF, and the file bytes are searched as Latin-1 text for the header, page box, form and font
 * objects, and trailer. Text drawing is rasterised onto white canvases and judged by the bounding
 * box of non-white pixels. Wrapping is judged by the y position drawStrings returns, and font
 * helpers by the label and fonts they change.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DrawingTest {

	/**
	 * JUnit injects a fresh empty directory for each test, so output files never collide.
	 */
	@TempDir
	File dir;

	@Test
	void rendersAChartIntoAPdf() throws Exception {
		DefaultCategoryDataset ds = new DefaultCategoryDataset();
		ds.addValue(1.0, "First", "Category 1");
		ds.addValue(4.0, "First", "Category 2");
		JFreeChart chart = ChartFactory.createBarChart("Bar Chart", "Category", "Value", ds,
				PlotOrientation.VERTICAL, true, true, false);
		File pdf = new File(dir, "chart.pdf");
		PDFUtil.convertToPDF(chart, 600, 400, pdf);
		// ISO-8859-1 maps each byte to one char, so binary PDF streams survive decoding and the
		// ASCII markers can still be searched.
		String content = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
		assertTrue(content.startsWith("%PDF-"));
		// The MediaBox must equal the width and height passed in, 600 by 400.
		assertTrue(content.contains("/MediaBox[0 0 600 400]"));
		// A form object plus a font resource show that chart content with text was written, not an
		// empty page.
		assertTrue(content.contains("/Subtype/Form") && content.contains("/Font"));
		assertTrue(content.trim().endsWith("%%EOF"));

		File byName = new File(dir, "named.pdf");
		// The String-path overload must behave the same, and the 300 by 200 box confirms that the
		// size arguments are honoured.
		PDFUtil.convertToPDF(chart, 300, 200, byName.getPath());
		assertTrue(new String(Files.readAllBytes(byName.toPath()), "ISO-8859-1").contains("/MediaBox[0 0 300 200]"));
		// A parent folder that does not exist makes the write fail, and both overloads raise it as
		// a RuntimeException.
		assertThrows(RuntimeException.class, () -> PDFUtil.convertToPDF(chart, 300, 200, new File(dir, "no/a.pdf")));
		assertThrows(RuntimeException.class, () -> PDFUtil.convertToPDF(chart, 300, 200, dir + "/no/b.pdf"));
	}

	/**
	 * Scans every pixel and returns {minX, maxX, minY, maxY} for those not pure white, masking off
	 * the top byte. On an all-white image it returns {MAX_VALUE, -1, MAX_VALUE, -1}, which makes
	 * each caller's combined range check fail.
	 */
	private static int[] inkBounds(BufferedImage img) {
		int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if ((img.getRGB(x, y) & 0xffffff) != 0xffffff) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		return new int[] { minX, maxX, minY, maxY };
	}

	/**
	 * Returns an opaque image filled white, so inkBounds sees only what a later draw adds. The
	 * clip set here ends with dispose, which is why each test sets its own clip on a new Graphics.
	 */
	private static BufferedImage canvas(int w, int h) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setClip(0, 0, w, h);
		g.dispose();
		return img;
	}

	@Test
	void drawsAlignedAndClippedText() {
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 20);
		BufferedImage left = canvas(400, 100);
		Graphics2D g = left.createGraphics();
		// Clipping to the full canvas means that only drawString's own box limits where ink lands.
		g.setClip(0, 0, 400, 100);
		GraphicsUtil.drawString(g, 0, 0, 400, 100, "Hello", Color.BLACK, font, SwingConstants.LEFT,
				SwingConstants.CENTER, true, false, true, false);
		g.dispose();
		int[] l = inkBounds(left);
		// With a 20-point font, left alignment keeps ink near x=0, and vertical centring in a
		// 100-pixel box keeps it between rows 30 and 70.
		assertTrue(l[0] < 10 && l[2] > 30 && l[3] < 70, Arrays.toString(l));

		BufferedImage right = canvas(400, 100);
		g = right.createGraphics();
		g.setClip(0, 0, 400, 100);
		GraphicsUtil.drawString(g, 0, 0, 400, 100, "Hello", Color.BLACK, font, SwingConstants.RIGHT,
				SwingConstants.BOTTOM, false, false, false, false);
		g.dispose();
		int[] r = inkBounds(right);
		// Right alignment in 400 pixels pushes the right edge past 390, and the five letters start
		// past 300.
		assertTrue(r[1] > 390 && r[0] > 300, Arrays.toString(r));

		BufferedImage clipped = canvas(400, 100);
		g = clipped.createGraphics();
		g.setClip(0, 0, 400, 100);
		// A 30-pixel box is narrower than the word, yet in this case and the next the ink must end
		// before x=30.
		GraphicsUtil.drawString(g, 0, 0, 30, 100, "Hello", Color.BLACK, font, SwingConstants.LEFT,
				SwingConstants.CENTER, false, true, false, true);
		// After drawing, the caller's clip must be back to the full 400 by 100 rectangle.
		assertEquals(new java.awt.Rectangle(0, 0, 400, 100), g.getClip().getBounds());
		g.dispose();
		int[] c = inkBounds(clipped);
		assertTrue(c[1] < 30 && c[1] >= 0, Arrays.toString(c));

		// Built without canvas() or setClip, so this Graphics starts with a null clip.
		BufferedImage unclipped = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
		g = unclipped.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 400, 100);
		GraphicsUtil.drawString(g, 0, 0, 30, 100, "Hello", Color.BLACK, font, SwingConstants.LEFT,
				SwingConstants.CENTER, false, true, false, false);
		// No clip was set, so the call must leave it null and not leave its own box in place.
		assertNull(g.getClip());
		g.dispose();
		c = inkBounds(unclipped);
		assertTrue(c[1] < 30 && c[1] >= 0, Arrays.toString(c));
	}

	@Test
	void wrapsLinesDownward() {
		BufferedImage img = canvas(200, 400);
		Graphics2D g = img.createGraphics();
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
		// drawStrings returns the y reached after the last line; from 0, one short 14-point line
		// ends between 10 and 30.
		float oneLine = GraphicsUtil.drawStrings(Arrays.asList("short"), g, font, 0, 0, 200);
		// Null and empty entries precede the sentence, and wrapping it in 60 pixels must take more
		// than three line heights below y=100.
		float wrapped = GraphicsUtil.drawStrings(Arrays.asList(null, "", "one two three four five six seven eight nine ten"),
				g, font, 0, 100, 60);
		g.dispose();
		assertTrue(oneLine > 10 && oneLine < 30, String.valueOf(oneLine));
		assertTrue(wrapped - 100 > 3 * oneLine, String.valueOf(wrapped));
		// A null list with a null Graphics draws nothing and returns the start y, 5, unchanged.
		assertEquals(5f, GraphicsUtil.drawStrings(null, null, font, 0, 5, 60));
	}

	@Test
	void coloursAndFontVariants() {
		assertEquals(new Color(30, 144, 255), ColorUtil.DodgerBlue);
		assertEquals(230, ColorUtil.LightGray230.getGreen());
		JLabel label = new JLabel("x");
		label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		// changeFontSize also installs the new font on the label, as the next check shows.
		assertEquals(18, FontUtil.changeFontSize(label, 18).getSize());
		assertEquals(18, label.getFont().getSize());
		// Changing the style keeps the size of 18 set just above.
		assertTrue(FontUtil.changeFontStyle(label, Font.BOLD).isBold());
		assertEquals(18, label.getFont().getSize());
		// The struck font keeps bold from the label's font, while the label's own font gains no
		// strikethrough.
		Font struck = FontUtil.deriveStrikeThroughFont(label.getFont());
		assertEquals(TextAttribute.STRIKETHROUGH_ON, struck.getAttributes().get(TextAttribute.STRIKETHROUGH));
		assertTrue(struck.isBold());
		// A null component gives null rather than an exception.
		assertEquals(null, FontUtil.changeFontSize(null, 3));
		assertFalse(label.getFont().getAttributes().containsValue(TextAttribute.STRIKETHROUGH_ON));
	}
}
