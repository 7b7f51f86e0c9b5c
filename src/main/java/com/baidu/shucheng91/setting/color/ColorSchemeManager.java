/*
 * Screen for browsing colour schemes a page at a time. onCreate hides the grid, shows the large
 * progress indicator, wires the page buttons and item selection, and starts SchemeLoadThread last,
 * once the listeners are in place. The package-visible fields are the state that the listener,
 * thread and handler helpers, each built with this activity, can reach.
 */
package com.baidu.shucheng91.setting.color;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.setting.SettingContent;

public class ColorSchemeManager extends BaseActivity {

	ColorSchemeInfo[] schemes = null;
	int currentPage = 1;
	Context context = null;
	SettingContent settings = null;
	int pageOffset = 0;
	ColorSchemeInfo[] pageSchemes = new ColorSchemeInfo[4];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, which follows below.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		settings = SettingContent.getInstance();
		context = this.getBaseContext();
		this.setContentView(R.layout.colorscheme_layout);
		this.findViewById(R.id.colorscheme_grid).setVisibility(View.GONE);
		this.findViewById(R.id.progress_large).setVisibility(View.VISIBLE);
		
		findViewById(R.id.prev_page).setOnClickListener(prevPageListener);
		findViewById(R.id.next_page).setOnClickListener(nextPageListener);
		
		((GridView)findViewById(R.id.colorscheme_grid)).setOnItemSelectedListener(itemSelectedListener);
		new SchemeLoadThread(this).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The custom title layout is installed on every resume, then its label text is set and the
		// padding of the title's parent is zeroed.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title);
		((TextView)this.findViewById(R.id.left_text)).setText(getString(R.string.colorscheme_label));
		((View)((RelativeLayout)this.findViewById(R.id.custom_title)).getParent()).setPadding(0, 0, 0, 0);
	}
	
	@Override
	public void onSkinChanged(boolean skinChanged) {
		super.onSkinChanged(skinChanged);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_colorscheme_manager, menu);
	    return true;
	}
	
	/**
	 * Field initialisers run at construction, so these listeners and the handler exist before
	 * onCreate uses them.
	 */
	AdapterView.OnItemSelectedListener itemSelectedListener = new SchemeItemSelectedListener(this);
	
	View.OnClickListener prevPageListener = new PrevPageClickListener(this);
	
	View.OnClickListener nextPageListener = new NextPageClickListener(this);
	
	Handler loadHandler = new SchemeLoadHandler(this);
	
	AdapterView.OnItemClickListener schemeClickListener = new SchemeItemClickListener(this);

}
