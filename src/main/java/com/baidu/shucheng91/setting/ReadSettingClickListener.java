/*
 * Handles clicks on the reading display settings screen. The back title finishes the activity, and
 * each of the three option labels or switches flips that switch, saves the new state to
 * AppSettings, and shows or hides its option group. Option C also reloads TextDraw's shared
 * drawConfig.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import android.view.View;

import com.baidu.shucheng91.bookread.text.textpanel.TextDraw;
import com.baidu.shucheng91.bookread.text.textpanel.TextDrawConfig;

class ReadSettingClickListener implements View.OnClickListener {

    final SettingReadUIActivity activity;

    ReadSettingClickListener(SettingReadUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_button_ll:
                activity.finish();
                break;
            // The label and the switch share a case, so tapping either one toggles the same
            // switch.
            case R.id.option_a_text:
            case R.id.option_a_switch: {
                {
                    View child = activity.findViewById(R.id.option_a_switch);
                    if (child != null) {
                        // The new state comes from the switch's selected flag, not from
                        // AppSettings, so the view and the setting agree only because initViews
                        // seeded the flag.
                        boolean selected = !child.isSelected();
                        child.setSelected(selected);
                        AppSettings.getInstance().setOptionA(selected);

                        child = activity.findViewById(R.id.option_group_01_holder);
                        // Inverted rule: group 01 is hidden while option A is on, unlike groups 02
                        // and 03, which show while their option is on.
                        if (child != null)
                            child.setVisibility(AppSettings.getInstance().isOptionA() ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            }
            case R.id.option_b_text:
            case R.id.option_b_switch: {
                View child = activity.findViewById(R.id.option_b_switch);
                if (child != null) {
                    boolean selected = !child.isSelected();
                    child.setSelected(selected);
                    AppSettings.getInstance().setOptionB(selected);

                    child = activity.findViewById(R.id.option_group_02_holder);
                    if (child != null)
                        child.setVisibility(AppSettings.getInstance().isOptionB() ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case R.id.option_c_text:
            case R.id.option_c_switch:
                View child = activity.findViewById(R.id.option_c_switch);
                if (child != null) {
                    boolean selected = !child.isSelected();
                    child.setSelected(selected);
                    AppSettings.getInstance().setOptionC(selected);

                    child = activity.findViewById(R.id.option_group_03_holder);
                    if (child != null)
                        child.setVisibility(AppSettings.getInstance().isOptionC() ? View.VISIBLE : View.GONE);
                }
                // Runs after any click on option C, even when the switch view is missing.
                TextDraw.drawConfig = TextDrawConfig.load();

                break;
        }
    }
}
