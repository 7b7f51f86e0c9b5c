/*
 * A stateless helper that the chapter list's adapter calls for each row. The caller decides
 * whether the chapter is purchased and whether it is the one being read.
 */
package com.baidu.shucheng91.zone.novelzone;

import android.graphics.Color;

import com.baidu.shucheng91.R;

/** Fills a chapter row: name, and "free", "bought" or the price; the chapter being read is marked. */
final class ChapterItemBinder {
    private ChapterItemBinder() {
    }

    static void bind(int position, ChapterInfo chapter, BookChapterVipItem item, boolean purchased, boolean current, int style) {
        if (chapter == null || item == null) {
            return;
        }
        item.setChapterName(chapter.getChapterName());
        String price;
        // A free chapter shows "free" even when purchased. Example: a paid, unbought chapter
        // priced 30 shows "30" followed by the buy_dlwithcache_mobi string.
        if (!chapter.isCharge()) {
            price = item.getResources().getString(R.string.chapter_free);
        } else if (purchased) {
            price = item.getResources().getString(R.string.chapter_bought);
        } else {
            price = chapter.getPrice() + item.getResources().getString(R.string.buy_dlwithcache_mobi);
        }
        item.setChapterPrice(price);
        // The transparent reset matters because rows are reused; without it, a recycled row would
        // keep the highlight.
        item.setBackgroundColor(current ? Color.rgb(255, 236, 179) : Color.TRANSPARENT);
    }
}
