package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

/** Closes the jump panels and stays on this image. */
class JumpIClickListener implements View.OnClickListener {
    private final VipImage activity;

    JumpIClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideJumpTop();
        activity.hideJumpBottom();
    }
}
