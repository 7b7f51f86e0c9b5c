/*
 * Makes one request for a page of a book's chapter list and gives the parsed chapters, or a
 * failure, to the listener. The page comes from ROChapterActivity when that is the host, else 1.
 */
package com.baidu.shucheng91.zone.purchase;

import android.text.TextUtils;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.zone.novelzone.ChapterInfo;
import com.baidu.shucheng91.zone.novelzone.ROChapterActivity;

/** Loads the page of the chapter list the activity shows; nothing is bought or downloaded. */
public class ChapterQueryTask extends ChapterTask {
    private boolean loaded;

    public ChapterQueryTask(String bookId, String bookKey) {
        super(bookId, bookKey);
    }

    @Override
    public boolean hasNext() {
        return !loaded;
    }

    @Override
    public void download() {
        // Set first, so download() runs once even when the request fails.
        loaded = true;
        int page = activity instanceof ROChapterActivity ? ((ROChapterActivity) activity).displayPage : 1;
        // With a source, page parameters are appended after '?' or '&', depending on whether the
        // source already has a query: "/list?x=1" on page 2 becomes
        // "/list?x=1&pageindex=2&pagesize=20".
        String url = TextUtils.isEmpty(chapterSource) ? NetParameters.getChapterListUrl(getBookId(), page, 20, 0)
                : NetParameters.getUrl(chapterSource + (chapterSource.indexOf('?') < 0 ? "?" : "&") + "pageindex=" + page + "&pagesize=20");
        ChapterInfo[] list = new ChapterParser().parse(url, getBookId(), getBookName());
        if (listener == null) {
            return;
        }
        if (list == null) {
            running = false;
            listener.onFailed(new ResultMessage(-9));
        } else {
            listener.onChaptersLoaded(this, list);
        }
    }
}
