/*
 * Previews a single colour scheme passed in the intent: its asset image fills the image view and
 * its text colour is applied to a sample text. Choosing the use menu item applies the scheme,
 * flags the colour change, reports the usage and closes with RESULT_OK.
 */
package com.baidu.shucheng91.setting.color;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.setting.SettingContent;

import java.io.IOException;
import java.io.InputStream;

public class ColorSchemeViewer extends BaseActivity {

	private ColorSchemeInfo scheme = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The intent must carry a ColorSchemeInfo under "scheme"; each later step dereferences it.
		scheme = (ColorSchemeInfo)getIntent().getSerializableExtra("scheme");
		settingContent = SettingContent.getInstance();
		
		this.setContentView(R.layout.color_scheme_viewer_layout);
		InputStream mResAsset = null;
		// An asset that cannot be opened is ignored and leaves the stream null.
		try {
			mResAsset = this.getAssets().open(scheme.getImagePath());
		} catch (IOException e) {}
		Drawable bitmapImg = Drawable.createFromStream(mResAsset, scheme.getImagePath());
		// The stream is closed only after createFromStream has read from it.
		if (mResAsset != null) {
			try {
				mResAsset.close();
			} catch (IOException e) {}
		}
		this.findViewById(R.id.image_id).setBackgroundDrawable(bitmapImg);
		if (bitmapImg == null) {
			// no preview image ships: the scheme's page colour stands for it
			this.findViewById(R.id.image_id).setBackgroundColor(scheme.getBackgroundColor());
		}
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

	/** "Use" makes the scheme the reader's. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.use_colorscheme) {
			scheme.apply();
			settingContent.setColorChanged(true);
			com.baidu.shucheng91.util.scheme.SchemeUsage.onSchemeUsed(scheme.getName());
			// RESULT_OK tells the caller that the scheme was applied.
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
