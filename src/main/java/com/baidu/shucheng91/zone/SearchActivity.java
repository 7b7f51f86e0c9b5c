/*
 * Runs the search screen, switching between three areas: a home page (act 5003), a suggestion list
 * inside container, and a result page in contentLayout. Typing calls onInputChanged, which shows
 * local history rows at once and, outside lite mode, posts a SuggestTask that runs 300 ms later
 * and pulls remote suggestions (act 5002). A search saves the keyword to the history database and
 * loads the "searchurl" page with the encoded keyword. A result for request 151486 reloads that
 * page with the selected filter hrefs appended. The static helpers take the activity as a
 * parameter so the separate listener and handler classes can drive its state.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.NdDataConst.SelectModel;
import com.baidu.netprotocol.NdSearchFilterData;
import com.baidu.netprotocol.NdSearchFilterData.SearchFilter;
import com.baidu.netprotocol.NdSearchFilterData.SearchFilterInfo;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng.R;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BackClickListener;
import com.baidu.shucheng91.UserStateManager;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.view.list.DefaultListViewAdapter;
import com.baidu.shucheng91.view.list.ListViewAdapter;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.search.SearchCallback;
import com.baidu.shucheng91.zone.search.SearchFilterFactory;
import com.baidu.shucheng91.zone.search.SearchHistoryDb;
import com.baidu.shucheng91.zone.search.SearchHistoryHelper;
import com.baidu.shucheng91.zone.search.SearchItem;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;
import com.baidu.shucheng91.zone.style.view.form.StyleWinMixFormView;
import com.nd.android.pandareaderlib.util.Logger;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 搜索Activity
 */
public class SearchActivity extends BaseStyleActivity implements SearchCallback {

	/**
	 * Callers append an act code, e.g. 5002 for suggestions and 5003 for the home page.
	 */
	static final String baseUrl = NetParameters.getServer() + "/?act=";

	EditText inputEdit;
	/**
	 * Row height in pixels; onCreate also uses it to work out how many suggestion rows fit on
	 * screen (columnCount).
	 */
	private int itemHeight;
	TextView searchButton;
	View clearView;
	private FrameLayout container;
	ListViewAdapter listAdapter;
	
	SearchFilterFactory searchAdapter;
	StyleWinMixFormView formView;
	
	StyleLayout contentLayout;

	/*
	 * 数据管理(样式和图片)
	 */
	int columnCount;
	private StyleViewBuilder styleViewBuilder;
	DataPullover dataPullover;
	private DrawablePullover drawablePullover;
	private StyleDrawableObserver styleDrawableObserver;
	
	StyleLayout homeLayout;

	/**
	 * Receives the data pulled by requestSuggestions.
	 */
	PullListener<NdStyleFormData> dataCallback = new SearchDataListener(this);

	/**
	 * Carries message 10000, whose obj is the SuggestTask posted by onInputChanged.
	 */
	Handler handler = new SuggestHandler(this);

	/**
	 * Also becomes the search button's action while the input is empty.
	 */
	View.OnClickListener backClickListener = new BackClickListener(this);

	private StyleLayoutListener styleListener = new SearchStyleLayoutListener(this);

	/**
	 * 点击监听
	 */
	private OnStyleClickListener styleClickListener = new SearchStyleClickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new SuggestItemClickListener(this);

	private View.OnClickListener clearClickListener = new ClearClickListener(this);

	Handler delayHandler = new SearchDelayHandler(this);

	/**
	 * Attached to the search button only while the input has text.
	 */
	View.OnClickListener searchClickListener = new SearchClickListener(this);

	private ViewGroup rootView;
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
	private View.OnFocusChangeListener focusChangeListener = new InputFocusChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inside the activity group, the layout is inflated into rootView without setContentView,
		// and the overridden findViewById looks up views there.
		if (isInShuChengActivityGroup()) {
			rootView = (ViewGroup) View.inflate(this, R.layout.layout_search,
					null);
		} else {
			setContentView(R.layout.layout_search);
			rootView = (ViewGroup) this.findViewById(R.id.root_view_id);
		}

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int heigth = displayMetrics.heightPixels;
		// Device-specific corrections: 60 px off on the "Kindle Fire" model and the navigation bar
		// height off on the "grouper" device.
		if (android.os.Build.MODEL.equals("Kindle Fire")) {
			heigth -= 60;
		} else if (android.os.Build.DEVICE.equals("grouper")) {
			heigth -= DensityUtil.getNavigationBarHeight();
		}

