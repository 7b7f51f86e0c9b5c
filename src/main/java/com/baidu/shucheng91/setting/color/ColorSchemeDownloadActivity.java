/*
 * Shows the repository's colour schemes in a grid. onCreate first takes whatever list the
 * repository already holds, then a background thread blocks in awaitList and, back on the UI
 * thread, reloads schemes and tells the adapter its data changed. The adapter and the item click,
 * return and handler helpers are all built with this activity.
 */
package com.baidu.shucheng91.setting.color;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.util.resource.ResourceColors;
import com.baidu.shucheng91.setting.ColorSchemeItem;
import com.baidu.shucheng91.setting.ColorSchemeRepository;

import java.util.List;

public class ColorSchemeDownloadActivity extends BaseActivity {
	
	List<ColorSchemeItem> schemes = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		schemes = ColorSchemeRepository.getInstance(this).getSchemes();
		
		this.setContentView(R.layout.colorscheme_layout);
		GridView gridView = (GridView)findViewById(R.id.colorscheme_grid);
		findViewById(R.id.colorscheme_layout).setBackgroundColor(ResourceColors.getColor("list_background"));
		gridView.setAdapter(new DownloadSchemeAdapter(this));
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		gridView.setOnItemClickListener(itemClickListener);
		
		// INVISIBLE hides the bottom bar and the progress indicator while keeping their space in
		// the layout.
		findViewById(R.id.colorscheme_bottom).setVisibility(View.INVISIBLE);
		findViewById(R.id.progress_large).setVisibility(View.INVISIBLE);
		findViewById(R.id.return_button).setOnClickListener(new DownloadReturnClickListener(this));
		// the list read above is the last run's; it is read again once this run's fetch has ended
		final ColorSchemeRepository repository = ColorSchemeRepository.getInstance(this);
		final BaseAdapter adapter = (BaseAdapter) gridView.getAdapter();
		// The wait runs on its own thread so awaitList never blocks the UI thread.
		new Thread(new Runnable() {
			public void run() {
				repository.awaitList();
				runOnUiThread(new Runnable() {
					public void run() {
						// schemes is only reassigned here on the UI thread, just before
						// notifyDataSetChanged, so the field never changes while the UI thread is
						// reading it.
						schemes = repository.getSchemes();
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSkinChanged(boolean skinChanged) {
		// Re-applies the skin's backgrounds to the layout, the bottom bar and the return button
		// before the base class handles the change.
		ResourceColors.applyBackground(
				findViewById(R.id.colorscheme_layout), "list_background");
		ResourceColors.applyBackground(
				findViewById(R.id.layout_bottom), "default_title");
		ResourceColors.applyBackground(
				findViewById(R.id.return_button), "default_button_back_selector");
		super.onSkinChanged(skinChanged);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new DownloadItemClickListener(this);
	
	Handler handler = new DownloadHandler(this);
	
}
