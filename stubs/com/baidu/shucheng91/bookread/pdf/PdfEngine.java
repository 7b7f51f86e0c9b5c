package com.baidu.shucheng91.bookread.pdf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF plug-in's engine, the native library (libpdfparser) that the plug-in page
 * downloads and installs: it hands on to Apache PDFBox for what it reads (the page count and sizes,
 * the outline's titles and pages, a protected file opened with its password). It draws no pages.
 */
public final class PdfEngine {

    private final PDDocument document;

    private PdfEngine(PDDocument document) {
        this.document = document;
    }

    /** The open file, or null when it needs another password (null: none). */
    public static PdfEngine open(String path, String password) throws IOException {
        try {
            return new PdfEngine(Loader.loadPDF(new File(path), password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            return null;
        }
    }

    public int countPages() {
        return document.getNumberOfPages();
    }

    /** The page's width and height in points. */
    public float[] getPageSize(int index) {
        PDRectangle box = document.getPage(index).getCropBox();
        return new float[] {box.getWidth(), box.getHeight()};
    }

    /** The outline's entries in reading order, or null when the file has none. */
    public OutlineItem[] getOutline() {
        if (document.getDocumentCatalog().getDocumentOutline() == null) {
            return null;
        }
        List<OutlineItem> items = new ArrayList<OutlineItem>();
        addOutline(document.getDocumentCatalog().getDocumentOutline(), 0, items);
        return items.toArray(new OutlineItem[items.size()]);
    }

    private void addOutline(PDOutlineNode node, int level, List<OutlineItem> items) {
        for (PDOutlineItem item : node.children()) {
            int page = -1;
            try {
                PDPage target = item.findDestinationPage(document);
                page = target == null ? -1 : document.getPages().indexOf(target);
            } catch (IOException e) {
                // no page: the entry stays at -1
            }
            items.add(new OutlineItem(item.getTitle(), level, page));
            addOutline(item, level + 1, items);
        }
    }

    public void close() {
        try {
            document.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