		int statusBar = StatusBarUtil.getStatusBarHeight(this);
		heigth -= statusBar;
		// The +0.5 rounds to the nearest pixel before truncation.
		int toolbar = (int) (DensityUtil.applyDimension(1, 98.0F) + 0.5);

		heigth -= toolbar;
		itemHeight = (int) (DensityUtil.applyDimension(1, 55.0F) + 0.5);
		// For example, 1920 px screen height minus a 75 px status bar and a 294 px toolbar leaves
		// 1551; with 165 px rows, 1551 / 165 = 9 rows, which caps the suggestion list.
		columnCount = heigth / (itemHeight);

		styleViewBuilder = new StyleViewBuilder();
		dataPullover = new DataPullover();
		drawablePullover = new DrawablePullover();
		styleDrawableObserver = StyleDrawableObserver.getInstance();
		// Registers the shared dataPullover statically with StyleViewBuilder.
		StyleViewBuilder.init(dataPullover, null);

		searchAdapter = new SearchFilterFactory(this);
		searchAdapter.setItemHeight(itemHeight);

		contentLayout = (StyleLayout) this.findViewById(R.id.style_content);
		contentLayout.setStyleViewBuilder(styleViewBuilder);
		contentLayout.addStyleLayoutListener(styleListener);
		contentLayout.setDataPullover(dataPullover);
		contentLayout.setDrawablePullover(drawablePullover);
		contentLayout.setStyleDrawableObserver(styleDrawableObserver);
		contentLayout.setOnStyleClickListener(styleClickListener);
		contentLayout.setModelCode(3);
		contentLayout.setFristStyleViewTopPandding(DensityUtil.dipToPx(14.0F));
		SkinManager.getInstance().applySkin(contentLayout, 128, false);
		
		// Home and result layouts share the same builder, pullovers, observer and click listener;
		// they differ only in the URL each one loads.
		homeLayout = (StyleLayout) this.findViewById(R.id.style_home);
		homeLayout.setStyleViewBuilder(styleViewBuilder);
		homeLayout.addStyleLayoutListener(styleListener);
		homeLayout.setDataPullover(dataPullover);
		homeLayout.setDrawablePullover(drawablePullover);
		homeLayout.setStyleDrawableObserver(styleDrawableObserver);
		homeLayout.setOnStyleClickListener(styleClickListener);
		homeLayout.setModelCode(3);
		homeLayout.setFristStyleViewTopPandding(DensityUtil.dipToPx(14.0F));
		SkinManager.getInstance().applySkin(homeLayout, 128, false);
		
		container = (FrameLayout) findViewById(R.id.container);
		formView = new StyleWinMixFormView(this);
		formView.setDataPullover(dataPullover);
		formView.setDrawablePullover(drawablePullover);
		formView.setStyleDrawableObserver(styleDrawableObserver);
		formView.setOnStyleClickListener(styleClickListener);
		listAdapter = new DefaultListViewAdapter();
		ListView lv = listAdapter.createListView(this);
		listAdapter.setDivider(getResources().getDrawable(
				R.drawable.line_rank_style_repeat));
		listAdapter.init();
		listAdapter.setOnItemClickListener(itemClickListener);
		// formView sits as a header above the suggestion rows; onInputChanged removes it once
		// typing starts.
		listAdapter.addHeaderView(formView);
		listAdapter.setAdapter(searchAdapter);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		container.addView(lv, flp);

		clearView = findViewById(R.id.clear);
		clearView.setOnClickListener(clearClickListener);

		searchButton = (TextView) findViewById(R.id.right);
		SkinManager.getInstance().applyTextSkin(searchButton, false);
		
