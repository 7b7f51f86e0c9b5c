/*
 * onCreate builds the screen, inflates the options dialog view once, caches the chapter-title
 * strings and wires the rows; onResume then redraws every summary from the stored values.
 * onCreateDialog builds each dialog with the current checked item. onPrepareDialog gives ids 5, 6
 * and 10 listeners that remove the dialog once it closes, so each show rebuilds it. Dialog 9 is
 * kept and re-synced from settings before each show. The restore-defaults confirm dialog is built
 * on first use and reused.
 */
package com.baidu.shucheng.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng.ui.frame.SlidingBackActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.power.SavePower;
import com.baidu.shucheng91.util.theme.ThemeManager;

/**
 * Settings screen. It binds summary labels and buttons to AppSettings and SavePower, and hosts
 * the dialogs with ids 5, 6, 9 and 10.
 */
public class SettingSenior extends SlidingBackActivity {

	AppSettings settings;
	boolean settingsChanged;
	/**
	 * Summary labels looked up in bindViews; the code null-checks them before each write.
	 */
	TextView sizeText;
	TextView modeText;
	TextView powerText;
	/**
	 * Content of options dialog 9. It is inflated once and reused, so the toggle states stay on
	 * these views between shows until bindOptionItems resets them.
	 */
	View dialogView;

