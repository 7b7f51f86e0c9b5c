/*
 * Builds a variant settings screen that shows orientation, eye-strain reminder, keep-screen-on and
 * page-turn values. Its rows, including auto-buy, about and sign alarm, go to one shared click
 * listener that holds this activity. onCreate wires the views and sets the sign-alarm checkbox
 * once from settings. onResume calls refreshViews, which rewrites the labels from stored settings.
 * Choices are made in managed dialogs keyed by small integer ids: onCreateDialog builds a dialog
 * on its first request, and onPrepareDialog re-applies listeners and selection state before each
 * showing, with the page-turn dialog reusing one inflated view throughout.
 */
package com.baidu.shucheng91.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.config.NotificationConfig;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.setting.power.ScreenPowerHelper;

public class SettingOtherEx extends BaseActivity {

    /**
     * Settings singleton fetched in onCreate and read by refreshViews and the dialogs.
     */
    SettingContent settingsManager;

    TextView orientationText;
    TextView eyeStrainText;
    TextView keepScreenOnText;

    /**
     * Its selected state is set from the sign-alarm flag only in onCreate; refreshViews does not
     * touch it.
     */
    View signAlarmCheckbox;
    private TextView spaceSettingText;
    private View selectedView;

    /**
     * Static label array indexed by the stored orientation. It is reloaded on every onCreate and
     * shared by all instances.
     */
    static String[] orientationOptions;

    /**
     * Reset confirmation built on first use by showBackDefaultDialog and kept for later calls.
     */
    AlertDialog2 dialog = null;

    /**
     * Inflated once and handed to dialog 9 as its body, so its controls keep their state between
     * showings until onPrepareDialog overwrites it.
     */
    View pageSettingView;


    /**
     * These listeners are created during field initialisation, before onCreate has found any
     * views, and each holds this activity.
     */
    private View.OnClickListener backDefaultListener = new SettingOtherExBackDefaultListener(this);

    private View.OnClickListener panelClickListener = new SettingOtherExPanelClickListener(this);
    private View.OnClickListener pageSettingListener = new SettingOtherExPageSettingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent before the content view is set, because it is used as a dialog
        // body, not as part of the activity layout.
        pageSettingView = View.inflate(this, R.layout.layout_page_setting, null);

        setContentView(R.layout.other_layout_ex);
        settingsManager = SettingContent.getInstance();
        orientationOptions = getResources().getStringArray(R.array.orientation_option);

        View back = findViewById(R.id.back_default_setting);
        back.setOnClickListener(backDefaultListener);

        orientationText = (TextView) findViewById(R.id.text_orientation);
        eyeStrainText = (TextView) findViewById(R.id.text_eye_strain);
        keepScreenOnText = (TextView) findViewById(R.id.text_keep_screen_on);

        // The checkbox and its row both go to panelClickListener, so the listener receives taps on
        // either.
        signAlarmCheckbox = findViewById(R.id.checkbox_sign_alarm);
        signAlarmCheckbox.setSelected(settingsManager.isSignAlarmEnabled());
        signAlarmCheckbox.setOnClickListener(panelClickListener);

        findViewById(R.id.panel_screen_orientation).setOnClickListener(panelClickListener);
        findViewById(R.id.panel_eye_strain).setOnClickListener(panelClickListener);
        findViewById(R.id.panel_keep_screen_on).setOnClickListener(panelClickListener);


        findViewById(R.id.typeset_setting_layout).setOnClickListener(panelClickListener);
        findViewById(R.id.layout_clear_cache).setOnClickListener(panelClickListener);
        findViewById(R.id.panel_page_setting).setOnClickListener(panelClickListener);


        findViewById(R.id.layout_auto_buy_setting).setOnClickListener(panelClickListener);

        findViewById(R.id.about).setOnClickListener(panelClickListener);

        findViewById(R.id.sign_alarm_panel).setOnClickListener(panelClickListener);

