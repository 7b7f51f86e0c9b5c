package com.baidu.shucheng91.bookread.vipimage;

import com.baidu.shucheng91.bookread.ndb.helper.NdbTask;

/** With the storage there: value 1 loads the next online chapter, 0 the previous one. */
class NdbCallback extends NdbTask {
    private final VipImage activity;
    private final int value;

    NdbCallback(VipImage activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        if (value == 1) {
            activity.loadNextChapter();
        } else {
            activity.loadPrevChapter();
        }
    }
}
