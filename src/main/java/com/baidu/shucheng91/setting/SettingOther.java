/*
 * Builds a settings screen that shows the current value of each reading and shelf option beside
 * its row, and sends row taps to listener objects that hold this activity and call back into its
 * package-visible members. onCreate wires the views once. onResume calls refreshViews, which reads
 * the stored settings and rewrites each label, the download checkboxes and the shelf-sort text, so
 * changes made elsewhere appear when the screen returns. Choices are made in managed dialogs keyed
 * by small integer ids. onCreateDialog builds a dialog on its first request, and onPrepareDialog
 * re-applies its listeners and selection state before every showing.
 */
package com.baidu.shucheng91.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.text.textpanel.TextDemoPanel;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.config.NotificationConfig;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.setting.power.ScreenPowerHelper;

public class SettingOther extends BaseActivity {
    /**
     * Labels indexed by the stored orientation value. The field is static, so every instance
     * shares it, and each onCreate reloads it.
     */
    static String[] orientationOptions;
    /**
     * Settings singleton captured in onCreate; refreshViews and the dialogs read download,
     * page-turn and shelf-sort values from it.
     */
    SettingContent settingsManager;
    TextView orientationText;
    TextView shelfSortText;
    TextView eyeStrainText;
    TextView keepScreenOnText;
    /**
     * Reset confirmation, built on the first showBackDefaultDialog call and reused after that.
     */
    AlertDialog2 dialog = null;
    private TextView spaceSettingText;
    private TextDemoPanel demoPanel = null;
    private TextView savePowerText;


    /**
     * Views whose selected state mirrors the download animation and sound flags; refreshViews sets
     * both on every resume.
     */
    View downloadAnimationCheckbox;
    View downloadSoundCheckbox;
    /**
     * Body of the page-turn dialog (id 9), inflated once in onCreate, so the same view instance
     * keeps its control state between showings and is wired again in onPrepareDialog.
     */
    View pageSettingView;


    /**
     * These listeners are constructed during field initialisation, before onCreate has looked up
     * any views, and each receives this activity.
     */
    private View.OnClickListener backDefaultListener = new SettingOtherBackDefaultListener(this);

