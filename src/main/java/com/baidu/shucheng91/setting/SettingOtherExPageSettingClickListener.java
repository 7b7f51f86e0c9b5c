package com.baidu.shucheng91.setting;

import android.view.View;

/** The rows of the page setting dialog: one of the two directions, and three switches. */
class SettingOtherExPageSettingClickListener implements View.OnClickListener {
    private final SettingOtherEx activity;

    SettingOtherExPageSettingClickListener(SettingOtherEx activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingOtherPageSettingClickListener.select(activity.pageSettingView, v);
    }
}
