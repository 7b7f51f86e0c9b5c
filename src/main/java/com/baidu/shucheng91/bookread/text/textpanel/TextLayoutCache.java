package com.baidu.shucheng91.bookread.text.textpanel;

import com.baidu.shucheng91.bookread.text.textpanel.page.TextPage;

import java.util.HashMap;
import java.util.Map;

/** Pages laid out with the current settings, by start offset; cleared when the layout settings change. */
public class TextLayoutCache {
    private static final Map<Integer, TextPage> pages = new HashMap<>();
    private static int width;
    private static int height;

    public static synchronized TextPage get(int start, int w, int h) {
        return w == width && h == height ? pages.get(start) : null;
    }

    public static synchronized void put(TextPage page, int w, int h) {
        if (w != width || h != height) {
            pages.clear();
            width = w;
            height = h;
        }
        pages.put(page.getStart(), page);
    }

    public static synchronized void clear() {
        pages.clear();
        TextDraw.drawConfig = null;
    }
}
