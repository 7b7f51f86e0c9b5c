/*
 * Lets the user choose the reader's text and background colours while previewing them on a demo
 * text panel. onCreate takes the starting colours, picker points and positions from the saved
 * scheme, or from the day or night defaults when no scheme is found, and hands all three to the
 * picker view. applyColor writes a picked colour into the shared colors array, raises the matching
 * changed flag and repaints the preview. onPause saves only what those flags mark as changed, and
 * finish returns whether the background changed as the result code.
 */
package com.baidu.shucheng91.setting.color;

import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.text.textpanel.TextDemoPanel;
import com.baidu.shucheng91.common.view.ColorPickerView;
import com.baidu.shucheng91.common.view.OnColorChangedListener;
import com.baidu.shucheng91.util.scheme.SchemeUsage;
import com.baidu.shucheng91.setting.SettingContent;
import com.nd.android.pandareaderlib.util.LogUtil;

public class ColorPickerActivity extends BaseActivity {
	
	private ColorPickerView colorPicker;
	private int mode;
	
	TextDemoPanel demoPanel;
	private ColorSchemeInfo scheme;
	boolean textColorChanged, backgroundChanged;
	
	/**
	 * Slot 0 holds the text colour and slot 1 the background colour; applyColor, onSkinChanged and
	 * onPause all index it this way.
	 */
	int[] colors = new int[2];
	/**
	 * onCreate replaces this array and positions in either branch, so these starting values never
	 * reach the picker.
	 */
	PointF[] points = { new PointF(-99999,-99999), new PointF(-99999,-99999) };
	float[] positions = { 0, 0 };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_color_picker);
		
		View rootView = findViewById(R.id.main);
		rootView.setBackgroundColor(settingContent.getBackgroundColor());
		rootView.requestLayout();
		
		textColorChanged = false;
		backgroundChanged = false;
		
		// Defaults to 0 when the extra is absent; only mode 1 selects the colour-picker title and
		// lets onPause switch the background mode.
		mode = getIntent().getIntExtra("mode_setting", 0);
		
		String schemeName = SettingContent.getInstance().getColorSchemeName();
		String gameTime = schemeName;
		// An empty saved name falls back to the default scheme name; getScheme can still return
		// null, which the else branch handles.
		if (TextUtils.isEmpty(schemeName)) {
			gameTime = ColorSchemeInfo.getDefaultSchemeName();
		}
		scheme = ColorSchemeInfo.getScheme(gameTime);
		// With a scheme, the existing colors array is kept and only its two slots are overwritten;
		// without one, all three arrays are swapped for the day or night set chosen by the current
		// night mode.
		if (scheme != null) {
			colors[0] = scheme.getTextColor();
			colors[1] = scheme.getBackgroundColor();
			points = scheme.getColorPoints();
			positions = scheme.getColorPositions();
		} else {
			if (!SettingContent.getInstance().isNightMode()) {
				colors = SettingContent.getDayColors();
				points = SettingContent.getDayColorPoints();
				positions = SettingContent.getDayColorPositions();
			} else {
				colors = SettingContent.getNightColors();
				points = SettingContent.getNightColorPoints();
				positions = SettingContent.getNightColorPositions();
			}
		}
		
		demoPanel = (TextDemoPanel)findViewById(R.id.text_draw);
		demoPanel.layoutText();
		demoPanel.setDrawMode(1);
		demoPanel.setParagraphData(getResources().getString(R.string.demo_paragraph_1),
			getResources().getString(R.string.demo_paragraph_2));
		demoPanel.setOnClickListener(demoClickListener);
		
		colorPicker = (ColorPickerView) findViewById(R.id.color_picker);
		colorPicker.setMode(mode);
		colorPicker.setTitle(mode == 1 ? R.string.title_color_picker : R.string.title_text_color_picker);
		colorPicker.setColorPickerBitmapResource(R.drawable.text_color_picker,
				R.drawable.text_color_selected, R.drawable.text_color_rector);
		colorPicker.setSecendColorPickerBitmapResource(R.drawable.ground_color_picker, 
				R.drawable.ground_color_selected, R.drawable.ground_color_rector);
		colorPicker.setColor(colors, positions, points);
		colorPicker.setOnColorChangedListener(colorChangedListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSkinChanged(boolean skinChanged) {
		Drawable background = null;
		// A failure to load the skin background is logged and leaves background null, so the panel
		// falls back to the plain colour in slot 1.
		try {
			background = settingContent.getBackgroundDrawable(this);
		} catch (Throwable e) {
			LogUtil.error(e);
		}
		
		if (demoPanel != null) {
			demoPanel.setDrawMode(1);
			if(background != null) {
				if (settingContent.useUntiledBackground()) {
					demoPanel.setBackgroundDrawable(background);
				} else if (background instanceof BitmapDrawable) {
					BitmapDrawable bd = (BitmapDrawable)background;
					bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					bd.setDither(true);
					demoPanel.setBackgroundDrawable(bd);
				} else {
					demoPanel.setBackgroundDrawable(background);
				}
			} else {
				demoPanel.setBackgroundColor(colors[1]);
			}
			demoPanel.invalidate();
		}
		super.onSkinChanged(skinChanged);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Nothing is saved unless applyColor raised a flag; points and positions are saved
		// whenever either colour changed.
		if (textColorChanged || backgroundChanged) {
			SettingContent st = SettingContent.getInstance();
			st.setColorPoints(points);
			st.setColorPositions(positions);
			if (backgroundChanged) {
				st.setBackgroundColor(colors[1]);
			}
			if (textColorChanged) {
				st.setTextColor(colors[0], -1);
			}
			
			if (scheme != null) {
				String schemeName = scheme.getName();
				if (mode == 1) {
					st.setBackgroundMode(2);
					settingContent.setColorSchemeName(schemeName);
				}
				// A failure in the usage report is logged and does not stop the flags below from
				// being set.
				try {
					SchemeUsage.onSchemeUsed(schemeName);
				} catch (Exception e1) {
					LogUtil.error(e1);
				}
			}
			
			settingContent.setColorChanged(true);
			settingContent.setColorSchemeType(2);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean isNeedExcuteFlingExit() {
		return false;
	}
	
	@Override
	public void finish() {
		// 1 when the background changed, otherwise 0, for every call of finish, including the one
		// from the back key.
		setResult(backgroundChanged ? 1 : 0);
		super.finish();
	}
	
	// Index 1 is the background color, any other index the text color.
	void applyColor(int index, int color) {
		// The colour is stored even when demoPanel is null, but the flags are only raised when it
		// exists, so without a panel onPause saves nothing.
		colors[index] = color;
		if (demoPanel != null) {
			if (index == 1) {
				backgroundChanged = true;
				// The background drawable is released first so the plain colour is what the panel
				// shows.
				demoPanel.releaseBackground();
				demoPanel.setBackgroundColor(color);
			} else {
				textColorChanged = true;
				demoPanel.setColor(color);
			}
			demoPanel.invalidate();
		}
	}
	
	/**
	 * Field initialisers run when the activity is constructed, so both listeners exist before
	 * onCreate attaches them.
	 */
	private OnColorChangedListener colorChangedListener = new PickerColorChangedListener(this);
	
	private View.OnClickListener demoClickListener = new DemoPanelClickListener(this);
}
