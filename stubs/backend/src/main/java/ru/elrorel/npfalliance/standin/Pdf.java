/*
 * Part of the backend stand-in, which stands in for the fund's backend server (it can't be had here):
 * writes the PDFs the server hands out (statements, contracts, print forms, the documents under docs/)
 * with PDFBox, in the Cyrillic-capable font that PDFBox itself ships.
 */
package ru.elrorel.npfalliance.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

final class Pdf {
    private static final String FONT = "/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf";
    private static final float MARGIN = 50, LEADING = 15, SIZE = 10, TITLE_SIZE = 14;
    private static final int WRAP = 95;

    private Pdf() {
    }

    /** A PDF with a title line and the given text lines, wrapped and paged. */
    static byte[] write(String title, List<String> lines) {
        try (PDDocument doc = new PDDocument(); InputStream in = PDDocument.class.getResourceAsStream(FONT)) {
            PDFont font = PDType0Font.load(doc, in);
            doc.getDocumentInformation().setTitle(title);
            List<String> wrapped = new ArrayList<>();
            for (String line : lines) {
                String rest = line.replace('\t', ' ');
                while (rest.length() > WRAP) {
                    int cut = rest.lastIndexOf(' ', WRAP);
                    cut = cut > 0 ? cut : WRAP;
                    wrapped.add(rest.substring(0, cut));
                    rest = "    " + rest.substring(cut).trim();
                }
                wrapped.add(rest);
            }
            PDPageContentStream out = null;
            float y = 0;
            boolean first = true;
            for (String line : wrapped) {
                if (out == null || y < MARGIN) {
                    if (out != null) {
                        out.endText();
                        out.close();
                    }
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    out = new PDPageContentStream(doc, page);
                    y = page.getMediaBox().getHeight() - MARGIN;
                    out.beginText();
                    out.newLineAtOffset(MARGIN, y);
                    if (first) {
                        out.setFont(font, TITLE_SIZE);
                        out.showText(title);
                        out.newLineAtOffset(0, -2 * LEADING);
                        y -= 2 * LEADING;
                        first = false;
                    }
                    out.setFont(font, SIZE);
                }
                out.showText(line);
                out.newLineAtOffset(0, -LEADING);
                y -= LEADING;
            }
            if (out == null) {
                doc.addPage(new PDPage(PDRectangle.A4));
                out = new PDPageContentStream(doc, doc.getPage(0));
                out.beginText();
                out.setFont(font, TITLE_SIZE);
                out.newLineAtOffset(MARGIN, PDRectangle.A4.getHeight() - MARGIN);
                out.showText(title);
            }
            out.endText();
            out.close();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            doc.save(bytes);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
