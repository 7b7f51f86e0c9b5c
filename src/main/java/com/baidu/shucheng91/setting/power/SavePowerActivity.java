/*
 * Builds the power-saving settings screen from the saved power mode, then re-applies the display
 * power settings each time the screen returns to the foreground. In onCreate, a single flag
 * (whether the mode equals SavePower.MODE_POWER_SAVE) sets the enabled state and text color of
 * three option rows and the selection state of the checkbox. Clicks are handed to listener objects
 * that receive this activity. setTextColors only changes colors, so any code that flips the mode
 * must also update the rows' enabled state itself.
 */
package com.baidu.shucheng91.setting.power;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.util.tracker.ActivityTracker;
import com.baidu.shucheng91.setting.SettingContent;

/**
 * 节电设置
 */
public class SavePowerActivity extends BaseActivity {

	SavePowerHelper powerHelper;
	/**
	 * One listener instance is shared by the title label, the title row and the checkbox, so a tap
	 * on any of the three takes the same path.
	 */
	private View.OnClickListener clickListener = new SavePowerClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_save_power);
		powerHelper = new SavePowerHelper(this, this);
		SettingContent.getInstance();
		// This one flag drives the enabled state of all three rows, the checkbox selection and the
		// text colors, so they agree when the screen opens.
		boolean saveChecked = SettingContent.getPowerMode() == SavePower.MODE_POWER_SAVE;
		 TextView setDayNight = (TextView) findViewById(R.id.setDayNight);
		 setDayNight.setEnabled(saveChecked);
		 setDayNight.setOnClickListener(new DayNightClickListener(this));
		 TextView setLowBattery = (TextView) findViewById(R.id.setLowBattery);
		 setLowBattery.setEnabled(saveChecked);
		 setLowBattery.setOnClickListener(new LowBatteryClickListener(this));
		 TextView setWirelessConnect = (TextView) findViewById(R.id.setWirelessConnect);
		 setWirelessConnect.setEnabled(saveChecked);
		 setWirelessConnect.setOnClickListener(new WirelessClickListener(this));
		 
		TextView title = ((TextView) findViewById(R.id.name_label));
		// Wrap-content sizing makes the label's clickable area only as large as its text.
		ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		title.setLayoutParams(layoutParams);
		title.setText(R.string.set_label_savePowerSet);
		title.setOnClickListener(clickListener);
		findViewById(R.id.save_power_title).setOnClickListener(clickListener);
		View checkBox = findViewById(R.id.checkbox_save_power);
		checkBox.setSelected(saveChecked);
		checkBox.setOnClickListener(clickListener);

        TextView back = (TextView)findViewById(R.id.common_back);
        back.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        back.setOnClickListener(new BackClickListener(this));
        setTextColors(saveChecked);

	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResumed();
		// The singleton is given an application-level context before apply() runs, so it holds no
		// reference to this activity.
		SavePower.getInstance().setContext(SavePower.getAppContext(this));
		SettingContent settingContent = this.settingContent;
		// In save mode, both the singleton's apply() and the static power-save call run; otherwise
		// the user's stored brightness from AppSettings is restored instead.
		if (SettingContent.getPowerMode() == SavePower.MODE_POWER_SAVE) {
			SavePower.getInstance().apply();
			SavePower.applyPowerSave(this);
		} else {
			SavePower.applyBrightness(this, AppSettings.getInstance().getBrightness());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPaused();
	}

	@Override
	public void onSkinChanged(boolean isChangeToNight) {
		super.onSkinChanged(isChangeToNight);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * true sets black text and false sets gray text on the same three rows; enabled state and
	 * click listeners stay unchanged.
	 */
	final void setTextColors(boolean enable) {
		if (!enable) {
			((TextView) findViewById(R.id.setDayNight)).setTextColor(Color.GRAY);
			((TextView) findViewById(R.id.setLowBattery)).setTextColor(Color.GRAY);
			((TextView) findViewById(R.id.setWirelessConnect)).setTextColor(Color.GRAY);
			
		} else {
			((TextView) findViewById(R.id.setDayNight)).setTextColor(Color.BLACK);
			((TextView) findViewById(R.id.setLowBattery)).setTextColor(Color.BLACK);
			((TextView) findViewById(R.id.setWirelessConnect)).setTextColor(Color.BLACK);
		}
	}
}