	/**
	 * Static so TitleChoiceListener can read it; it is refilled on each onCreate and indexed by
	 * the chapter-title mode.
	 */
	static String[] itemTitles;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, which look up views in this layout.
        setContentView(R.layout.setting_layout);
        ((TextView) findViewById(R.id.title)).setText(R.string.setting);
        findViewById(R.id.home_back).setOnClickListener(new FinishClickListener(this));
        dialogView = View.inflate(this, R.layout.dialog_setting_option_layout, null);
        itemTitles = getResources().getStringArray(R.array.chapterTitle);
        settings = AppSettings.getInstance();
        // clearClickListener is declared further down, but field initializers run at construction,
        // before onCreate, so it is already set here.
        findViewById(R.id.restore_default).setOnClickListener(clearClickListener);
        bindViews();
    }
    
    private View.OnClickListener clearClickListener = new ShowClearDialogListener(this);

	/**
	 * Builds the confirm dialog on the first call and then reuses it; OK runs ConfirmClearListener
	 * and Cancel runs NoopClickListener.
	 */
	final void showClearConfirm() {
		if (confirmDialog == null) {
			confirmDialog = new AlertDialogBuilder(this)
					.setTitle(getString(R.string.ask_content))
					.setPositiveButton(getString(R.string.ok),
							new ConfirmClearListener(this))
					.setNegativeButton(getString(R.string.cancel),
							new NoopClickListener(this)).create();
		}
		confirmDialog.show();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the labels show the current stored values.
		refreshSettings();
	}
    
    /**
     * Also called from RefreshUiTask after a reset. Besides redrawing, it makes the clear row
     * clickable again.
     */
    final void refreshSettings() {
        updateLabels();
        findViewById(R.id.clear).setClickable(true);
    }
    
    /**
     * Uses views from the content layout, so it must run after setContentView; onCreate calls it
     * last.
     */
    private void bindViews() {
        sizeText = (TextView)findViewById(R.id.title_summary);
        modeText = (TextView)findViewById(R.id.mode_summary);
        powerText = (TextView)findViewById(R.id.power_summary);
        findViewById(R.id.title_button).setOnClickListener(mainClickListener);
        findViewById(R.id.title_button1).setOnClickListener(mainClickListener);
		findViewById(R.id.title_button2).setOnClickListener(mainClickListener);
		findViewById(R.id.clear).setOnClickListener(mainClickListener);
		findViewById(R.id.title_button3).setOnClickListener(mainClickListener);
		findViewById(R.id.title_button_theme).setOnClickListener(mainClickListener);
    }
    
    private View.OnClickListener mainClickListener = new MainClickListener(this);
	

    /**
     * Called for an id only until removeDialog drops that dialog. Dialogs 5 and 6 open with the
     * current mode checked, and any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case 9:
            dialog = createOptionsDialog();
            break;
        case 5:
        	// The current mode is the checked row; for example mode 2 highlights the third title.
        	int checkedItem = AppSettings.getInstance().getChapterTitleMode();
            dialog = new AlertDialogBuilder(this).setTitle(R.string.title_size).setSingleChoiceItems(R.array.chapterTitle, 
            		checkedItem, new TitleChoiceListener(this)).setNegativeButton(R.string.cancel, new CancelOptionListener(this)).create();
        	break;
        case 6:
            dialog = new AlertDialogBuilder(this).setTitle(R.string.title_read_mode).setSingleChoiceItems(R.array.readMode, 
            		AppSettings.getInstance().getReadMode(), new SettingChoiceListener(this)).setNegativeButton(R.string.cancel, new CancelClickListener(this)).create();
            break;
        case 10:
        	AlertDialogBuilder builder = new AlertDialogBuilder(this);
        	 builder.setTitle(R.string.setting_power_title);
        	 builder.setSingleChoiceItems(R.array.powerMode, SavePower.getMode(), new PowerChoiceListener(this));
        	 builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
        	return builder.create();
        }
        return dialog;
    }
    
    /**
     * Runs before every show. For 9 it re-syncs the toggles from settings. For the list dialogs it
     * attaches remove-on-close listeners, so the next show rebuilds the dialog and its checked row
     * follows the newly stored mode.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
        case 9:
            bindOptionItems();
            break;
        case 1:
        case 5:
        case 6:
        case 10:
        	dialog.setOnDismissListener(new DismissDialogListener(this, id));
    		dialog.setOnCancelListener(new CancelDismissDialogListener(this, id));
        	break;
        default:
            super.onPrepareDialog(id, dialog);
        }
    }
    /**
     * Wires every item and label to the shared toggle listener, then sets each selection from
     * settings, so taps from a cancelled earlier show are discarded. Line-spacing mode 0 selects
     * line0 and any other mode selects line1. The theme is applied to the five toggle views after
     * their state is set.
     */
    private void bindOptionItems() {
        dialogView.findViewById(R.id.line_text0).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.line_text1).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.light_text0).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.light_text2).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.brightness1).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.line0).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.line1).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.light0).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.light1).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.light2).setOnClickListener(toggleClickListener);
        dialogView.findViewById(R.id.line0).setSelected(false);
        dialogView.findViewById(R.id.line1).setSelected(false);
        if(settings.getLineSpacingMode() == 0) {
        	dialogView.findViewById(R.id.line0).setSelected(true);
        	dialogView.findViewById(R.id.line1).setSelected(false);
        } else {
        	dialogView.findViewById(R.id.line0).setSelected(false);
        	dialogView.findViewById(R.id.line1).setSelected(true);
        }
        dialogView.findViewById(R.id.light0).setSelected(settings.isFirstOptionChecked());
        dialogView.findViewById(R.id.light1).setSelected(settings.isSecondOptionChecked());
        dialogView.findViewById(R.id.light2).setSelected(settings.isThirdOptionChecked());
        ThemeManager.getInstance().applyTheme(dialogView.findViewById(R.id.line0), false);
        ThemeManager.getInstance().applyTheme(dialogView.findViewById(R.id.line1), false);
        ThemeManager.getInstance().applyTheme(dialogView.findViewById(R.id.light0), false);
        ThemeManager.getInstance().applyTheme(dialogView.findViewById(R.id.light1), false);
        ThemeManager.getInstance().applyTheme(dialogView.findViewById(R.id.light2), false);
    }
    
    private View.OnClickListener toggleClickListener = new OptionToggleListener(this);
    
    /**
     * OK saves the toggles through SaveSettingsListener; Cancel leaves the stored settings as they
     * were.
     */
    private Dialog createOptionsDialog() {
        AlertDialog2 dialog = new AlertDialogBuilder(this).setTitle(R.string.go_option)
                .setView(dialogView).setPositiveButton(R.string.ok, new SaveSettingsListener(this))
                .setNegativeButton(R.string.cancel, new CancelButtonListener(this)).create();
        dialog.setExpandContent(true);
        return dialog;
    }
    
    /**
     * Each stored mode indexes its label array, so it must lie within that array's range; for
     * example read mode 1 shows readMode[1].
     */
    private void updateLabels() {
        if (sizeText != null) {
            sizeText.setText(itemTitles[settings.getChapterTitleMode()]);
        }
        if (modeText != null) {
            modeText.setText(getResources().getStringArray(R.array.readMode)[settings.getReadMode()]);
        }
        if(powerText != null){
        	powerText.setText(getResources().getStringArray(R.array.powerMode)[SavePower.getMode()]);
        }
        if(settings.getLineSpacingMode() == 0) {
        	((TextView) findViewById(R.id.line_summary)).setText(R.string.read_line_small);
        } else {
        	((TextView) findViewById(R.id.line_summary)).setText(R.string.read_line_big);
        }
    }
    
    /**
     * Built on the first showClearConfirm call and kept while the activity lives.
     */
    private AlertDialog2 confirmDialog = null;
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reaches the superclass only on its first press, with no repeat, and only when
		// canGoBack allows it; every other key, and a held back key such as one with repeat count
		// 1, is consumed by returning true.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && canGoBack()) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
