/*
 * Writes the page setting dialog's current view states into the settings, then dismisses the
 * dialog and refreshes the activity so the screen shows the stored values.
 */
package com.baidu.shucheng91.setting;

import android.content.DialogInterface;
import android.view.View;
import com.baidu.shucheng.R;

/** Keeps what the page setting dialog shows. */
class SettingOtherPageSettingConfirmListener implements DialogInterface.OnClickListener {
    private final SettingOther activity;

    SettingOtherPageSettingConfirmListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        save(activity.settingsManager, activity.pageSettingView);
        dialog.dismiss();
        activity.refreshViews();
    }

    /** Shared with SettingOtherEx's page setting dialog. */
    static void save(SettingContent settings, View page) {
        // The mode is 0 when rdo_1 is selected and 1 otherwise. So if neither direction is
        // selected, mode 1 is saved.
        settings.setPageTurnMode(page.findViewById(R.id.rdo_1).isSelected() ? 0 : 1);
        settings.setPageTurnEffectEnabled(page.findViewById(R.id.turn_page_efect).isSelected());
        settings.setSaveOneLineEnabled(page.findViewById(R.id.checkBox_save_one_line).isSelected());
        settings.setAlwaysTurnNextEnabled(page.findViewById(R.id.check_always_turn_next).isSelected());
    }
}
