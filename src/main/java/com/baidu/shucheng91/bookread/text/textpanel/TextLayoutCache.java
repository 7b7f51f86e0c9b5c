package com.baidu.shucheng91.bookread.text.textpanel;

import com.baidu.shucheng91.bookread.book.TextReader;
import com.baidu.shucheng91.bookread.text.textpanel.page.TextPage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Pages of one book laid out with the current settings, by start offset; cleared when the settings change.
 * At most MAX_PAGES are kept, the least recently used going first.
 */
public class TextLayoutCache {
    private static final int MAX_PAGES = 100;
    private static final Map<Integer, TextPage> pages = new LinkedHashMap<Integer, TextPage>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, TextPage> eldest) {
            return size() > MAX_PAGES;
        }
    };
    private static TextReader reader;
    private static int width;
    private static int height;

    public static synchronized TextPage get(TextReader r, int start, int w, int h) {
        return r == reader && w == width && h == height ? pages.get(start) : null;
    }

    public static synchronized void put(TextReader r, TextPage page, int w, int h) {
        if (r != reader || w != width || h != height) {
            pages.clear();
            reader = r;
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
