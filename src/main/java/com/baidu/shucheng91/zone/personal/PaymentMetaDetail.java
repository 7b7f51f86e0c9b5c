/*
 * Shows a payment detail panel with two tabs: a paged list of past payments and a style-driven
 * page for automatic payments. onCreate builds the pullers and adapter in initData, inflates and
 * wires the views in initView, then selects a tab, and the tab listener starts loading for the tab
 * shown. The history tab pulls operation 1004 pages through mMetaDetailPullover, and
 * retractListener either replaces or appends entries depending on isOverdue, while onScroll asks
 * for the next page once the footer is reached. The auto tab loads a zone config once and then
 * loads a configured URL into the StyleLayout. destroy cancels the pending request and releases
 * the pullers.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.BaseNdData;
import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.netprotocol.NdPaymentData;
import com.baidu.netprotocol.NdPaymentData$Entry;
import com.baidu.netprotocol.NdZoneConfigData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.UrlHelper;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.common.view.OnTabChangeListener;
import com.baidu.shucheng91.common.view.Tab;
import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.common.view.TabStyle;
import com.baidu.shucheng91.util.Utils;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.ShowInfoBrowserActivity;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.personal.adapter.PaymentAdapter;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * 支出明细
 */
public class PaymentMetaDetail extends MetaDetail {

	/**
	 * Tab indices follow the order in which initTabGroup adds the tabs: history first, auto
	 * second.
	 */
	private static final int TAG_TAB_HISTORY = 0;
	private static final int TAG_TAB_AUTO = 1;

	/**
	 * Last result received for operation 1004; while it is null, selecting the history tab starts
	 * the first load.
	 */
	NdPaymentData ndPaymentData;
	/**
	 * Set only after a zone config arrives, so the auto tab calls loadConfig again on each
	 * selection until one pull returns a result.
	 */
	boolean isInit;
	protected View panelMetaDetail;
	private TabGroup mTabGroup;
	StyleLayout mStyleLayout;
	StyleViewBuilder mStyleViewBuilder;
	private DrawablePullover mDrawablePullover;
	TextView tv_title;
	MetaRefreshGroup refreshGroup;
	BaseNdData.Pagination pageInfo;
	ArrayList<NdPaymentData$Entry> entryList;
	ListView lv_more;
	PaymentAdapter adapter;
	/**
	 * When true, the next result replaces entryList instead of being appended to it; the first
	 * load and pull-to-refresh set it, and every result or error clears it.
	 */
	boolean isOverdue;
	LinearLayout footer;
	DataPullover mDataPullover;
	/**
	 * Pending history request; onScroll pages only when it is null or done, so scrolling never
	 * starts a second page request while one is running.
	 */
	Future<?> future;
	private com.baidu.shucheng91.zone.style.StyleDrawableObserver mStyleDrawableObserver;

	/**
	 * Each tab switch makes one of the two areas visible and hides the other, then starts that
	 * tab's first load if it has not happened yet.
	 */
	private final OnTabChangeListener tabChangeListener = new OnTabChangeListener() {
		@Override
		public void onTabChanged(TabGroup tabGroup, int checkedId) {
			View localView;
			switch (checkedId) {
			case TAG_TAB_HISTORY:
				if (mStyleLayout != null) {
					mStyleLayout.setVisibility(View.INVISIBLE);
				}
				if (refreshGroup != null) {
					refreshGroup.setVisibility(View.VISIBLE);
				}
				// Only the first visit loads; later switches keep the list already shown. The
				// request uses the current page index, 1 after initData, passes a cache key, and
				// sets isOverdue so the result replaces the list.
				if (ndPaymentData == null && mMetaDetailPullover != null) {
					if (refreshGroup != null) {
						refreshGroup.showLoadingView();
					}
					ContentValues contentValues = getContentValues(pageInfo.pageIndex);
					String key = DataPullover.createKey(DataType.QT, 1004, null, contentValues,
							NdPaymentData.class);
					isOverdue = true;
					String url = MetaDetailHelper.getUrl(1004, metaEntry, contentValues);
					future = mMetaDetailPullover.pull(DataType.QT, 1004, url,
							NdPaymentData.class, null, key, retractListener, true);
				}
				break;
			case TAG_TAB_AUTO:
				// Showing the auto tab hides any waiting indicator and the history group; the
				// config is pulled on each switch until isInit becomes true.
				hideWaitting();
				localView = mStyleLayout;
				if (localView != null) {
					localView.setVisibility(View.VISIBLE);
				}
				if (refreshGroup != null) {
					refreshGroup.setVisibility(View.INVISIBLE);
				}
				if (isInit == false) {
					StyleViewBuilder.loadConfig(mDataPullover, true, mOnPullDataListener);
				} 
				break;
			}
		}
	};
	
