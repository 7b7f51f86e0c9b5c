package com.baidu.shucheng91.zone.purchase;

/** Asked to load chapters: type 0 the list, 1 a page, 2 a range, else a bought batch from chapterId. */
public interface ChapterRequestListener {
    void onRequest(int type, String chapterId, ChapterPosition position);

    void onRefresh();
}
