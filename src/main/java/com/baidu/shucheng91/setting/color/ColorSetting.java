/*
 * Font settings screen: labelled rows for size, style, colour, spacing, line spacing and type, a
 * demo text panel that previews them, and a FontSettingHolder panel placed in the container.
 * onResume reloads everything from SettingContent and pushes it into the demo panel and the value
 * labels. Size, font spacing and line spacing are picked in dialogs 1, 3 and 4; a text colour
 * arrives as a palette index through onActivityResult with request code 1, which
 * onPaletteColorPicked also uses. Lifecycle, key and skin calls are passed on to demoHelper and
 * panelFragment whenever they exist.
 */
package com.baidu.shucheng91.setting.color;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.bookread.text.textpanel.TextDemoPanel;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.holder.HolderFactory;
import com.baidu.shucheng91.holder.PanelHolder;
import com.baidu.shucheng91.setting.ColorSettingHelper;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.setting.holder.FontSettingHolder;
import com.nd.android.pandareaderlib.util.LogUtil;

public class ColorSetting extends BaseActivity{
	
	TextDemoPanel demoPanel;
	private ImageView fontColorView;
	TextView fontSizeView;
	TextView lineSpacingView;
	TextView fontSpacingView;
	private TextView fontTypeView;
	private TextView fontStyleView;
	
	private FrameLayout container;
	private PanelHolder panelFragment;
	
	private String boldLabel;
	private String italicLabel;
	private String underlineLabel;
	private boolean italicEnabled;
	private boolean underlineEnabled;
	private boolean boldEnabled;
	