        // The share row is made visible at runtime and then wired.
        findViewById(R.id.share_setting_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.share_setting_layout).setOnClickListener(panelClickListener);
        findViewById(R.id.read_setting_layout).setOnClickListener(panelClickListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Labels are refreshed on each resume, so changes made while the screen was away show up.
        refreshViews();
    }

    // Asks for confirmation before restoring the default settings.
    void showBackDefaultDialog() {
        // Listeners are bound only when the dialog is first built; later calls show the same
        // instance.
        if (dialog == null) {
            dialog = new AlertDialogBuilder(this)
                    .setMessage(getString(R.string.back_default_setting_label))
                    .setPositiveButton(getString(R.string.common_btn_confirm), new SettingOtherExResetConfirmListener(this))
                    .setNegativeButton(getString(R.string.cancel), new SettingOtherExResetCancelListener(this)).create();
        }
        dialog.show();
    }

    /**
     * Each stored value is used as a direct index into its string array, so it must lie within
     * that array. The null checks skip label views the layout lacks.
     */
    final void refreshViews() {
        if (orientationText != null) {
            orientationText.setText(orientationOptions[settingContent.getScreenOrientation()]);
        }

        if (keepScreenOnText != null) {
            keepScreenOnText.setText(getResources().getStringArray(R.array.options_keep_screen_on)[ScreenPowerHelper.getKeepScreenOnIndex()]);
        }

        if (eyeStrainText != null) {
            int resId = NotificationConfig.getInstance().isTestEnabled() ? R.array.options_cumulate_time_test : R.array.options_cumulate_time;
            eyeStrainText.setText(getResources().getStringArray(resId)[settingContent.getCumulateTime()]);
        }

        if (spaceSettingText != null) {
            spaceSettingText.setText(getResources().getStringArray(R.array.options_space_setting)[settingContent.getSpaceSetting()]);
        }

        // When that view exists, its selection follows SettingContent.isOptionSelected on every
        // refresh.
        if (selectedView != null) {
            selectedView.setSelected(SettingContent.isOptionSelected());
        }

        settingsManager.refreshSettings();

        // Mode 0 shows the up-down label; any other mode shows the left-right label.
        if (settingsManager.getPageTurnMode() == 0) {
            ((TextView) findViewById(R.id.page_setting)).setText(R.string.turn_page_ud);
        } else {
            ((TextView) findViewById(R.id.page_setting)).setText(R.string.turn_page_lr);
        }

        // The clear-cache row is made clickable again on every refresh.
        findViewById(R.id.layout_clear_cache).setClickable(true);
    }

