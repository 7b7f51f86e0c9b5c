package com.baidu.shucheng91.bookread.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a PDF file through the PDF plug-in's engine: page count, plain pages of the page's
 * proportions, and the outline. A file locked by a password opens only after
 * {@link #authenticate(String)}; accepted passwords are kept per path until {@link #forgetPasswords()}.
 */
public class PdfParser {

    private static final Map<String, String> passwords = new HashMap<String, String>();

    private final String path;

    private PdfEngine engine;

    private boolean locked;

    private PdfParser(String path) {
        this.path = path;
    }

    public static PdfParser createPdfParser(String path) throws IOException {
        PdfParser parser = new PdfParser(path);
        parser.open(passwords.get(path));
        return parser;
    }

    public static void forgetPasswords() {
        passwords.clear();
    }

    private synchronized void open(String password) throws IOException {
        close();
        engine = PdfEngine.open(path, password);
        locked = engine == null;
    }

    public boolean needsPassword() {
        return locked;
    }

    /** Opens a locked file with the password; false when it is wrong. */
    public boolean authenticate(String password) {
        try {
            open(password);
        } catch (IOException e) {
            return false;
        }
        if (locked) {
            return false;
        }
        passwords.put(path, password);
        return true;
    }

    /** The number of pages, or -1 while the file is not open. */
    public synchronized int countPages() {
        return engine == null ? -1 : engine.countPages();
    }

    /** The page as a white sheet at the given width, its height in proportion. */
    public synchronized Bitmap renderPage(int index, int width) {
        float[] size = engine.getPageSize(index);
        int height = Math.max(1, (int) (width * size[1] / Math.max(1f, size[0])));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    /** The outline's entries, or null when the file has none or is not open. */
    public synchronized OutlineItem[] getOutline() {
        return engine == null ? null : engine.getOutline();
    }

    public void onDestroy() {
        close();
    }

    private synchronized void close() {
        if (engine != null) {
            engine.close();
            engine = null;
        }
    }
}
