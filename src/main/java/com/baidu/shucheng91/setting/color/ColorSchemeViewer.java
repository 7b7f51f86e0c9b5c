package com.baidu.shucheng91.setting.color;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.setting.SettingContent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the preview image and text color of the ColorSchemeInfo passed as the "scheme" extra.
 */
public class ColorSchemeViewer extends BaseActivity {

	private ColorSchemeInfo scheme = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The "scheme" extra is required. Without it the getImagePath call below throws a
		// NullPointerException.
		scheme = (ColorSchemeInfo)getIntent().getSerializableExtra("scheme");
		// Reassigns the inherited settingContent field to the shared SettingContent instance.
		settingContent = SettingContent.getInstance();
		
		this.setContentView(R.layout.color_scheme_viewer_layout);
		InputStream mResAsset = null;
		try {
			mResAsset = this.getAssets().open(scheme.getImagePath());
		} catch (IOException e) {}
		Drawable bitmapImg = Drawable.createFromStream(mResAsset, scheme.getImagePath());
		this.findViewById(R.id.image_id).setBackgroundDrawable(bitmapImg);
		this.findViewById(R.id.back).setOnClickListener(new ViewerBackClickListener(this));
		((TextView)findViewById(R.id.color_text_id)).setTextColor(scheme.getTextColor());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_use_colorscheme, menu);
	    return true;
	}
}