	private ColorSettingHelper demoHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.color_layout);

		boldLabel = getString(R.string.bold_type);
		italicLabel = getString(R.string.italic_type);
		underlineLabel = getString(R.string.underline);
		
		findViewById(R.id.label_font_size).setOnClickListener(labelClickListener);
		findViewById(R.id.label_font_style).setOnClickListener(labelClickListener);
		findViewById(R.id.label_font_color).setOnClickListener(labelClickListener);
		findViewById(R.id.label_font_spacing).setOnClickListener(labelClickListener);
		findViewById(R.id.label_line_spacing).setOnClickListener(labelClickListener);
		findViewById(R.id.label_font_type).setOnClickListener(labelClickListener);
		
		
		fontSizeView = (TextView) findViewById(R.id.font_size_value);
		fontStyleView = ((TextView) findViewById(R.id.font_style_value));
		fontSpacingView = (TextView) findViewById(R.id.font_spacing_value);
		lineSpacingView = (TextView) findViewById(R.id.line_spacing_value);
		fontTypeView = (TextView) findViewById(R.id.font_type_value);
		fontColorView = (ImageView) findViewById(R.id.font_color_value);
		container = (FrameLayout)findViewById(R.id.container);
		demoPanel = (TextDemoPanel) findViewById(R.id.textDemoPanel);
		demoPanel.setPadding(5, 20, 5, 0);
		demoPanel.layoutText();
		demoPanel.invalidate();
		
		// A failure here is logged and leaves demoHelper null; every later use checks for null.
		try {
			demoHelper = new ColorSettingHelper(this, demoPanel);
		} catch(Exception e) {
			LogUtil.error(e);
		}
		
		if (panelFragment == null) {
			panelFragment = HolderFactory.create(FontSettingHolder.class, this, getIntent().getExtras());
			// The holder's view is added to fill the container, and onAttached is called, only
			// when the holder, its view and the container all exist.
			if (panelFragment != null && panelFragment.getView() != null  && container != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				container.addView(panelFragment.getView(), params);
				panelFragment.onAttached();
			}
		}
	}
	
	private View.OnClickListener labelClickListener = new LabelClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			// Back is first offered to the helper and then to the panel; if either consumes it,
			// nothing else happens.
			if ((demoHelper != null && demoHelper.onKeyDown(keyCode)) ||
				(panelFragment != null && panelFragment.onKeyDown(keyCode, event))) {
				return true;
			}
			
			// Otherwise a night mode that differs from the saved one is reset to the saved value.
			// Every key, including back, then returns false without calling super.
			if (SettingContent.getInstance().isNightMode() != SettingContent.getInstance().isSavedNightMode()) {
				SettingContent.getInstance().setNightMode(SettingContent.getInstance().isSavedNightMode());
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A result code from 0 to 11 is a palette index: for example 3 puts colorPalette[3],
		// rgb(22, 143, 219), on the panel and into the settings. Index 4 is applied, but
		// saveTextColor is not called for it.
		if (requestCode == 1 && resultCode >= 0 && resultCode < colorPalette.length) {
			demoPanel.setColor(colorPalette[resultCode]);
			SettingContent.getInstance().setTextColor(colorPalette[resultCode], resultCode);
			if (resultCode != 4) {
				SettingContent.getInstance().saveTextColor();
			}
		} else if (requestCode == 4001 && resultCode == -1) {
			fontStyleView.setText(SettingContent.getInstance().getFontStyleName());
		}
		demoPanel.invalidate();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		SettingContent.getInstance().refreshSettings();
		this.demoPanel.setColor(settingContent.getTextColor());
		
		// A negative size index is clamped to 0 for the panel, whose text size is the index plus
		// 12: index 4 gives 16.
		int size = SettingContent.getInstance().getFontSizeIndex();
		if (size < 0) {
			size = 0;
		}
		demoPanel.setTextsize(size + 12);
		
		int v_spacing = SettingContent.getInstance().getLineSpacing();
		// -1 marks an unset value; the panel then uses 4 for line spacing and 0 for font spacing.
		if (v_spacing != -1) {
			demoPanel.setV_spacing(v_spacing);
		} else {
			demoPanel.setV_spacing(4);
		}
		
		int spacing = SettingContent.getInstance().getFontSpacing();
		if (spacing != -1) {
			demoPanel.setH_spacing(spacing);
		} else {
			demoPanel.setH_spacing(0);
		}
		
		// A non-null style turns the effect on; a null style turns it off.
		if (SettingContent.getInstance().getBoldStyle() != null) {
			boldEnabled = true;
			demoPanel.setBold(true);
		} else {
			boldEnabled = false;
			demoPanel.setBold(false);
		}
		
		if (SettingContent.getInstance().getItalicStyle() != null) {
			italicEnabled = true;
			demoPanel.setItalic(true);
		} else {
			italicEnabled = false;
			demoPanel.setItalic(false);
		}
		
		if (SettingContent.getInstance().getUnderlineStyle() != null) {
			underlineEnabled = true;
			demoPanel.setUnderline(true);
		} else {
			underlineEnabled = false;
			demoPanel.setUnderline(false);
		}
		
		demoPanel.layoutText();
		demoPanel.invalidate();
		
		fontColorView.setImageDrawable(new ColorDrawable(SettingContent.getInstance().getTextColor()));
		
		fontSizeView.setText("" + (12 + SettingContent.getInstance().getFontSizeIndex()));
		fontStyleView.setText(SettingContent.getInstance().getFontStyleName());
		
		fontSpacingView.setText(""+ SettingContent.getInstance().getFontSpacing());
		lineSpacingView.setText(""+ SettingContent.getInstance().getLineSpacing());
		// The eight branches cover every combination of the three flags; for example bold and
		// underline without italic gives the bold label, a space and the underline label, and no
		// flag gives an empty string.
		boolean bold = boldEnabled;
		boolean italic = italicEnabled;
		boolean underline = underlineEnabled;
		if (bold && italic && underline) {
			fontTypeView.setText(new StringBuilder(boldLabel).append(" ").append(italicLabel).append(" ").append(underlineLabel).toString());
		} else if (bold && italic && !underline) {
			fontTypeView.setText(new StringBuilder(boldLabel).append(" ").append(italicLabel).toString());
		} else if (bold && !italic && underline) {
			fontTypeView.setText(new StringBuilder(boldLabel).append(" ").append(underlineLabel).toString());
		} else if (!bold && italic && underline) {
			fontTypeView.setText(new StringBuilder(italicLabel).append(" ").append(underlineLabel).toString());
		} else if (bold && !italic && !underline) {
			fontTypeView.setText(boldLabel);
		} else if (!bold && !italic && underline) {
			fontTypeView.setText(underlineLabel);
		} else if (!bold && italic && !underline) {
			fontTypeView.setText(italicLabel);
		} else if (!bold && !italic && !underline) {
			fontTypeView.setText("");
		}
		
		// The helpers resume after the panel and labels hold the fresh settings.
		if (demoHelper != null) {
			demoHelper.onResume();
		}
		if (panelFragment != null) {
			panelFragment.onResume();
		}
	}
	
	@Override
	public void onSkinChanged(boolean skinChanged) {
		if (demoHelper != null) {
			demoHelper.onSkinChanged();
		}
		if (panelFragment != null) {
			panelFragment.onSkinChanged(skinChanged);
		}
		super.onSkinChanged(skinChanged);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (demoHelper != null) {
			demoHelper.onPause();
		}
		if (panelFragment != null) {
			panelFragment.onPause();
		}
		
	}
	
	@Override
	public void onDestroy() {
		// The panel's background is released and the reference dropped before the helpers are
		// destroyed; panelFragment is destroyed only after super.onDestroy.
		demoPanel.releaseBackground();
		demoPanel = null;
		System.gc();
		
		if (demoHelper != null) {
			demoHelper.onDestroy();
		}
		super.onDestroy();
		if (panelFragment != null) {
			panelFragment.onDestroy();
		}
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialogs 1, 3 and 4 get new dismiss and cancel listeners, carrying the dialog id, each
		// time they are shown.
		switch (id) {
			case 1 :
			case 3 :
			case 4 :
				dialog.setOnDismissListener(new SettingDialogDismissListener(this, id));
				dialog.setOnCancelListener(new SettingDialogCancelListener(this, id));
				break;
			default:
				super.onPrepareDialog(id, dialog);
				break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// The checked item is the stored value itself for size and font spacing, but line
			// spacing minus one, so a line spacing of 4 checks item 3. Ids other than 1, 3 and 4
			// return null.
			dialog = new AlertDialogBuilder(this).setTitle(R.string.font_size)
					   .setSingleChoiceItems(R.array.font_size, SettingContent.getInstance().getFontSizeIndex(), new FontSizeSelectListener(this))
					   .setNegativeButton(R.string.cancel, new FontSizeCancelListener(this)).create();
			break;
		case 3:
			dialog = new AlertDialogBuilder(this).setTitle(R.string.font_spacing)
					   .setSingleChoiceItems(R.array.h_spacing, SettingContent.getInstance().getFontSpacing(), new FontSpacingSelectListener(this))
					   .setNegativeButton(R.string.cancel, new FontSpacingCancelListener(this)).create();
			break;
		case 4:
			dialog = new AlertDialogBuilder(this).setTitle(R.string.line_spacing)
					   .setSingleChoiceItems(R.array.v_spacing, SettingContent.getInstance().getLineSpacing() - 1, new LineSpacingSelectListener(this))
					   .setNegativeButton(R.string.cancel, new LineSpacingCancelListener(this)).create();
			break;
		}
		return dialog;
	}
	
	/**
	 * Twelve text colours, filled in the static block below; a result code in onActivityResult
	 * indexes it.
	 */
	private static final int[] colorPalette; 
	
	public static int[] getPalette() {
		// A copy is returned, so callers cannot change the palette.
		return colorPalette.clone();
	}

	/** A colour of the palette panel (FontSettingHolder) was picked: handled as the picker's result. */
	public void onPaletteColorPicked(int index) {
		// An index outside the palette only repaints the demo panel.
		onActivityResult(1, index, null);
	}

	public static int indexOfColor(int colorValue) {
		// Linear search; a colour not in the palette gives 0, the same as black, so a miss cannot
		// be told apart from black.
		for (int i = 0; i < colorPalette.length; i ++) {
			if (colorValue == colorPalette[i]) {
				return i;
			}
		}
		return 0;
	}
	
	static {
		colorPalette = new int[] {
				Color.rgb(0, 0, 0),
				Color.rgb(17, 37, 186),
				Color.rgb(20, 71, 100),
				Color.rgb(22, 143, 219),
				Color.rgb(51, 0, 0),
				Color.rgb(82, 116, 32),
				Color.rgb(112, 186, 6),
				Color.rgb(127, 26, 242),
				Color.rgb(153, 153, 153),
				Color.rgb(205, 1, 1),
				Color.rgb(209, 26, 203),
				Color.rgb(255, 255, 255)
		};
	}
	
}