    /**
     * Builds a managed dialog on its first request per id. Ids 5, 6 and 10 are single-choice lists
     * pre-checked at the stored index, 9 hosts the shared page-setting view, and any other id
     * yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog2 ret = null;
        switch (id) {
            case 5:
                int screenOrientation = SettingContent.getInstance().getScreenOrientation();
                AlertDialogBuilder oDialog = new AlertDialogBuilder(this);
                oDialog.setTitle(R.string.screen_orientation);
                oDialog.setSingleChoiceItems(R.array.orientation_option, screenOrientation, new SettingOtherExOrientationChoiceListener(this));
                oDialog.setNegativeButton(R.string.cancel, new SettingOtherExOrientationCancelListener(this));
                ret = oDialog.create();
                break;
            case 6:
                int cumulateTime = SettingContent.getInstance().getCumulateTime();
                // The test array replaces the normal one when debug is enabled, and the choice
                // listener receives whichever array id was picked.
                int select = R.array.options_cumulate_time;
                if (NotificationConfig.getInstance().isDebugEnabled()) {
                    select = R.array.options_cumulate_time_test;
                }
                AlertDialogBuilder eDialog = new AlertDialogBuilder(this);
                eDialog.setTitle(R.string.setting_eye_strain);
                eDialog.setSingleChoiceItems(select, cumulateTime, new SettingOtherExEyeStrainChoiceListener(this, select));
                eDialog.setNegativeButton(R.string.cancel, new SettingOtherExEyeStrainCancelListener(this));
                ret = eDialog.create();
                break;
            case 10:
                AlertDialogBuilder kDialog = new AlertDialogBuilder(this);
                kDialog.setTitle(R.string.label_keep_screen_on);
                int index = ScreenPowerHelper.getKeepScreenOnIndex();
                kDialog.setSingleChoiceItems(R.array.options_keep_screen_on, index, new SettingOtherExKeepScreenOnChoiceListener(this));
                kDialog.setNegativeButton(R.string.cancel, new SettingOtherExKeepScreenOnCancelListener(this));
                ret = kDialog.create();
                break;
            case 9:
                AlertDialogBuilder pDialog = new AlertDialogBuilder(this);
                pDialog.setTitle(R.string.page_setting);

                pDialog.setPositiveButton(R.string.common_btn_confirm, new SettingOtherExPageSettingConfirmListener(this));
                pDialog.setNegativeButton(R.string.cancel, new SettingOtherExPageSettingCancelListener(this));
                ret = pDialog.create();
                // The shared view becomes the dialog body after create().
                ret.setCustomView(pageSettingView);
                break;
            default:
                ret = null;
                break;
        }
        return ret;
    }

    /**
     * Runs before every showing of a managed dialog and re-applies state, because the built dialog
     * object is shown again.
     */
    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog) {
        switch (id) {
            case 5:
            case 6:
            case 10:
                // Dismiss and cancel listeners are replaced on each showing and carry the dialog
                // id.
                dialog.setOnDismissListener(new SettingOtherExDialogDismissListener(this, id));
                dialog.setOnCancelListener(new SettingOtherExDialogCancelListener(this, id));
                break;
            case 8:
                Dialog dialog1 = dialog;
                // Marks the current shelf sort in the file browser's sort dialog.
                FileBrowserHelper.prepareSortDialog(dialog1, settingsManager.getShelfSort());
                break;
            case 9:
                // Each row and the control inside it go to pageSettingListener, so a tap on either
                // reaches one handler.
                pageSettingView.findViewById(R.id.panel_up_down).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.panel_left_right).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.panel_efect).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.panel_always_turn_next).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.panel_save_one_line).setOnClickListener(pageSettingListener);

                pageSettingView.findViewById(R.id.rdo_1).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.rdo_2).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.turn_page_efect).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.checkBox_save_one_line).setOnClickListener(pageSettingListener);
                pageSettingView.findViewById(R.id.check_always_turn_next).setOnClickListener(pageSettingListener);

                // The radios are cleared, then rdo_1 is selected for mode 0 and rdo_2 for any
                // other mode.
                pageSettingView.findViewById(R.id.rdo_1).setSelected(false);
                pageSettingView.findViewById(R.id.rdo_2).setSelected(false);

                if (settingsManager.getPageTurnMode() == 0) {
                    pageSettingView.findViewById(R.id.rdo_1).setSelected(true);
                    pageSettingView.findViewById(R.id.rdo_2).setSelected(false);
                } else {
                    pageSettingView.findViewById(R.id.rdo_1).setSelected(false);
                    pageSettingView.findViewById(R.id.rdo_2).setSelected(true);
                }

                // The toggles are overwritten with the stored flags, replacing whatever an earlier
                // showing left on the shared view.
                pageSettingView.findViewById(R.id.turn_page_efect).setSelected(settingsManager.isPageTurnEffectEnabled());
                pageSettingView.findViewById(R.id.checkBox_save_one_line).setSelected(settingsManager.isSaveOneLineEnabled());
                pageSettingView.findViewById(R.id.check_always_turn_next).setSelected(settingsManager.isAlwaysTurnNextEnabled());

                // The current skin is applied to the five controls each time the dialog is
                // prepared.
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.rdo_1), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.rdo_2), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.turn_page_efect), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.checkBox_save_one_line), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.check_always_turn_next), false);

                settingsManager.getPageTurnMode();
                break;


            // Other ids get the framework's default preparation.
            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }
}
