package com.baidu.shucheng91.bookread.text;

import android.view.View;
import android.view.animation.Animation;

/** When the book menu's panel has slid out, closes its window without waiting longer. */
class PanelAnimationListener implements Animation.AnimationListener {
    final BookMenuDialog dialog;
    final View panel;

    PanelAnimationListener(BookMenuDialog dialog, View panel) {
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (dialog.isHiding()) {
            dialog.hideMenuWithoutAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
