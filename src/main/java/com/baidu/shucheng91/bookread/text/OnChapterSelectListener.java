package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;

/** Told the chapter or bookmark picked in the book menu. */
interface OnChapterSelectListener {
    void onChapterSelected(FavoriteEntry entry);
}
