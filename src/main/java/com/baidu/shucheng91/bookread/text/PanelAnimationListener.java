package com.baidu.shucheng91.bookread.text;

import android.view.View;

/** When the book menu's panel has slid out, closes its window without waiting longer. */
class PanelAnimationListener extends com.baidu.shucheng.setting.popupmenu.PanelAnimationListener {

    PanelAnimationListener(BookMenuDialog dialog, View panel) {
        super(dialog, panel);
    }
}