		inputEdit = (EditText) findViewById(R.id.input);
		if ("GT-I9200".equalsIgnoreCase(android.os.Build.MODEL)) {
			inputEdit.setHint(R.string.hite_search_specify);
		}
		// Lite mode gets MemTextWatcher; otherwise SearchTextWatcher is used. onInputChanged also
		// skips remote suggestions in lite mode.
		inputEdit
				.addTextChangedListener(UserStateManager.getInstance().isLiteMode() ? new MemTextWatcher(this, inputEdit)
						: new SearchTextWatcher(this, (byte) 0));
		inputEdit.setOnEditorActionListener(editorActionListener);
		inputEdit.setOnFocusChangeListener(focusChangeListener);
		findViewById(R.id.tv_back).setOnClickListener(backClickListener);
		inputEdit.clearFocus();
		// Starting state: home page shown, result page hidden, and the suggestion container hidden
		// by setSearchResultVisible(true).
		setContentVisible(false);
		setHomeVisible(true);
		String url1 =  SearchActivity.baseUrl + 5003;
		homeLayout.loadUrl(url1, (Bundle) null);
		setSearchResultVisible(true);
		DensityUtil.hideKeyboard(this);
		Bundle bundle;
		Intent localIntent = getIntent();
		// A non-empty "keyword" extra triggers an immediate search on launch.
		if ((localIntent != null) && (bundle = localIntent.getExtras()) != null) {
		    String keyword = bundle != null ? bundle.getString("keyword") : null;
		    if (!TextUtils.isEmpty(keyword)) {
		        setKeyword(keyword);
		        performSearch();
		    }
		}
	}

	@Override
	public void onSearch(String keyword) {
		setKeyword(keyword);
		performSearch();
	}

	/**
	 * Returns null when the field is not yet bound or the text is empty; otherwise returns the
	 * current text.
	 */
	static String getKeyword(SearchActivity activity) {
		return activity.inputEdit != null && !TextUtils.isEmpty(activity.inputEdit.getText())
				? activity.inputEdit.getText().toString() : null;
	}

	static void applyKeyword(SearchActivity activity, String keyword) {
		activity.setKeyword(keyword);
	}
	
    private void setKeyword(String keyword) {
        if (inputEdit != null) {
            inputEdit.setText(keyword);
        }
    }
	
	/**
	 * true hides both the container and the list, and false shows them. Nothing changes until
	 * listAdapter exists.
	 */
	final void setSearchResultVisible(boolean visible) {
        if (listAdapter != null) {
            container.setVisibility((visible) ? View.GONE : View.VISIBLE);
            listAdapter.setVisibility(!visible ? View.VISIBLE : View.GONE); 
        }
	}
	
    final void setContentVisible(boolean visible) {
        if (contentLayout != null) {
            contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    final void setHomeVisible(boolean visible) {
        if (homeLayout != null) {
            homeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    /** The result page shows in place of the home page and the suggestion rows. */
    final void showContent() {
        setSearchResultVisible(true);
        setHomeVisible(false);
        setContentVisible(true);
    }

    /**
     * Simulates a click, so it runs whichever listener onInputChanged last attached: the search
     * listener when there was text, the back listener otherwise.
     */
    final void performSearch() {
        if (searchButton != null) {
            searchButton.performClick();
        }
    }

	/**
	 * 请求关键字的联想数据
	 */
	static void requestSuggestions(SearchActivity activity, String keyword) {
		// Does nothing for an empty keyword, or after onDestroy has set dataPullover to null.
		if (activity.dataPullover != null && !TextUtils.isEmpty(keyword)) {
			// For example, the keyword "a b" produces baseUrl + "5002&KeyWord=a+b".
			String url = buildSearchUrl(baseUrl + 5002, keyword);
			Bundle args = buildArgs(keyword);
			String cachePath = DataPullover.getPullKey(DataType.ACT, 5002, null, null,
					NdStyleFormData.class);
			RequestArgs requestArgs = new RequestArgs();
			requestArgs.bundle = args;
			activity.dataPullover.pull(DataType.ACT, 5002, UrlBuilder.build(url),
					NdStyleFormData.class, requestArgs, cachePath, activity.dataCallback, false);
		}
	}

	/**
	 * 保存搜索记录并加载搜索结果
	 */
	static void search(SearchActivity activity, String keyword) {
		// An empty keyword neither records history nor loads anything.
		if (!TextUtils.isEmpty(keyword)) {
			SearchHistoryDb historyDb = null;
			// History errors are only logged, so the search still loads; the finally block closes
			// the database even if insert throws.
			try {
				historyDb = new SearchHistoryDb();
				historyDb.open();
				historyDb.insert(keyword);
			} catch (Exception e) {
				Logger.error(e);
			} finally {
				if (historyDb != null) {
					historyDb.close();
				}
			}
			if (activity.contentLayout != null) {
				String url = buildSearchUrl(StyleViewBuilder.getUrl("searchurl"), keyword);
				Bundle bundle = buildArgs(keyword);
				Bundle args = new Bundle();
				// Clears any filter left from an earlier filtered search, so a new search starts
				// unfiltered.
				args.putSerializable("args_filter", null);
				activity.contentLayout.setArguments(args);
				activity.contentLayout.loadUrl(url, bundle);
			}
		}
	}

	private static String buildSearchUrl(String url, String keyword) {
		// String.valueOf turns a null url into the text "null" rather than throwing.
		return new StringBuilder(String.valueOf(url)).append("&KeyWord=").append(URLEncoder.encode(keyword)).toString();
	}

	/**
	 * Returns null for an empty keyword, so loadUrl then receives no extras.
	 */
	private static Bundle buildArgs(String keyword) {
		Bundle bundle = null;
		if (!TextUtils.isEmpty(keyword)) {
			bundle = new Bundle();
			bundle.putString("keyword", keyword);
		}
		return bundle;
	}

	static void handleAction(SearchActivity activity, String action) {
		NdActionDispatcher.dispatch(action, new SearchActionCallback(activity));
	}

	/**
	 * 输入内容变化时刷新按钮状态和联想列表
	 */
	static void onInputChanged(SearchActivity activity, Editable editable) {
		// A null Editable is treated the same as empty text.
		boolean hasText = editable != null && editable.length() > 0;
		if (activity.searchButton != null) {
			// Empty input hides the button, labels it "cancel" and makes it go back; non-empty
			// input shows it as "search" wired to searchClickListener.
			if (hasText) {
				activity.searchButton.setVisibility(View.VISIBLE);
			} else {
				activity.searchButton.setVisibility(View.GONE);
			}
			activity.searchButton.setText(hasText ? R.string.search : R.string.cancel);
			activity.searchButton.setOnClickListener(hasText ? activity.searchClickListener : activity.backClickListener);
		}
		if (activity.clearView != null) {
			activity.clearView.setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
		}
		// Each keystroke shows the suggestion container and hides both the home page and the
		// result page.
		activity.setSearchResultVisible(false);
		activity.setContentVisible(false);
		activity.setHomeVisible(false);
		String text;
		if (editable != null) {
			text = editable.toString();
		} else {
			text = "";
		}
		if (activity.searchAdapter != null) {
			if (activity.listAdapter != null && activity.formView != null) {
				// Removes the form header so only history and suggestion rows remain.
				activity.listAdapter.removeHeaderView(activity.formView);
			}
			activity.searchAdapter.setKeyword(text);
			// History matching the text becomes type-1 rows. When the text is empty and history
			// exists, a type-3 "clear history" row is added, and the whole list is then cut to
			// columnCount rows.
			ArrayList<SearchItem> list = SearchHistoryHelper.toItems(1, SearchHistoryHelper.queryHistory(text));
			if (TextUtils.isEmpty(text) && list != null && !list.isEmpty()) {
				list.add(new SearchItem(3, ApplicationInit.appContext.getString(R.string.clear_search_history)));
			}
			activity.searchAdapter.setData(SearchHistoryHelper.limitItems(list, activity.columnCount));
			activity.searchAdapter.notifyDataSetChanged();
			// Debounce: each change drops the pending message 10000 and posts a new one 300 ms
			// ahead, so only a pause of 300 ms in typing sends a remote request.
			if (!TextUtils.isEmpty(text) && !UserStateManager.getInstance().isLiteMode() && activity.handler != null) {
				activity.handler.removeMessages(10000);
				Message message = activity.handler.obtainMessage(10000, new SuggestTask(activity, text));
				activity.handler.sendMessageDelayed(message, 300L);
			}
		}
	}

	@Override
	public View findViewById(int id) {
		if (isInShuChengActivityGroup() && rootView != null) {
			return rootView.findViewById(id);
		}
		return super.findViewById(id);
	}

	@Override
	public View getRootView() {
		return rootView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.contentLayout != null) {
			this.contentLayout.resume();
		}
	}
	
	@Override
	public void onSkinChanged(boolean isInverse) {
	    super.onSkinChanged(isInverse);
        if (formView != null) {
            SkinManager.getInstance().applySkin(formView, 128, false);
        }

		if (searchAdapter != null) {
			searchAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen leaves the foreground.
		DensityUtil.hideSoftInput(inputEdit);
		if (this.contentLayout != null) {
			this.contentLayout.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Layouts are destroyed before the builder and pullovers they use. The fields are then set
		// to null so later helper calls, such as requestSuggestions, see null and skip their work.
		if (this.homeLayout != null) {
			this.homeLayout.destroy();
		}
		if (this.contentLayout != null) {
			this.contentLayout.destroy();
		}
		if (styleViewBuilder != null) {
			styleViewBuilder.destroy();
			styleViewBuilder = null;
		}
		if (dataPullover != null) {
			dataPullover.destroy();
			dataPullover = null;
		}
		if (drawablePullover != null) {
			drawablePullover.cancelAll();
			drawablePullover.clearCache();
			drawablePullover.release();
			drawablePullover = null;
		}
		if (styleDrawableObserver != null) {
			styleDrawableObserver.release();
			styleDrawableObserver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Result from the filter screen; it needs RESULT_OK, a non-empty keyword and at least one
		// filter group.
		case 151486:
			if (resultCode == RESULT_OK && data != null) {
				String searchKey = data.getStringExtra("args_keyword");
				Serializable seri = data.getSerializableExtra("args_filter");
				if (!TextUtils.isEmpty(searchKey) && seri != null
						&& seri instanceof NdSearchFilterData) {
					NdSearchFilterData filterData = (NdSearchFilterData) seri;
					if (!TextUtils.isEmpty(searchKey) && filterData != null
							&& filterData.searchFilters != null
							&& !filterData.searchFilters.isEmpty()) {
						String url = new StringBuilder(String.valueOf(StyleViewBuilder.getUrl("searchurl"))).append("&KeyWord=").append(URLEncoder.encode(searchKey)).toString();
						StringBuilder sb = new StringBuilder(url);
						int filterlen = filterData.searchFilters.size();
						// Each selected option with a non-empty href is appended as "&" + href.
						// For example, a multi-select group with "a=1" and "b=2" both selected
						// adds both, while a RADIO group stops after its first selected option and
						// adds only "a=1".
						for (int i = 0; i < filterlen; i++) {
							SearchFilter bsf = filterData.searchFilters.get(i);
							if (bsf == null || bsf.searchFilterInfos == null
									|| bsf.searchFilterInfos.isEmpty()) {
								// Groups that are null or have no options add nothing.
								continue;
							}
							int infolen = bsf.searchFilterInfos.size();
							for (int j = 0; j < infolen; j++) {
								SearchFilterInfo sfi = bsf.searchFilterInfos
										.get(j);
								if (sfi != null && sfi.isSelected) {
									if (!TextUtils.isEmpty(sfi.href)) {
										sb.append("&").append(sfi.href);
									}
									if (bsf.selectModel == SelectModel.RADIO) {
										break;// 为单选模式,只取一个值
									}
								}
							}
						}
						String searchUrl = sb.toString();
						Bundle bundle = null;
						if (!TextUtils.isEmpty(searchKey)) {
							bundle = new Bundle();
							bundle.putString("keyword", searchKey);
						}
						if (!TextUtils.isEmpty(searchUrl)
								&& contentLayout != null) {
							Bundle args = new Bundle();
							// Passes the filter data along as "args_filter", so the result page
							// keeps the active selections.
							args.putSerializable("args_filter", filterData);
							contentLayout.setArguments(args);
							contentLayout.loadUrl(searchUrl, bundle);
						}
					}
				}
			}
			break;
		default:
			// Any other request code goes to the base class.
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
