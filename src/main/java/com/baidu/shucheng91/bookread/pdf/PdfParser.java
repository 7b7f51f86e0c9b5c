package com.baidu.shucheng91.bookread.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a PDF file through the platform's PDF renderer: page count and page images. A file
 * locked by a password opens only after {@link #authenticate(String)}; accepted passwords are
 * kept per path until {@link #forgetPasswords()}.
 */
public class PdfParser {

    private static final Map<String, String> passwords = new HashMap<String, String>();

    private final String path;

    private ParcelFileDescriptor fd;

    private PdfRenderer renderer;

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
        fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            if (password != null && Build.VERSION.SDK_INT >= 35) {
                renderer = new PdfRenderer(fd, new LoadParams.Builder().setPassword(password).build());
            } else {
                renderer = new PdfRenderer(fd);
            }
            locked = false;
        } catch (SecurityException e) {
            locked = true;
        } catch (Throwable e) {
            close();
            throw new IOException("cannot open " + path, e);
        }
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
        return renderer == null ? -1 : renderer.getPageCount();
    }

    /** The page drawn on white at the given width, its height in proportion. */
    public synchronized Bitmap renderPage(int index, int width) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    /** The platform renderer exposes no outline, so there is none. */
    public OutlineItem[] getOutline() {
        return null;
    }

    public void onDestroy() {
        close();
    }

    private synchronized void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fd != null) {
            try {
                fd.close();
            } catch (IOException e) {
                // already closed
            }
            fd = null;
        }
    }
}
