package com.baidu.shucheng91.home;

import android.app.Activity;

import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.common.ActivityStack;

/** Brings the shelf's start-up mode up to date when the services start. */
final class ResumeStackCallback implements ActivityStack.Filter {
    ResumeStackCallback(ShuCheng cheng) {
    }

    @Override
    public boolean accept(Activity activity) {
        if (activity instanceof SuperBookshelfActivity) {
            ((SuperBookshelfActivity) activity).updateStartupMode();
            return true;
        }
        return false;
    }
}
