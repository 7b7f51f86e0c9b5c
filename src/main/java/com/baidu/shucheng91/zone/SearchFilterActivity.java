/*
 * Shows a list of search filters and returns the user's choices to the caller. The filters come
 * either as an NdSearchFilterData passed in the "args_filter" extra or from a network pull of the
 * "url" extra. Both sources go through SearchFilterDataCallback with type 0. A RefreshDispatcher
 * laid over the list shows the loading, error and "none" states. The listeners and the callback
 * use the static helpers to reset selections, hide or show state views, report load errors and
 * finish with a result. The DataPullover lives from onCreate until onDestroy.
 */
package com.baidu.shucheng91.zone;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.netprotocol.NdDataConst;
import com.baidu.netprotocol.NdSearchFilterData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.view.DispatcherListener;
import com.baidu.shucheng91.common.view.RefreshDispatcher;
import com.baidu.shucheng91.common.view.RefreshListLayout;
import com.baidu.shucheng91.common.view.RefreshListListener;
import com.baidu.shucheng91.download.UrlQueryParser;
import com.baidu.shucheng91.zone.search.SearchFilterAdapter;
import com.baidu.shucheng91.zone.style.StyleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class SearchFilterActivity extends BaseActivity {
    
	/**
	 * Kept hidden; onCreate sets it to GONE and nothing here shows it again.
	 */
	View toolbar;
	private DataPullover dataPullover;
	RefreshListLayout listLayout;
	SearchFilterAdapter adapter;
	TextView footerView;
	NdSearchFilterData filterData;
	RefreshDispatcher dispatcher;
	/**
	 * Read only by showLoadError: when this holds items, a failed reload shows a toast and keeps
	 * the list instead of showing the empty view.
	 */
	ArrayList<NdSearchFilterData.SearchFilter> filters;
	/**
	 * The source URL from the "url" extra. It supplies the "keyword" query value, the part id and
	 * the request address.
	 */
	private String url;
	/**
	 * The value of the "keyword" query parameter, or null if there is none. It is handed back to
	 * the caller as "args_keyword".
	 */
	String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_filter);
		dataPullover = new DataPullover();
		adapter = new SearchFilterAdapter(this);
		Bundle bundle = getIntentExtras();
		url = bundle != null ? bundle.getString("url") : null;
		ContentValues contentValues = UrlQueryParser.parse(url);
    	String value = null;
    	// look up the "keyword" query parameter, ignoring case
    	if (!TextUtils.isEmpty("keyword")){
    		if (contentValues != null && contentValues.size() > 0){
    			Iterator<Map.Entry<String, Object>> iterator = contentValues.valueSet().iterator();
    			if (iterator != null){
    				while (iterator.hasNext()){
    					Map.Entry<String, Object> entry = iterator.next();
    					// Keys are compared in lower case, so "KeyWord=abc" gives "abc". The first
    					// matching entry wins because of the break.
    					if (entry != null && !TextUtils.isEmpty(entry.getKey())  && entry.getKey().toLowerCase(Locale.getDefault()).equals("keyword".toLowerCase(Locale.getDefault()))){
    						value = entry.getValue().toString();
    						break;
    					}
    				}
    			}
    		}
    	}
		keyword = value;
		((TextView) findViewById(R.id.name_label)).setText(R.string.search_filter);
		final TextView backView = (TextView) findViewById(R.id.common_back);
		backView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		backView.setText("");
		backView.setOnClickListener(clickListener);
		toolbar = findViewById(R.id.toolbar);
		toolbar.setVisibility(View.GONE);
		findViewById(R.id.btn_reset).setOnClickListener(clickListener);
		findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
    	footerView = (TextView) View.inflate(this, R.layout.layout_search_filter_footer, null);
		TextView none = null;
		View noneView = View.inflate(this, R.layout.layout_none, null);
		none = (TextView) noneView.findViewById(R.id.none);
		none.setText(R.string.search_filter_none);
		// The dispatcher covers the list. Its content view is the "none" message, and it starts
		// invisible until a state is shown.
		dispatcher = new RefreshDispatcher(this);
		dispatcher.setOnDispatcherListener(dispatcherListener);
		dispatcher.setVisibility(View.INVISIBLE);
		dispatcher.setContentView(noneView);
		listLayout = (RefreshListLayout) findViewById(R.id.refreshListLayout);
		listLayout.setDivider(null);
		listLayout.setDividerHeight(0);
		listLayout.setOnRefreshListListener(refreshListener);
		listLayout.resetMode();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT on both axes lets the loading, error and "none" views cover the whole list
		// area.
		listLayout.addView(dispatcher, params);
		Bundle bundle0 = getIntentExtras();
		if (bundle0 != null) {
			Serializable serializable = bundle0.getSerializable("args_filter");
			// Any other serialized type leaves filterData null, so the filters are pulled from the
			// network below.
			if (serializable != null && serializable instanceof NdSearchFilterData){
				filterData = (NdSearchFilterData)serializable;
			}
		}
		// With nothing passed in, the spinner is shown first and the callback is expected to hide
		// it through hideStateViews or showLoadError.
		if(filterData == null) {
			if (dispatcher != null) {
				dispatcher.showLoading(true);
				dispatcher.setVisibility(View.VISIBLE);
			}
			requestFilters(0);
		}else {
			// Passed-in data is handled by the same callback as a network result, so both sources
			// fill the list the same way.
			StyleHelper.getPartId(url);
			(new SearchFilterDataCallback(this, 0)).handleData(filterData);

		}
	}
	
	private Bundle getIntentExtras() {
		Intent intent = getIntent();
		return intent != null ? intent.getExtras() : null;
	}
    
	/**
	 * The type argument only reaches the callback. The cache key is built from the data type, the
	 * part id and the result class, not from the built URL.
	 */
	final void requestFilters(int type){
		// dataPullover is null after onDestroy, so a late request does nothing.
		if (dataPullover != null) {
			int partId = StyleHelper.getPartId(url);
			String url1 = UrlBuilder.build(url);
			String cachekey = DataPullover.createKey(DataType.ACT, partId, null, null,
					NdSearchFilterData.class);
			dataPullover.pull(DataType.ACT, partId, url1,
					NdSearchFilterData.class, null, cachekey, new SearchFilterDataCallback(this, type), false);
		}
	}

	/**
	 * There are three outcomes. On the first load, the error view and a toast appear. On a later
	 * load with filters already listed, only a toast appears. On a later load with no filters, the
	 * "none" view appears.
	 */
	static void showLoadError(SearchFilterActivity activity, boolean firstLoad) {
		if (firstLoad) {
			if (activity.dispatcher != null) {
				activity.dispatcher.showError();
				activity.dispatcher.setVisibility(View.VISIBLE);
			}
			ToastUtil.show(R.string.network_error, 0);
		} else if (activity.filters != null && !activity.filters.isEmpty()) {
			ToastUtil.show(R.string.network_error, 0);
		} else if (activity.dispatcher != null) {
			activity.dispatcher.showContent();
			activity.dispatcher.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides every dispatcher state and ends any pull-to-refresh in the header, leaving the list
	 * visible.
	 */
	static void hideStateViews(SearchFilterActivity activity) {
		if (activity.dispatcher != null) {
			activity.dispatcher.hideLoading();
			activity.dispatcher.hideError();
			activity.dispatcher.hideContent();
			activity.dispatcher.setVisibility(View.INVISIBLE);
		}
		if (activity.listLayout != null) {
			activity.listLayout.completeHeaderRefresh();
		}
	}
	
	final boolean isRefreshing(){
		return listLayout != null && listLayout.isHeaderRefreshing();
	}

	/**
	 * Does nothing while the header is refreshing. It clears isSelected on every item. In a RADIO
	 * filter it stops after the first selected item, so in [A, B*, C] it clears B and never looks
	 * at C.
	 */
	static void resetSelections(SearchFilterActivity activity) {
		if (!activity.isRefreshing() && activity.filterData != null && activity.adapter != null) {
			ArrayList<NdSearchFilterData.SearchFilter> searchFilters = activity.filterData.searchFilters;
			if (searchFilters != null && !searchFilters.isEmpty()) {
				int size = searchFilters.size();
				for (int i = 0; i < size; i++) {
					NdSearchFilterData.SearchFilter filter = searchFilters.get(i);
					if (filter != null) {
						ArrayList<NdSearchFilterData.SearchFilterInfo> searchFilterInfos = filter.searchFilterInfos;
						if (searchFilterInfos != null && !searchFilterInfos.isEmpty()) {
							int infoCount = searchFilterInfos.size();
							for (int j = 0; j < infoCount; j++) {
								NdSearchFilterData.SearchFilterInfo info = searchFilterInfos.get(j);
								if (info != null && info.isSelected) {
									info.isSelected = false;
									// a radio filter has at most one selected item
									if (filter.selectModel == NdDataConst.SelectModel.RADIO) {
										break;
									}
								}
							}
						}
					}
				}
			}
			// The selections are changed in place inside filterData, so the adapter only needs a
			// redraw.
			activity.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ignored while refreshing. It returns the keyword and the filterData, with the selections the
	 * user changed, as RESULT_OK. Without filterData it finishes with no result set, which Android
	 * reports as RESULT_CANCELED.
	 */
	static void confirmAndFinish(SearchFilterActivity activity) {
		if (!activity.isRefreshing()) {
			if (activity.filterData != null) {
				Intent intent = new Intent();
				intent.putExtra("args_keyword", activity.keyword);
				intent.putExtra("args_filter", activity.filterData);
				activity.setResult(RESULT_OK, intent);
			}
			activity.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSkinChanged(boolean screenChange) {
		super.onSkinChanged(screenChange);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Released before the super call and set to null so requestFilters skips any later pull.
		if (dataPullover != null) {
			dataPullover.release();
			dataPullover = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	/**
	 * Created when the activity is constructed, so these listeners already exist when onCreate
	 * attaches them.
	 */
	private View.OnClickListener clickListener = new SearchFilterClickListener(this);
	
	private DispatcherListener dispatcherListener = new SearchFilterDispatcherListener(this);

	private RefreshListListener refreshListener = new SearchFilterRefreshListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes without calling setResult, so the chosen filters are not returned.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
