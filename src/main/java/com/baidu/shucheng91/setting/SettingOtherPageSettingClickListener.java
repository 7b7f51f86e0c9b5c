/*
 * Turns clicks in the page setting dialog into selected states on its views. It writes no settings
 * itself; SettingOtherPageSettingConfirmListener.save reads these states later, when the dialog is
 * confirmed.
 */
package com.baidu.shucheng91.setting;

import android.view.View;
import com.baidu.shucheng.R;

/** The rows of the page setting dialog: one of the two directions, and three switches. */
class SettingOtherPageSettingClickListener implements View.OnClickListener {
    private final SettingOther activity;

    SettingOtherPageSettingClickListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        select(activity.pageSettingView, v);
    }

    /** Shared with SettingOtherEx's page setting dialog. */
    static void select(View page, View v) {
        // Each row id shares a case with its own control's id, so tapping either one has the same
        // effect.
        switch (v.getId()) {
            case R.id.panel_up_down:
            case R.id.rdo_1:
                // The two direction controls act as a radio pair. When saved, rdo_1 selected gives
                // mode 0 and anything else gives 1.
                page.findViewById(R.id.rdo_1).setSelected(true);
                page.findViewById(R.id.rdo_2).setSelected(false);
                break;
            case R.id.panel_left_right:
            case R.id.rdo_2:
                page.findViewById(R.id.rdo_1).setSelected(false);
                page.findViewById(R.id.rdo_2).setSelected(true);
                break;
            case R.id.panel_efect:
            case R.id.turn_page_efect:
                // Each switch is looked up from page instead of being taken from v, so tapping a
                // row toggles the control inside it.
                toggle(page.findViewById(R.id.turn_page_efect));
                break;
            case R.id.panel_always_turn_next:
            case R.id.check_always_turn_next:
                toggle(page.findViewById(R.id.check_always_turn_next));
                break;
            case R.id.panel_save_one_line:
            case R.id.checkBox_save_one_line:
                toggle(page.findViewById(R.id.checkBox_save_one_line));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the selected state, not a checked state, as the on/off flag that save later reads.
     */
    private static void toggle(View check) {
        check.setSelected(!check.isSelected());
    }
}
