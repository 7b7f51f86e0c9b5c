/*
 * Pull-to-refresh list built on RefreshLayout with a ListView it creates itself. The constructor
 * sets base mode 3 and registers this view as the header refresh listener, then the public base
 * methods for mode and header or footer refresh are overridden to throw, leaving resetMode,
 * completeHeaderRefresh and isHeaderRefreshing, which call the base class directly. Refresh and
 * scroll-state callbacks go on to a RefreshListListener. Extra footer views live in footerViews
 * and reach the list through HeaderFooterListAdapter, apart from the built-in meta_footer view
 * that hasFooter and removeFooter manage.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.view.adapter.HeaderFooterListAdapter;
import com.baidu.shucheng91.view.adapter.ListItemHolder;

import java.util.ArrayList;

public class RefreshListLayout extends RefreshLayout implements HeaderRefreshListener {

	private ListView listView;

	private View footerView;

	private ListAdapter adapter;

	private ArrayList<ListItemHolder> headerViews, footerViews;

	RefreshListListener refreshListener;

	AbsListView.OnScrollListener externalScrollListener;

	private AbsListView.OnScrollListener scrollListener=new InternalScrollListener(this);

	@Override
	public void setMode(int mode) {
		// Each of these overrides throws UnsupportedOperationException; this class reaches the
		// base versions through super instead.
		throw new UnsupportedOperationException("Required method setMode was deprecated.");
	}

	@Override
	@Deprecated
	public void doHeaderViewRefresh() {
		throw new UnsupportedOperationException("Required method doHeaderViewRefresh was deprecated.");
	}

	@Override
	@Deprecated
	public void doFooterViewRefresh() {
		throw new UnsupportedOperationException("Required method doFooterViewRefresh was deprecated.");
	}

	@Override
	@Deprecated
	public void doHeaderViewRefreshComplete() {
		throw new UnsupportedOperationException("Required method doHeaderViewRefreshComplete was deprecated.");
	}

	@Override
	@Deprecated
	public void doFooterViewRefreshComplete() {
		throw new UnsupportedOperationException("Required method doFooterViewRefreshComplete was deprecated.");
	}

	@Override
	@Deprecated
	public boolean isHeaderViewRefresh() {
		throw new UnsupportedOperationException("Required method isHeaderViewRefresh was deprecated.");
	}

	@Override
	@Deprecated
	public boolean isFooterViewRefresh() {
		throw new UnsupportedOperationException("Required method isFooterViewRefresh was deprecated.");
	}

	@Override
	@Deprecated
	public void setOnHeaderViewRefreshListener(HeaderRefreshListener listener) {
		throw new UnsupportedOperationException("Required method setOnHeaderViewRefreshListener was deprecated.");
	}

	@Override
	@Deprecated
	public void setOnFooterViewRefreshListener(HeaderRefreshListener listener) {
		throw new UnsupportedOperationException("Required method setOnFooterViewRefreshListener was deprecated.");
	}

	public void setDivider(Drawable divider) {
		if (listView != null) {
			listView.setDivider(divider);
		}
	}

	public void setDividerHeight(int height) {
		if (listView != null) {
			listView.setDividerHeight(height);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		if (listView != null) {
			listView.setOnItemClickListener(itemClickListener);
		}
	}

	public void setOnRefreshListListener(RefreshListListener listener) {
		this.refreshListener = listener;
	}

	public void setOnExternalScrollListener(AbsListView.OnScrollListener listener) {
		this.externalScrollListener = listener;
	}

	public RefreshListLayout(Context context) {
		this(context, null);
	}

	public RefreshListLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The super prefix bypasses the throwing overrides in this class.
		super.setMode(3);
		super.setOnHeaderViewRefreshListener(this);

		headerViews = new ArrayList<ListItemHolder>();
		footerViews = new ArrayList<ListItemHolder>();

		// meta_footer is added as a real ListView footer, before any adapter is set.
		footerView = View.inflate(getContext(), R.layout.meta_footer, null);
		listView = new ListView(getContext());
		listView.setDrawSelectorOnTop(false);
		listView.setScrollingCacheEnabled(false);
		// A transparent selector and zero cache color hint keep rows from showing a pressed or
		// scroll-cache background.
		listView.setSelector(new ColorDrawable(0));
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(0);

		listView.setFooterDividersEnabled(true);
		listView.setHeaderDividersEnabled(true);

		listView.addFooterView(footerView);
		// The internal listener is the one installed on the list; externalScrollListener is only
		// kept in a package-visible field.
		listView.setOnScrollListener(scrollListener);
		this.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onRefresh() {
		// Forwarded only when a listener is set; otherwise the event is dropped.
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	@Override
	public void onScrollChanged(int state) {
		if (refreshListener != null) {
			refreshListener.onScrollChanged(state);
		}
	}

	public final void addFooterView(View view) {
		if (footerViews != null) {
			// Duplicates are allowed; each call adds another holder.
			footerViews.add(new ListItemHolder(view));
			notifyFooterViewsChanged();
			invalidate();
		}
	}

	public final boolean isFooterView(View layout) {
		if (footerViews != null && footerViews.size() > 0) {
			for (int i = 0, footerSize = footerViews.size(); i < footerSize; i++) {
				ListItemHolder holder = footerViews.get(i);
				// Compared by identity, not equals.
				if (holder.view == layout) {
					return true;
				}
			}
		}
		return false;
	}

	public final void removeFooterView(View v) {
		if (footerViews != null) {
			for (int i = 0, footerSize = footerViews.size(); i < footerSize; i++) {
				ListItemHolder holder = footerViews.get(i);
				if (holder.view == v) {
					// Removes only the first matching holder, then stops.
					footerViews.remove(i);
					notifyFooterViewsChanged();
					invalidate();
					return;
				}
			}
		}
	}

	private void notifyFooterViewsChanged() {
		// A BaseAdapter just re-reads its data; any other adapter is set again so the list
		// rebuilds.
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		} else if (listView != null && adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	public final ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		if (listView != null) {
			if (adapter != null) {
				// The adapter is wrapped with the header and footer holder lists, and getAdapter
				// returns this wrapper, not the one passed in; null clears the list.
				this.adapter = new HeaderFooterListAdapter(adapter, headerViews, footerViews);
			} else {
				this.adapter = null;
			}
			listView.setAdapter(this.adapter);
		}
	}

	public final boolean hasFooter() {
		// Refers only to meta_footer, not to views added with addFooterView.
		return listView != null && listView.getFooterViewsCount() != 0 && footerView != null;
	}

	public final void removeFooter() {
		if (listView != null && listView.getFooterViewsCount() != 0 && footerView != null) {
			listView.removeFooterView(footerView);
		}
	}

	public final void resetMode() {
		// Sets base mode 0, unlike the 3 set in the constructor.
		super.setMode(0);
	}

	public final void completeHeaderRefresh() {
		super.doHeaderViewRefreshComplete();
	}

	public final boolean isHeaderRefreshing() {
		return super.isHeaderViewRefresh();
	}
}
