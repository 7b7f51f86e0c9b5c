package com.baidu.shucheng91.home;

import com.baidu.shucheng91.common.widget.slidingmenu.OnSecondaryMenuListener;

/** The store slid in from the right: the store tab is marked. */
final class SecondaryMenuListenerImpl implements OnSecondaryMenuListener {
    private final ShuCheng cheng;

    SecondaryMenuListenerImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onSecondaryMenuOpened() {
        if (cheng.mContentController != null) {
            cheng.mContentController.markTab(ShuCheng.resolveTabIndexOf(cheng, 1));
        }
    }
}