	PullListener<NdZoneConfigData> mOnPullDataListener = new PullListener<NdZoneConfigData>() {

		// A failed config pull leaves isInit false, so the next switch to the auto tab tries
		// again.
		@Override
		public void onError(int operationId, int errorCode, PullRequest command) {

		}
		
		public void onPulled(int operationId, NdZoneConfigData result, PullRequest command) {
			// A null result is ignored the same way as an error; only a non-null config marks the
			// tab as initialised and loads the page.
			if (result != null) {
				isInit = true;
				loadAutoPayUrl();
			}
		}
	};
	
	/**
	 * Reads the config URL stored under the two given keys, resolves it with parseUrl and, when it
	 * is not empty, loads it into the style layout; an empty URL leaves the layout unchanged.
	 */
	final void loadAutoPayUrl() {
		String energyUrl = StyleViewBuilder.getConfigUrl("readbyte", "pandamulitywmllisturl");
		energyUrl = StyleViewBuilder.parseUrl(energyUrl);
		boolean result = !TextUtils.isEmpty(energyUrl);
		if (result) {
			if (mStyleLayout != null) {
				mStyleLayout.loadUrl(1, energyUrl);
			}
		}
	}

	@Override
	public Meta getMeta() {
		return Meta.payment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceStated) {
		super.onCreate(savedInstanceStated);
		initData();
		initView();
		// A "From" value of 999 opens the auto payment tab; any other value, including 0 for a
		// missing key, opens history. This runs after initView because mTabGroup is created there.
		int from = savedInstanceStated.getInt("From");
		if(mTabGroup != null){
			if(from == 999){
				mTabGroup.setSelectedTabIndex(TAG_TAB_AUTO);
			}else{
				mTabGroup.setSelectedTabIndex(TAG_TAB_HISTORY);
			}
		}
	}

	@Override
	public void remuse() {
		super.remuse();
	}

	@Override
	public void skinChanged() {
		super.skinChanged();
	}

	@Override
	public void saveInstanceState(Bundle bundle) {
		super.saveInstanceState(bundle);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void destroy() {
		super.destroy();
		// Cancels a history pull that is still running, then releases the pullers and style
		// objects; fields set to null here are skipped by their null checks on a repeated call.
		if (future != null && future.isDone() == false) {
			future.cancel(true);
		}
		if (mMetaDetailPullover != null) {
			mMetaDetailPullover.release();
		}
		if (mStyleLayout != null) {
			mStyleLayout.destroy();
		}
		if (mStyleViewBuilder != null) {
			mStyleViewBuilder.destroy();
			mStyleViewBuilder = null;
		}
		if (mDataPullover != null) {
			mDataPullover.destroy();
			mDataPullover = null;
		}
		if (mDrawablePullover != null) {
			mDrawablePullover.cancelAll();
			mDrawablePullover.clearCache();
			mDrawablePullover.destroy();
			mDrawablePullover = null;
		}
		if (mStyleDrawableObserver != null) {
			mStyleDrawableObserver.release();
			mStyleDrawableObserver = null;
		}
	}

	@Override
	public View getView() {
		return panelMetaDetail;
	}

	/**
	 * Resets paging to page 1 and isOverdue to false before any view exists. initView relies on
	 * mDrawablePullover, mDataPullover and mStyleViewBuilder being created here first.
	 */
	private void initData() {
		mStyleViewBuilder = new StyleViewBuilder();
		mDataPullover = new DataPullover();
		mDrawablePullover = new DrawablePullover();
		mStyleDrawableObserver = com.baidu.shucheng91.zone.style.StyleDrawableObserver.getInstance();
		isInit=false;
		ndPaymentData = null;
		pageInfo = new BaseNdData.Pagination();
		pageInfo.pageIndex = 1;
		entryList = new ArrayList<NdPaymentData$Entry>();
		adapter = new PaymentAdapter(activity);
		adapter.setDrawablePullover(mDrawablePullover);
		adapter.setEntryList(entryList);
		isOverdue = false;
	}

	private void initView() {
		// The style layout starts invisible and the list GONE until a tab or a result shows them.
		// The footer is only inflated here; paging later passes it to showFooterView and
		// hideFooterView.
		panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_6, null);
		initTabGroup(panelMetaDetail);
		mStyleLayout = (StyleLayout) panelMetaDetail.findViewById(R.id.styleLayout);
		mStyleLayout.setModelCode(2);
		mStyleLayout.setDrawablePullover(mDrawablePullover);
		mStyleLayout.setStyleViewBuilder(mStyleViewBuilder);
		mStyleLayout.setDataPullover(mDataPullover);
		mStyleLayout.setStyleDrawableObserver(mStyleDrawableObserver);
		/**
		 * 第一个模块与Tab所在栏的距离
		 */
		mStyleLayout.setFristStyleViewTopPandding(DensityUtil.dipToPx(14f));
		mStyleLayout.setOnStyleClickListener(mStyleClickListener);
		mStyleLayout.setVisibility(View.INVISIBLE);
		
		SkinManager.getInstance().applySkin(mStyleLayout);
		
		refreshGroup = (MetaRefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup);
		refreshGroup.setBackgroundColor(ApplicationInit.appContext.getResources().getColor(R.color.common_background));
		refreshGroup.setMode(3);
		refreshGroup.hideErrorPage();
		refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);

		tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
		SkinManager.getInstance().applyTextSkin(tv_title, false);

		lv_more = (ListView) panelMetaDetail.findViewById(R.id.lv_more);
		lv_more.setSelector(activity.getResources().getDrawable(R.color.transparent));
		lv_more.setDivider(activity.getResources().getDrawable(R.color.transparent));
		lv_more.setDividerHeight(0);
		lv_more.setFadingEdgeLength(0);
		lv_more.setCacheColorHint(0);
		lv_more.setFastScrollEnabled(true);
		lv_more.setOnScrollListener(onScrollListener);
		lv_more.setOnItemClickListener(onItemClickListener);

		lv_more.setFooterDividersEnabled(true);
		lv_more.setVisibility(View.GONE);
		footer = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);

	}

	/**
	 * 初始化Tab选项
	 */
	private void initTabGroup(
			View view) {

		// Sets padding on the tab bar container and, only when its params are LinearLayout params,
		// a 53dp height, then adds the two tabs in TAG order.
		View tabGroupLayout = view.findViewById(R.id.tabGroupLayout);
		/**
		 * 设置控件的padding
		 */
		int paddingleftp = DensityUtil.dipToPx(17f);
		tabGroupLayout.setPadding(paddingleftp,DensityUtil.dipToPx(15f), paddingleftp, DensityUtil.dipToPx(5f));
		/**
		 * 获得控件的布局属性
		 */
		ViewGroup.LayoutParams layoutParamsTab = tabGroupLayout.getLayoutParams();
		if (layoutParamsTab != null && layoutParamsTab instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams layoutParamsLinear = (LinearLayout.LayoutParams) layoutParamsTab;
			layoutParamsLinear.height = DensityUtil.dipToPx(53f);
			tabGroupLayout.setLayoutParams(layoutParamsTab);
		}
		/**
		 * 自定义TabGroup部分的基础参数设置
		 */
		mTabGroup = (TabGroup) view.findViewById(R.id.tabGroup);
		mTabGroup.setBackgroundResource(R.drawable.caption_tab_bg);
		mTabGroup.setTabs(TabStyle.CAPTION_SPECIAL, new Tab(ApplicationInit.appContext.getString(R.string.payment_history)),
				new Tab(ApplicationInit.appContext.getString(R.string.payment_auto)));
		mTabGroup.setTabDividerResource(R.drawable.caption_tab_driver, LinearLayout.SHOW_DIVIDER_MIDDLE);
		mTabGroup.setTabTextSize(17);
		mTabGroup.setTabTitleColorStateListResource(R.color.caption_green_white_selector);
		mTabGroup.setTabBackgroundResource(R.drawable.caption_center_selector);
		mTabGroup.setTabParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dipToPx(33f), 1);
		mTabGroup.setOnTabChangeListener(tabChangeListener);
	}

	/**
	 * Hides the loading view and, only when no entries are held, shows the no-payments message
	 * with its image. Calling showErrorView and then hideErrorPage selects the empty-message state
	 * rather than the failure page.
	 */
	final void showEmptyView() {
		if (refreshGroup != null) {
			refreshGroup.hideLoadingView();
		}
		if (entryList == null || entryList.isEmpty()) {
			if (tv_title != null) {
				tv_title.setVisibility(View.GONE);
			}
			if (lv_more != null) {
				lv_more.setVisibility(View.GONE);
			}
			if (refreshGroup != null) {
				refreshGroup.setErrorMessage(activity.getString(R.string.meta_payment_none));
				refreshGroup.setErrorImage(R.drawable.shopping_cart);
				refreshGroup.showErrorView();
				refreshGroup.hideErrorPage();
			}
		}
	}

	/**
	 * Failure state: hides the title and list, shows the error page, and hides the empty-message
	 * view and the loading view, the reverse pairing of showEmptyView.
	 */
	final void showErrorView() {
		if (tv_title != null) {
			tv_title.setVisibility(View.GONE);
		}
		if (lv_more != null) {
			lv_more.setVisibility(View.GONE);
		}
		if (refreshGroup != null) {
			refreshGroup.showErrorPage();
			refreshGroup.hideErrorView();
			refreshGroup.hideLoadingView();
		}
	}

	private final OnStyleClickListener mStyleClickListener = new OnStyleClickListener() {

		@Override
		public void onStyleClicked(FormStyle style, String url, View view, Bundle styleProperties) {
			if(mStyleViewBuilder != null && !TextUtils.isEmpty(url)){
				String ndaction = StyleViewBuilder.parseUrl(url);
				if (ndaction.indexOf("ndaction:readbyte") == 0) {
					Bundle bundle = new Bundle();
					// 设置资源展位url
					bundle.putString("code_visit_url", ndaction);
					if (styleProperties != null) {
						bundle.putAll(styleProperties);
					}
					ActivityGroupHelper.startTarget(activity, Utils.getTargetFromUrl(ndaction),
							bundle);
					bundle.putString("activity_name", null);
				} else if(ndaction.indexOf("ndaction:") == 0 && activity instanceof BaseActivity){
					ActionContext actionContext = new ActionContext(activity);
					NdActionDispatcher.getInstance(activity).dispatch(null, ndaction, null, actionContext, true);
				}else{
					Bundle bundle = new Bundle();
					ndaction = UrlHelper.processUrl(ndaction);
					bundle.putString("code_visit_url", ndaction);
					if (styleProperties != null) {
						bundle.putAll(styleProperties);
					}
					Intent intent = new Intent(activity, ShowInfoBrowserActivity.class);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		}
	};

	private final HeaderRefreshListener onHeaderViewRefreshListener = new HeaderRefreshListener() {

		@Override
		public void onScrollChanged(int state) {
		}

		// Pull-to-refresh drops any request in flight and starts again from page 1 with isOverdue
		// set, so the returned page replaces the whole list.
		@Override
		public void onRefresh() {
			if (future != null && future.isDone() == false) {
				future.cancel(true);
				future = null;
			}
			if (mMetaDetailPullover != null) {
				mMetaDetailPullover.cancelPending();
			}
			if (refreshGroup != null) {
				refreshGroup.showLoadingView();
			}
			pageInfo = new BaseNdData.Pagination();
			pageInfo.pageIndex = 1;
			isOverdue = true;
			ContentValues contentValues = getContentValues(pageInfo.pageIndex);
			String url = MetaDetailHelper.getUrl(1004, metaEntry, contentValues);
			String key = DataPullover.createKey(DataType.QT, 1004, null, contentValues,
					NdPaymentData.class);
			future = mMetaDetailPullover.pull(DataType.QT, 1004, url,
					NdPaymentData.class, null, key, retractListener, true);
		}
	};

	/**
	 * Request parameters: "pi" is the 1-based page index and "ps" a fixed page size of 20. For
	 * example, page 2 gives pi=2 and ps=20.
	 */
	final ContentValues getContentValues(int requestPageIndex) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("pi", Integer.valueOf(requestPageIndex));
		contentValues.put("ps", Integer.valueOf(20));
		return contentValues;
	}

	PullListener<NdPaymentData> retractListener = new PullListener<NdPaymentData>() {

		// The header refresh completes on success and on failure. Only operation 1004 with
		// resultState 10000 counts as success; anything else shows the failure page.
		@Override
		public void onPulled(int operationId, NdPaymentData result, PullRequest command) {
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh()) {
				refreshGroup.doHeaderViewRefreshComplete();
			}
			if (operationId == 1004 && result != null) {
				ndPaymentData = result;
				LogUtil.debug("$$  "+String.valueOf(ndPaymentData));
				if (ndPaymentData.resultState == 10000) {
					if (panelMetaDetail != null) {
						panelMetaDetail.setVisibility(View.VISIBLE);
					}
					// An empty page hides the footer. If it answered a first load or a refresh,
					// the old entries are cleared before the empty message is shown; an empty page
					// from scrolling keeps the list as it is.
					if (ndPaymentData.entryList == null || ndPaymentData.entryList.isEmpty()) {
						hideFooterView(lv_more, footer);
						if (isOverdue && entryList != null) {
							entryList.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						showEmptyView();
					} else {
						if (refreshGroup != null) {
							refreshGroup.hideErrorView();
							refreshGroup.hideLoadingView();
							refreshGroup.hideErrorPage();
						}
						if (lv_more != null) {
							lv_more.setVisibility(View.VISIBLE);
						}
						if (entryList != null) {
							if (isOverdue) {
								entryList.clear();
							}
							entryList.addAll(ndPaymentData.entryList);
						}
						// The page size reported by the server, not the 20 requested, drives the
						// footer test below.
						pageInfo.pageSize = ndPaymentData.pageInfo.pageSize;
						tv_title.setVisibility(View.GONE);

						if (pageInfo != null) {
							// The footer stays while the loaded entries fill every page so far.
							// Example: pageSize 20, pageIndex 1 and 20 entries gives 1 < 20/20+1 =
							// 2, so the footer shows; with 15 entries 15/20+1 = 1, so it hides and
							// paging stops.
							if (pageInfo.pageIndex < entryList.size() / pageInfo.pageSize + 1) {
								showFooterView(lv_more, footer);
							} else {
								hideFooterView(lv_more, footer);
							}
						}

						// After a replace the adapter is set again; otherwise the next check
						// attaches it only if the list has none yet and the adapter holds entries.
						if (isOverdue && lv_more != null && adapter != null) {
							lv_more.setAdapter(adapter);
						}

						if (lv_more != null && lv_more.getAdapter() == null && adapter != null && !adapter.isEmpty()) {
							lv_more.setAdapter(adapter);
						}

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					showErrorView();
				}
			} else {
				showErrorView();
			}
			// Every handled result ends replace mode and clears future, so scrolling can request
			// the next page.
			isOverdue = false;
			future = null;
		}

		// An error shows the failure page and ends replace mode; entries already loaded stay in
		// entryList.
		@Override
		public void onError(int operationId, int errorCode, PullRequest command) {
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh()) {
				refreshGroup.doHeaderViewRefreshComplete();
			}
			showErrorView();
			isOverdue = false;
		}
	};

	private final AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView list, int scrollState) {
			if (adapter != null) {
				adapter.setScrollState(scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Paging needs items and no request in flight. It also needs a footer, and the last
			// visible position must reach the count that getTotalCount gives for the list and
			// footer.
			if (totalItemCount > 0 && (future == null || future.isDone())) {
				// 最后一条可见
				if (hasFooter(lv_more)
						&& firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_more, footer)) {
					// pageIndex is increased before the request, so from page 1 this asks for
					// pi=2. No cache key is passed and isOverdue stays false, so the result is
					// appended.
					ContentValues contentValues = getContentValues(++pageInfo.pageIndex);
					String url = MetaDetailHelper.getUrl(1004, metaEntry,
							contentValues);
					future = mMetaDetailPullover.pull(DataType.QT, 1004, url,
							NdPaymentData.class, null, null, retractListener, true);
				}
			}
		}
	};

	private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Takes the clicked entry from the row's PaymentViewHolder tag rather than from the
			// position and passes its actionUrl to metaAction; rows without such a tag are
			// ignored.
			Object object = view.getTag();
			if (object != null && object instanceof PaymentAdapter.PaymentViewHolder) {
				PaymentAdapter.PaymentViewHolder streamViewHolder = (PaymentAdapter.PaymentViewHolder) object;
				if (streamViewHolder != null && streamViewHolder.entry != null) {
					metaAction(activity, streamViewHolder.entry.actionUrl, true);
				}
			}
		}
	};
}
