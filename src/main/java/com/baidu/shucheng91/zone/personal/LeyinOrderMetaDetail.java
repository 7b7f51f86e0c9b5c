/*
 * Shows a paged list of order entries. onCreate builds the views and pulls page 1 of request type
 * 1012 through mMetaDetailPullover, and retractListener writes each response into entryList, which
 * the adapter displays. Pull-to-refresh starts again from page 1. Scrolling near the end of the
 * list pulls the next page while pageIndex is below pageNum. The future field holds the running
 * pull: it blocks new scroll-triggered pulls and is cancelled on refresh and destroy. isOverdue
 * marks a response that replaces the shown entries instead of being appended to them.
 */
package com.baidu.shucheng91.zone.personal;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.BaseNdData.Pagination;
import com.baidu.netprotocol.NdLeyinOrderData;
import com.baidu.netprotocol.NdLeyinOrderData.Entry;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.zone.personal.adapter.LeyinOrderAdapter;
import com.baidu.shucheng91.zone.personal.adapter.LeyinOrderAdapter.LeyinOrderViewHolder;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class LeyinOrderMetaDetail extends MetaDetail{
	NdLeyinOrderData ndLeyinOrderData;
	/**
	 * pageIndex is the last page requested; pageNum comes from the server through setPageInfo in
	 * onPulled.
	 */
	Pagination pageInfo;
	/**
	 * The adapter gets this same list instance in initData, so changing it and calling
	 * notifyDataSetChanged updates the rows.
	 */
	ArrayList<Entry> entryList;
	LeyinOrderAdapter adapter;
	/**
	 * Set from cache expiry in onCreate and to true on refresh; reset to false after every
	 * response or error.
	 */
	boolean isOverdue;

	protected View panelMetaDetail;
	MetaRefreshGroup refreshGroup;
	TextView tv_title;
	ListView lv_more;
	LinearLayout footer;
	/**
	 * The pull currently running, or null once onPulled has finished.
	 */
	Future<?> future;

	@Override
	public Meta getMeta() {
		return Meta.leyin;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		if (mMetaDetailPullover != null) {
			if (refreshGroup != null)
				refreshGroup.showLoadingView();
			// initData has just set pageIndex to 1, so the first request carries pi=1 and ps=20.
			ContentValues values = getContentValues(pageInfo.pageIndex);
			String toPullKey = DataPullover.getPullKey(DataType.QT, 1012, null, values, NdLeyinOrderData.class);
			// Computed from the same key the pull uses, so an expired cache makes the first
			// response a replacement.
			isOverdue = DataPullover.isExpired(toPullKey);
			String url = MetaDetailHelper.getUrl(1012, metaEntry, values);
			future = mMetaDetailPullover.pull(DataType.QT, 1012,
					url, NdLeyinOrderData.class, null, toPullKey, retractListener, false);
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
	public void saveInstanceState(Bundle savedInstanceState) {
		super.saveInstanceState(savedInstanceState);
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
		// Stop any pull still running before the pullover is cancelled, released and dropped.
		if (future != null && !future.isDone()) {
			future.cancel(true);
			future = null;
		}
		if (mMetaDetailPullover != null) {
			mMetaDetailPullover.cancelAll();
			mMetaDetailPullover.release();
			mMetaDetailPullover = null;
		}
	}
	
	@Override
	public View getView() {
		return panelMetaDetail;
	}
	
	private void initData() {
		ndLeyinOrderData = null;
		// Paging starts at page 1, the page onCreate requests.
		pageInfo = new Pagination();
		pageInfo.pageIndex = 1;
		entryList = new ArrayList<Entry>();
		adapter = new LeyinOrderAdapter(activity);
		adapter.setDrawablePullover(mDrawablePullover);
		// The adapter gets the list by reference, so it shares it with onPulled.
		adapter.setEntryList(entryList);
		adapter.setOnClickListener(onClickListener);
		isOverdue = false;
	}

	private void initView() {
		panelMetaDetail = View.inflate(activity, R.layout.usergrade_type_2, null);
		refreshGroup = (MetaRefreshGroup) panelMetaDetail.findViewById(R.id.refreshGroup);
		refreshGroup.setMode(3);
		refreshGroup.hideErrorPage();
		refreshGroup.setOnHeaderViewRefreshListener(onHeaderViewRefreshListener);
		tv_title = (TextView) panelMetaDetail.findViewById(R.id.tv_title);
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
		// Kept hidden until a response with entries makes it visible.
		lv_more.setVisibility(View.GONE);
		// Inflated once; onPulled attaches or removes it depending on whether more pages remain.
		footer = (LinearLayout) View.inflate(activity, R.layout.meta_footer, null);
	}
	
	/**
	 * Always hides the loading view, but changes the rest of the UI only when no entries are held,
	 * so an empty later page leaves the loaded rows in place.
	 */
	final void showEmptyView() {
		if (refreshGroup != null)
			refreshGroup.hideLoadingView();
		if (entryList == null || entryList.isEmpty() ) {
			if (tv_title != null)
				tv_title.setVisibility(View.GONE);
			if (lv_more != null)
				lv_more.setVisibility(View.GONE);
			if (refreshGroup != null) {
				refreshGroup.setErrorMessage(activity.getString(R.string.meta_leyinorder_none));
				refreshGroup.showErrorView();
				refreshGroup.hideErrorPage();
			}
		}
	}
	
	/**
	 * Hides the title and list even if entries were loaded before.
	 */
	final void showErrorView() {
		if (tv_title != null)
			tv_title.setVisibility(View.GONE);
		if (lv_more != null)
			lv_more.setVisibility(View.GONE);
		if (refreshGroup != null) {
			refreshGroup.showErrorPage();
			refreshGroup.hideErrorView();
			refreshGroup.hideLoadingView();
		}
	}
	
	private HeaderRefreshListener onHeaderViewRefreshListener = new HeaderRefreshListener() {
		
		@Override
		public void onScrollChanged(int l) {
		}
		
		@Override
		public void onRefresh() {
			// Cancels a running next-page pull and clears pending requests, so an old page cannot
			// be appended after the reset.
			if (future != null && !future.isDone()) {
				future.cancel(true);
				future = null;
			}
			if (mMetaDetailPullover != null)
				mMetaDetailPullover.clearPending();
			if (refreshGroup != null)
				refreshGroup.showLoadingView();
			// A fresh Pagination also discards the old pageNum until the new response sets it.
			pageInfo = new Pagination();
			pageInfo.pageIndex = 1;
			// Makes the response clear entryList and set the adapter again, instead of appending.
			isOverdue = true;
			ContentValues values = getContentValues(pageInfo.pageIndex);
			String url = MetaDetailHelper.getUrl(1012, metaEntry, values);
			String toPullKey = DataPullover.getPullKey(DataType.QT, 1012, null, values, NdLeyinOrderData.class);
			future	= mMetaDetailPullover.pull(DataType.QT, 1012,
					url, NdLeyinOrderData.class, null, toPullKey, retractListener, true);
		
		}
	};
	
	PullListener<NdLeyinOrderData> retractListener = new PullListener<NdLeyinOrderData>() {
		
		@Override
		public void onPulled(int dataType, NdLeyinOrderData data, PullRequest request) {
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh())
				refreshGroup.doHeaderViewRefreshComplete();
			if (dataType == 1012 && data != null) {
				ndLeyinOrderData = data;
				LogUtil.debug("$$  " + ndLeyinOrderData);
				// Only resultState 10000 is rendered; any other state, null data or a different
				// dataType shows the error page.
				if (ndLeyinOrderData.resultState == 10000) {
					if (ndLeyinOrderData.entryList == null || ndLeyinOrderData.entryList.isEmpty()) {
						// An empty replacement page clears stale rows; an empty next page keeps
						// them.
						if (isOverdue && entryList != null) {
							entryList.clear();
							if (adapter != null)
								adapter.notifyDataSetChanged();
						}
						showEmptyView();
					} else {
						if (refreshGroup != null) {
							refreshGroup.hideErrorView();
							refreshGroup.hideLoadingView();
							refreshGroup.hideErrorPage();
						}
						if (ndLeyinOrderData.pageInfo!=null && tv_title != null) {
							tv_title.setVisibility(View.VISIBLE);
							// The title is formatted with the server's total record count.
							tv_title.setText(String.format(ApplicationInit.appContext.getString(R.string.usergrade_hero_title), ndLeyinOrderData.pageInfo.recordNum));
						}
						if (lv_more != null ) {
							lv_more.setVisibility(View.VISIBLE);
						}
						// Copies the server's paging so pageNum limits further loads.
						pageInfo.setPageInfo(ndLeyinOrderData.pageInfo);
						if (entryList != null) {
							if (isOverdue) {
								entryList.clear();
							}
							// drop entries that are already shown
							if (!entryList.isEmpty()) {
								// Duplicates are found with contains, so matching depends on
								// Entry's equals; null entries are skipped in this check.
								ArrayList<Entry> list = new ArrayList<Entry>();
								for (Entry entry:ndLeyinOrderData.entryList) {
									if (entry == null)
										continue;
									if (entryList.contains(entry))
										list.add(entry);
								}
								ndLeyinOrderData.entryList.removeAll(list);
							}
							entryList.addAll(ndLeyinOrderData.entryList);
						}		
						if (pageInfo!= null) {
							// For example, with pageIndex 1 and pageNum 3 the footer is shown;
							// after page 3 arrives it is hidden.
							if (pageInfo.pageIndex < pageInfo.pageNum) {
								showFooterView(lv_more, footer);
							} else {
								hideFooterView(lv_more, footer);
							}
						}
						if (isOverdue) {
							if (lv_more != null && adapter != null) {
								// Setting the adapter again redraws the list from scratch after a
								// replacement.
								lv_more.setAdapter(adapter);
							}
						}
						// On the first load the adapter is attached only once it has rows.
						if (lv_more != null &&lv_more.getAdapter() == null) {
							if (adapter != null && !adapter.isEmpty())
								lv_more.setAdapter(adapter);
						}
						if (adapter != null)
							adapter.notifyDataSetChanged();
					}
				} else {
					showErrorView();
				}
			} else {
				showErrorView();
			}
			isOverdue = false;
			// Clearing future lets onScroll request the next page.
			future = null;
		}
		
		@Override
		public void onError(int dataType, int code, PullRequest request) {
			if (refreshGroup != null && refreshGroup.isHeaderViewRefresh())
				refreshGroup.doHeaderViewRefreshComplete();
			showErrorView();
			// future is left set here; onScroll's isDone check still lets paging continue once the
			// task has finished.
			isOverdue = false;
		}
	};
	
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (adapter != null) {
				adapter.setScrollState(scrollState);
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (totalItemCount > 0) {
				// Only one page request runs at a time.
				if (future == null || future.isDone()) {
					if (pageInfo != null && pageInfo.pageIndex < pageInfo.pageNum) {
						// Fires when the last visible position reaches the count from
						// getTotalCount, which is also given the footer.
						if (firstVisibleItem + visibleItemCount >= getTotalCount(totalItemCount, lv_more, footer)) {
							// pageIndex is advanced before the pull, so the next request asks for
							// it; for example, after page 1 this sends pi=2.
							pageInfo.pageIndex++;
							ContentValues values = getContentValues(pageInfo.pageIndex);
							String url = MetaDetailHelper.getUrl(1012, metaEntry, values);
							future = mMetaDetailPullover.pull(DataType.QT, 1012,
									url, NdLeyinOrderData.class, null, null, retractListener, true);
						}
					}
				}
			}
		}
	};
	
	/**
	 * pi carries the page number and ps is fixed at 20; for example, page 3 gives pi=3 and ps=20.
	 */
	final ContentValues getContentValues(int pageindex) {
		ContentValues values = new ContentValues();
		values.put("pi", pageindex);
		values.put("ps", 20);
		return values;
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only row views tagged with a LeyinOrderViewHolder react; views with any other tag,
			// or none, are ignored.
			Object obj = view.getTag();
			if (obj != null &&
					obj instanceof LeyinOrderViewHolder) {
				LeyinOrderViewHolder holder = (LeyinOrderViewHolder) obj;
				// Row clicks open the entry's ActionUrl, and nothing happens when it is empty.
				if (holder != null && holder.entry != null && !TextUtils.isEmpty(holder.entry.ActionUrl)) {
					metaAction(activity, holder.entry.ActionUrl, true);
				}
			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Views the adapter tags with an Entry use that entry's ndAction, not its ActionUrl.
			Object obj = view.getTag();
			if (obj != null &&
					obj instanceof Entry) {
				Entry entry = (Entry) obj;
				if (entry != null && !TextUtils.isEmpty(entry.ndAction)) {
					metaAction(activity, entry.ndAction, true);
				}
			}
		}
	};
}
