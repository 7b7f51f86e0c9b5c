/*
 * Applies an online chapter load on the handler's thread: a loaded chapter becomes the viewer's
 * file and name before the background decode starts.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.data.model.ChapterResult;

/** An online chapter loaded (0, obj its result) shows; none there (1) keeps the chapter read before. */
class ChapterHandler extends Handler {
    private final VipImage activity;

    ChapterHandler(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ChapterResult result = (ChapterResult) msg.obj;
            activity.filePath = result.getPath();
            activity.chapterName = result.getName();
            activity.startBackgroundLoad();
        } else {
            // Any what other than 0 lands here: the chapter index goes back to the one read
            // before, and the last-page notice shows.
            activity.chapterIndex = activity.lastChapterIndex;
            activity.hideWaiting();
            ToastUtil.show(R.string.last_page);
        }
    }
}
