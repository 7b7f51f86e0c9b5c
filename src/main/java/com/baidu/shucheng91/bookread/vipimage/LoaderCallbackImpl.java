/*
 * Copies the loaded online chapter's name into the viewer's chapterName field, where the other
 * listeners read it.
 */
package com.baidu.shucheng91.bookread.vipimage;

import com.baidu.shucheng91.data.model.ChapterResult;

class LoaderCallbackImpl implements LoaderCallback {
    private final VipImage activity;

    LoaderCallbackImpl(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onChapterLoaded(ChapterResult result) {
        activity.chapterName = result.getName();
    }
}
