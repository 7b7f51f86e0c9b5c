package com.baidu.shucheng91.home;

import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.util.FlingExitCallBack;

/** A fling to the right on the shelf opens the menu instead of leaving the app. */
final class ExitCallback implements FlingExitCallBack {
    private final ShuCheng cheng;

    ExitCallback(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public boolean onFlingExit() {
        if (cheng.getCurrentActivity() instanceof SuperBookshelfActivity && !cheng.isSlideMenuOpen()) {
            cheng.toggleSlideMenu();
            return true;
        }
        return false;
    }
}
