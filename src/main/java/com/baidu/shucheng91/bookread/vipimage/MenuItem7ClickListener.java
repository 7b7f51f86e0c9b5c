package com.baidu.shucheng91.bookread.vipimage;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng91.setting.power.SavePowerActivity;

/** The power saving settings; on return the viewer's service takes them up. */
class MenuItem7ClickListener implements View.OnClickListener {
    private final VipImage activity;

    MenuItem7ClickListener(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideMenu();
        activity.startActivityForResult(new Intent(activity, SavePowerActivity.class), 0);
    }
}
