package com.baidu.shucheng91.setting;

import android.content.DialogInterface;
import com.baidu.shucheng.R;

/** Keeps what the page setting dialog shows. */
class SettingOtherPageSettingConfirmListener implements DialogInterface.OnClickListener {
    private final SettingOther activity;

    SettingOtherPageSettingConfirmListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingContent settings = activity.settingsManager;
        settings.setPageTurnMode(activity.pageSettingView.findViewById(R.id.rdo_1).isSelected() ? 0 : 1);
        settings.setPageTurnEffectEnabled(activity.pageSettingView.findViewById(R.id.turn_page_efect).isSelected());
        settings.setSaveOneLineEnabled(activity.pageSettingView.findViewById(R.id.checkBox_save_one_line).isSelected());
        settings.setAlwaysTurnNextEnabled(activity.pageSettingView.findViewById(R.id.check_always_turn_next).isSelected());
        dialog.dismiss();
        activity.refreshViews();
    }
}
