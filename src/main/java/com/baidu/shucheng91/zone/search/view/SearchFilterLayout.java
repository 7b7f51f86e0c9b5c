/*
 * Vertical panel that shows one search filter: a header row holding a title label, above a white
 * flow layout that holds the filter's options. setSearchFilter sets the title and asks
 * FilterSelectorFactory for a FilterSelector matching the filter's select model. That selector
 * then binds the display model and filter infos into the flow layout. The panel keeps at most one
 * current selector, releasing it before a new one is created and again when the view leaves the
 * window.
 */
package com.baidu.shucheng91.zone.search.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.NdSearchFilterData.SearchFilter;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.FlowLayout;
import com.baidu.shucheng91.util.skin.Skinnable;
import com.baidu.shucheng91.util.DensityUtil;

public class SearchFilterLayout extends LinearLayout implements Skinnable{
	
	private TextView titleLabel;
	private FlowLayout filterFlowLayout;
	private LinearLayout headerLayout;
	private FilterSelector filterHandler;
	
	public SearchFilterLayout(Context context) {
		this(context, null);
	}
	
	public SearchFilterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		super.setOrientation(VERTICAL);
		// The listener returns true for every event, so touches that reach the panel itself are
		// consumed there and not passed on.
		super.setOnTouchListener(touchListener);
		
		headerLayout = new LinearLayout(getContext());
		headerLayout.setOrientation(HORIZONTAL);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		headerLayout.setPadding(0, 0, 0, 0);
		
		ViewGroup.LayoutParams par = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The params are built as this class's inherited LinearLayout.LayoutParams, so the cast
		// used to reach the margin fields cannot fail.
		LayoutParams linearPar = (LayoutParams) par;
		linearPar.topMargin = DensityUtil.getDimensionPixelSize(R.dimen.search_filter_top_margin_top);
		addView(headerLayout, par);
		
		titleLabel = new TextView(getContext());
		titleLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleLabel.setTextSize( TypedValue.COMPLEX_UNIT_PX, DensityUtil.getDimensionPixelSize(R.dimen.search_filter_top_label_textsize));
		titleLabel.setTextColor( getResources().getColor(R.color.uniform_black) );
		
		par = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearPar = (LayoutParams) par;
		linearPar.leftMargin = DensityUtil.dipToPx(17f);
		headerLayout.addView(titleLabel, par);
		
		filterFlowLayout = new FlowLayout(getContext());
		
		int padding = DensityUtil.dipToPx(12f);
		filterFlowLayout.setPadding(padding, padding, padding, padding);
		par = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearPar = (LayoutParams) par;
		linearPar.topMargin = DensityUtil.dipToPx(8f);
		addView(filterFlowLayout, par);
		
		filterFlowLayout.setBackgroundColor(Color.WHITE);
	}
	
	public void setSearchFilter(SearchFilter searchFilter) {
		// The old selector is released first, so a rebind never leaves it attached, even when the
		// new filter turns out to be null.
		if (filterHandler != null) {
			filterHandler.release();
			filterHandler = null;
		}
		// With a null filter the panel keeps its previous title and is left with no selector.
		if (searchFilter == null || titleLabel == null || filterFlowLayout == null)
			return;
		titleLabel.setText(searchFilter.title);
		// When the factory yields null for this select model, the flow layout is not bound to
		// anything.
		filterHandler = FilterSelectorFactory.create(searchFilter.selectModel);
		
		if (filterHandler != null) {
			filterHandler.bind(filterFlowLayout, searchFilter.displayModel, 
					searchFilter.searchFilterInfos);
		}
	}
	
	private OnTouchListener touchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return true;
		}
	};

	@Override
	public void setColorFilter(ColorFilter filter) {
		if (filterHandler != null) {
			FilterSelector handler = filterHandler;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// filterHandler is null after detach, so setSearchFilter must run again before the panel
		// has a selector.
		if (filterHandler != null) {
			filterHandler.release();
			filterHandler = null;
		}
	}
}
