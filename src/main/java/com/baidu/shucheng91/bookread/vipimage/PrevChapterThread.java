package com.baidu.shucheng91.bookread.vipimage;

/** As NextChapterThread: the index was already moved back. */
class PrevChapterThread extends NextChapterThread {

    PrevChapterThread(VipImage activity, boolean reload) {
        super(activity, reload);
    }
}
