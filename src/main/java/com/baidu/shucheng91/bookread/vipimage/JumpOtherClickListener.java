package com.baidu.shucheng91.bookread.vipimage;

import android.view.View;

import com.baidu.shucheng.R;

/** "Jump" on the top panel goes to the previous image, on the bottom panel to the next. */
class JumpOtherClickListener implements View.OnClickListener {
    private final VipImage activity;

    JumpOtherClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean next = view.getId() == R.id.jumpother_end;
        activity.hideJumpTop();
        activity.hideJumpBottom();
        NextClickListener.turn(activity, next);
    }
}
