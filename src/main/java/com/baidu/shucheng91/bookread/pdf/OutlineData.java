package com.baidu.shucheng91.bookread.pdf;

/**
 * The outline of the open PDF and the reader's current page, shared with the outline screen.
 */
public class OutlineData {

    private static OutlineData instance = new OutlineData();

    public OutlineItem[] items;

    public int position;

    public static OutlineData get() {
        return instance;
    }

    public static void clear() {
        instance = new OutlineData();
    }

    /** Trims the titles and drops the empty ones. */
    public static void toTrim() {
        OutlineItem[] items = instance.items;
        if (items == null) {
            return;
        }
        int count = 0;
        for (OutlineItem item : items) {
            if (item.title != null && item.title.trim().length() > 0) {
                item.title = item.title.trim();
                items[count++] = item;
            }
        }
        if (count < items.length) {
            OutlineItem[] trimmed = new OutlineItem[count];
            System.arraycopy(items, 0, trimmed, 0, count);
            instance.items = trimmed;
        }
    }

    /** The title of the last outline entry that starts at or before the page, or null. */
    public static String getOutlineTitle(int page) {
        String title = null;
        if (instance.items != null) {
            for (OutlineItem item : instance.items) {
                if (item.page <= page) {
                    title = item.title;
                }
            }
        }
        return title;
    }
}
