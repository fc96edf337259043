/*
 * Renders a JFreeChart into a single-page PDF sized to the chart, using iText: the chart draws
 * through a Graphics2D onto a PdfTemplate, which is then placed at the page origin. The two
 * convertToPDF overloads follow the same steps and differ only in taking the output as a path
 * string or a File. main builds a bar chart with three series over five categories and writes it
 * through the string overload as a demonstration.
 */
package com.welvolor.util;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

public class PDFUtil {

    public static void main(String[] args) {

        final String first = "First";
        final String second = "Second";
        final String third = "Third";

        final String category1 = "Category 1";
        final String category2 = "Category 2";
        final String category3 = "Category 3";
        final String category4 = "Category 4";
        final String category5 = "Category 5";

        // create a dataset...
        DefaultCategoryDataset zDs = new DefaultCategoryDataset();

        // Each addValue sets one bar, given as value, then series (row) key, then category
        // (column) key.
        zDs.addValue(1.0, first, category1);
        zDs.addValue(4.0, first, category2);
        zDs.addValue(3.0, first, category3);
        zDs.addValue(5.0, first, category4);
        zDs.addValue(5.0, first, category5);

        zDs.addValue(5.0, second, category1);
        zDs.addValue(7.0, second, category2);
        zDs.addValue(6.0, second, category3);
        zDs.addValue(8.0, second, category4);
        zDs.addValue(4.0, second, category5);

        zDs.addValue(4.0, third, category1);
        zDs.addValue(3.0, third, category2);
        zDs.addValue(2.0, third, category3);
        zDs.addValue(3.0, third, category4);
        zDs.addValue(6.0, third, category5);

        // create a chart...
        JFreeChart chart = ChartFactory.createBarChart(
            "Bar Chart Demo 1",
            "Category",
            "Value",
            zDs,
            PlotOrientation.VERTICAL,
            true, true, false
        );

        // render to pdf
        convertToPDF(chart, 600, 400, "c:\\temp\\chart2.pdf");
    }

    /**
     * renders the chart into a pdf file of the given size
     */
    public static void convertToPDF(JFreeChart zJfc, int zWidth, int zHeight, String zFileName) {

        // The page is exactly the requested width and height in PDF points, so a template of the
        // same size fills it.
        Document document = new Document(new Rectangle(zWidth, zHeight));

        try
        {
            // The writer must be bound to the document before open is called, and the output file
            // is created or truncated at this point.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(zFileName));
            document.open();

            PdfContentByte cb = writer.getDirectContent();

            // The template is an off-page drawing area the same size as the page; the chart is
            // drawn into it and then stamped onto the page.
            PdfTemplate tp = cb.createTemplate(zWidth, zHeight);

            // DefaultFontMapper maps the AWT fonts the chart uses onto PDF fonts.
            Graphics2D g2 = tp.createGraphics(zWidth, zHeight, new DefaultFontMapper());

            Rectangle2D r2D = new Rectangle2D.Double(0, 0, zWidth, zHeight);

            // The chart scales itself to fill the rectangle it is given, e.g. 600 by 400 from
            // main.
            zJfc.draw(g2, r2D);

            // Disposing the graphics completes the template content before it is added at offset
            // 0,0, which is the bottom-left corner of the PDF page.
            g2.dispose();
            cb.addTemplate(tp, 0, 0);
        }
        catch (Exception ex)
        {
            // Any failure, including an output file that cannot be opened, is rethrown unchecked
            // with the file name attached.
            throw new RuntimeException("Could not write the PDF " + zFileName, ex);
        }
        finally
        {
            // Closing writes the document out. It runs whether or not drawing succeeded.
            document.close();
        }
    }

    /**
     * renders the chart into a pdf file of the given size
     */
    public static void convertToPDF(JFreeChart zJfc, int zWidth, int zHeight, File zFileName) {

        // Same sequence as the path-string overload; only the way the output stream is opened
        // differs.
        Document document = new Document(new Rectangle(zWidth, zHeight));

        try
        {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(zFileName));
            document.open();

            PdfContentByte cb = writer.getDirectContent();

            PdfTemplate tp = cb.createTemplate(zWidth, zHeight);

            Graphics2D g2 = tp.createGraphics(zWidth, zHeight, new DefaultFontMapper());

            Rectangle2D r2D = new Rectangle2D.Double(0, 0, zWidth, zHeight);

            zJfc.draw(g2, r2D);

            g2.dispose();
            cb.addTemplate(tp, 0, 0);
        }
        catch (Exception ex)
        {
            throw new RuntimeException("Could not write the PDF " + zFileName, ex);
        }
        finally
        {
            document.close();
        }
    }
}