    private View.OnClickListener panelClickListener = new SettingOtherPanelClickListener(this);
    private View.OnClickListener pageSettingListener = new SettingOtherPageSettingClickListener(this);
    private View.OnClickListener downloadListener = new SettingOtherDownloadClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_layout);
        // Inflated with no parent because it becomes the custom view of dialog 9 rather than part
        // of this layout.
        pageSettingView = View.inflate(this, R.layout.layout_page_setting, null);

        // Must be loaded here, because onResume runs after onCreate and refreshViews indexes this
        // array.
        orientationOptions = getResources().getStringArray(R.array.orientation_option);
        settingsManager = SettingContent.getInstance();
        View back = findViewById(R.id.back_default_setting);
        back.setOnClickListener(backDefaultListener);

        // The null check lets the layout omit the preview panel without failing here.
        demoPanel = (TextDemoPanel) findViewById(R.id.textDemoPanel);
        if (demoPanel != null) {
            demoPanel.setPadding(5, 20, 5, 0);
        }

        savePowerText = (TextView) findViewById(R.id.save_power_set_show);
        shelfSortText = (TextView) findViewById(R.id.text_shelf_sort);
        orientationText = (TextView) findViewById(R.id.text_orientation);
        eyeStrainText = (TextView) findViewById(R.id.text_eye_strain);
        keepScreenOnText = (TextView) findViewById(R.id.text_keep_screen_on);

        // All of these rows share panelClickListener, so a new row needs handling in that listener
        // as well as a registration here.
        findViewById(R.id.panel_screen_orientation).setOnClickListener(panelClickListener);
        findViewById(R.id.panel_eye_strain).setOnClickListener(panelClickListener);
        findViewById(R.id.panel_keep_screen_on).setOnClickListener(panelClickListener);
        findViewById(R.id.typeset_setting_layout).setOnClickListener(panelClickListener);
        findViewById(R.id.layout_clear_cache).setOnClickListener(panelClickListener);
        findViewById(R.id.shelf_sort_setting_layout).setOnClickListener(panelClickListener);
        findViewById(R.id.panel_page_setting).setOnClickListener(panelClickListener);
        // The share row and its divider are made visible at runtime before the row is wired.
        findViewById(R.id.share_setting_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.share_setting_line).setVisibility(View.VISIBLE);
        findViewById(R.id.share_setting_layout).setOnClickListener(panelClickListener);
        findViewById(R.id.read_setting_layout).setOnClickListener(panelClickListener);

        // Both the checkbox and its surrounding row feed downloadListener, so a tap on either
        // reaches the same handler.
        downloadAnimationCheckbox = findViewById(R.id.checkbox_download_animation);
        downloadAnimationCheckbox.setOnClickListener(downloadListener);
        findViewById(R.id.panel_download_animation).setOnClickListener(downloadListener);
        downloadSoundCheckbox = findViewById(R.id.checkbox_download_sound);
        downloadSoundCheckbox.setOnClickListener(downloadListener);
        findViewById(R.id.panel_download_sound).setOnClickListener(downloadListener);
        // The global layout listener fires after layout passes, once the shelf-sort label has been
        // measured.
        shelfSortText.getViewTreeObserver().addOnGlobalLayoutListener(new SettingOtherShelfSortLayoutListener(this));
    }


    // Asks for confirmation before restoring the default settings.
    void showBackDefaultDialog() {
        // Building only when null means the button listeners are bound once; later calls just show
        // the same dialog again.
        if (dialog == null) {
            dialog = new AlertDialogBuilder(this)
                    .setMessage(getString(R.string.back_default_setting_label))
                    .setPositiveButton(getString(R.string.common_btn_confirm), new SettingOtherResetConfirmListener(this))
                    .setNegativeButton(getString(R.string.cancel), new SettingOtherResetCancelListener(this)).create();
        }
        dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate makes values changed in other screens or dialogs
        // appear each time this activity returns to the front.
        refreshViews();
    }


    @Override
    public void onSkinChanged(boolean useNightTheme) {
        super.onSkinChanged(useNightTheme);
    }


    /**
     * Rewrites every value label from current settings. Each stored index is used directly as an
     * array subscript, so it must lie within the matching resource array. The null checks skip
     * label views the layout does not have.
     */
    final void refreshViews() {
        if (orientationText != null) {
            orientationText.setText(orientationOptions[settingContent.getScreenOrientation()]);
        }

        int shelfSort = settingContent.getShelfSort();

        // Shelf sort goes through updateShelfSort, which ignores negative or out-of-range values
        // instead of indexing blindly.
        updateShelfSort(shelfSort);

        if (eyeStrainText != null) {
            // The array is chosen by isDebugEnabled, and the stored index must fit within that
            // array.
            int resId = NotificationConfig.getInstance().isDebugEnabled() ? R.array.options_cumulate_time_test : R.array.options_cumulate_time;
            eyeStrainText.setText(getResources().getStringArray(resId)[settingContent.getCumulateTime()]);
        }


        if (keepScreenOnText != null) {
            // The keep-screen-on index comes from ScreenPowerHelper, not from the settings
            // objects.
            keepScreenOnText.setText(getResources().getStringArray(R.array.options_keep_screen_on)[ScreenPowerHelper.getKeepScreenOnIndex()]);
        }

        if (spaceSettingText != null) {
            spaceSettingText.setText(getResources().getStringArray(R.array.options_space_setting)[settingContent.getSpaceSetting()]);
        }
        // The save-power, download and page-turn values below are read after refreshSettings has
        // been called on the singleton.
        settingsManager.refreshSettings();
        int power = SettingContent.getSavePowerMode();
        // Only MODE_OPEN shows the open label; every other mode value shows closed.
        if (power == SavePower.MODE_OPEN) {
            savePowerText.setText(getString(R.string.open));
        } else {
            savePowerText.setText(getString(R.string.close));
        }

        downloadAnimationCheckbox.setSelected(settingsManager.isDownloadAnimationEnabled());
        downloadSoundCheckbox.setSelected(settingsManager.isDownloadSoundEnabled());
        // Mode 0 is labelled as up-down paging; any other value is labelled left-right.
        if (settingsManager.getPageTurnMode() == 0) {
            ((TextView) findViewById(R.id.page_setting)).setText(R.string.turn_page_ud);
        } else {
            ((TextView) findViewById(R.id.page_setting)).setText(R.string.turn_page_lr);
        }

        // Restores clickability of the clear-cache row on every refresh, whatever state it was
        // left in.
        findViewById(R.id.layout_clear_cache).setClickable(true);
    }


    /**
     * The framework calls this before each showing of a managed dialog, after onCreateDialog has
     * built it. State is re-applied here because the built dialog object is kept and shown again.
     */
    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog) {
        // Ids 1, 2, 5, 6 and 10 get dismiss and cancel listeners that are told which id closed,
        // replacing any listeners set on an earlier showing.
        switch (id) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 10:
                dialog.setOnDismissListener(new SettingOtherDialogDismissListener(this, id));
                dialog.setOnCancelListener(new SettingOtherDialogCancelListener(this, id));
                break;
            case 8:
                // Dialog 8 is the file browser's sort picker; its choice is checked here.
                Dialog diaog = dialog;
                FileBrowserHelper.prepareSortDialog(diaog, settingsManager.getShelfSort());
                break;
            case 9:
                // Each row panel and the control inside it are routed to pageSettingListener, so a
                // tap on a row or on its control reaches one handler.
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
                // The radio pair is cleared, then exactly one is selected from the stored mode: 0
                // selects rdo_1, anything else selects rdo_2.
                pageSettingView.findViewById(R.id.rdo_1).setSelected(false);
                pageSettingView.findViewById(R.id.rdo_2).setSelected(false);

                if (settingsManager.getPageTurnMode() == 0) {
                    pageSettingView.findViewById(R.id.rdo_1).setSelected(true);
                    pageSettingView.findViewById(R.id.rdo_2).setSelected(false);
                } else {
                    pageSettingView.findViewById(R.id.rdo_1).setSelected(false);
                    pageSettingView.findViewById(R.id.rdo_2).setSelected(true);
                }

                // Whatever state an earlier showing left on these shared toggles is overwritten
                // with the stored flags.
                pageSettingView.findViewById(R.id.turn_page_efect).setSelected(settingsManager.isPageTurnEffectEnabled());
                pageSettingView.findViewById(R.id.checkBox_save_one_line).setSelected(settingsManager.isSaveOneLineEnabled());
                pageSettingView.findViewById(R.id.check_always_turn_next).setSelected(settingsManager.isAlwaysTurnNextEnabled());
                // The current skin is applied to the five controls on every showing.
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.rdo_1), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.rdo_2), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.turn_page_efect), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.checkBox_save_one_line), false);
                SkinManager.getInstance().applySkin(pageSettingView.findViewById(R.id.check_always_turn_next), false);

                settingsManager.getPageTurnMode();
                break;

            // Ids not handled above get the framework's default preparation.
            default:
                super.onPrepareDialog(id, dialog);
        }

    }


    /**
     * Builds a managed dialog on its first request. Ids 5, 6 and 10 are single-choice lists
     * pre-checked at the stored index, 8 comes from FileBrowserHelper, 9 wraps the shared
     * page-setting view, and any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog2 ret = null;
        switch (id) {
            case 5:
                int screenOrientation = SettingContent.getInstance().getScreenOrientation();
                AlertDialogBuilder oDialog = new AlertDialogBuilder(this);
                oDialog.setTitle(R.string.screen_orientation);
                // The checked item is the stored orientation index; a pick or a cancel is handled
                // by listeners that hold this activity.
                oDialog.setSingleChoiceItems(R.array.orientation_option, screenOrientation, new SettingOtherOrientationChoiceListener(this));
                oDialog.setNegativeButton(R.string.cancel, new SettingOtherOrientationCancelListener(this));
                ret = oDialog.create();
                break;
            case 6:
                int cumulateTime = SettingContent.getInstance().getCumulateTime();
                // Uses the same debug switch as refreshViews, so the dialog and the label index
                // the same array, and the choice listener receives that array id.
                int select = R.array.options_cumulate_time;
                if (NotificationConfig.getInstance().isDebugEnabled()) {
                    select = R.array.options_cumulate_time_test;
                }
                AlertDialogBuilder cDialog = new AlertDialogBuilder(this);
                cDialog.setTitle(R.string.setting_eye_strain);
                cDialog.setSingleChoiceItems(select, cumulateTime, new SettingOtherEyeStrainChoiceListener(this, select));
                cDialog.setNegativeButton(R.string.cancel, new SettingOtherEyeStrainCancelListener(this));
                ret = cDialog.create();
                break;
            case 10:
                AlertDialogBuilder kDialog = new AlertDialogBuilder(this);
                kDialog.setTitle(R.string.label_keep_screen_on);
                int index = ScreenPowerHelper.getKeepScreenOnIndex();
                kDialog.setSingleChoiceItems(R.array.options_keep_screen_on, index, new SettingOtherKeepScreenOnChoiceListener(this));
                kDialog.setNegativeButton(R.string.cancel, new SettingOtherKeepScreenOnCancelListener(this));
                ret = kDialog.create();
                break;
            case 8:
                // This local shadows the field. Since the dialog is built once, the sort order and
                // sort value passed to the listener are those read at first creation.
                SettingContent settingsManager = SettingContent.getInstance();
                int base_color = settingsManager.getShelfSortOrder();
                int distance = settingsManager.getShelfSort();
                return FileBrowserHelper.createSortDialog(this, new SettingOtherShelfSortListener(this, base_color, distance));
            case 9:
                AlertDialogBuilder pDialog = new AlertDialogBuilder(this);
                pDialog.setTitle(R.string.page_setting);

                pDialog.setPositiveButton(R.string.common_btn_confirm, new SettingOtherPageSettingConfirmListener(this));
                pDialog.setNegativeButton(R.string.cancel, new SettingOtherPageSettingCancelListener(this));
                ret = pDialog.create();
                // The custom view is attached after create(), and refreshLayout follows so the
                // dialog lays out with that view.
                ret.setCustomView(pageSettingView);
                ret.refreshLayout();
                break;
            default:
                ret = null;
                break;
        }
        return ret;
    }


    /**
     * Shows the shelf-sort label for the given index. Nothing changes when the label view is
     * missing, the index is negative, or it is at or past the end of list_sort.
     */
    final void updateShelfSort(int shelfSort) {

        if (shelfSortText == null || shelfSort < 0) {
            return;
        }

        String[] list_sorts = this.getResources().getStringArray(R.array.list_sort);
        if (list_sorts != null) {
            if (shelfSort < list_sorts.length) {
                String sort = list_sorts[shelfSort];
                // Only the part before the full-width parenthesis is shown
                int index = sort.indexOf('（');
                // For example, an entry "Name（A-Z）" shows "Name", while an entry without the
                // full-width parenthesis is shown whole.
                if (index != -1) {
                    shelfSortText.setText(sort.substring(0, index));
                } else {
                    shelfSortText.setText(sort);
                }
            }
        }


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only an initial back press (repeat count 0) that canClickBack allows reaches the default
        // handling. Every other key event, including repeats of a held back key, returns true and
        // is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (canClickBack()) {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }
}
