package com.baidu.shucheng91.bookread.vipimage;

import com.baidu.shucheng91.data.model.ChapterResult;

/** Told when an online chapter's file is ready. */
public interface LoaderCallback {
    void onChapterLoaded(ChapterResult result);
}
