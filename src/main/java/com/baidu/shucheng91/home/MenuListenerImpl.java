package com.baidu.shucheng91.home;

import com.baidu.shucheng91.common.widget.slidingmenu.OnMenuListener;

/** The menu shows fresh account and update state each time it opens. */
final class MenuListenerImpl implements OnMenuListener {
    private final ShuCheng cheng;

    MenuListenerImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onMenuOpened() {
        ShuCheng.updateSlideMenu(cheng);
    }
}
