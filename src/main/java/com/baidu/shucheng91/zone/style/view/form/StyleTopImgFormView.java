/*
 * Shows a paged top banner. Each qualifying bind builds a new TimerPagerLayout backed by a
 * TopImgPagerAdapter over the entity's items. It restores the page saved in the StyleView's
 * "item_page" state and sizes the pager with createPagerLayoutParams. refreshData refreshes the
 * adapter and resizes the pager when the page count changes. startAutoPlay and stopAutoPlay drive
 * the pager's timer, and findViewAt hit-tests inside the pager, stopping at a cover view.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.CoverStyle;
import com.baidu.shucheng91.common.view.OnPagerChangedListener;
import com.baidu.shucheng91.common.view.TimerPagerLayout;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleBookCoverView;
import com.baidu.shucheng91.zone.style.view.StyleView;

/**
 * 顶部大图Form
 * 
 */
public class StyleTopImgFormView extends FormView {
	private TimerPagerLayout pagerLayout;
	/**
	 * Page count last applied to the pager's height. Only refreshData updates it, so bindData
	 * sizes with the value from the most recent refresh, starting at 0.
	 */
	private int lastPageCount = 0;
	private OnPagerChangedListener pagerListener = new PagerChangeListener(this);
	private TopImgPagerAdapter adapter;

	public StyleTopImgFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StyleTopImgFormView(Context context) {
		this(context, null);
	}

	@Override
	public final Enum<?> getFormStyle() {
		return FormStyle.TOP_IMG;
	}

    @Override
    public final <E>void bindData(E data, Bundle bundle) {
    	super.bindData(data, bundle);
        View view = null;
    	if(data != null && data instanceof FormEntity){
    		FormEntity entity = (FormEntity)data;
            if (entity != null && entity.style == FormStyle.TOP_IMG
                    && null != entity.dataItemList
                    && !entity.dataItemList.isEmpty()) {
            	// 每次都重新创建翻页布局
            	pagerLayout = null;
            	if (null == pagerLayout) {
    				pagerLayout = new TimerPagerLayout(getContext(), null, false);
    				// Damping defaults to on when the bundle lacks the key; the bundle itself must
    				// be non-null on this path.
    				pagerLayout.setDampingSupport(bundle.getBoolean("view_page_support_damping", true));
    				pagerLayout.setOnPagerChangedListener(pagerListener);
    				pagerLayout.setPadding(0, 0, 0, DensityUtil.dipToPx(10.0F));
    				adapter = new TopImgPagerAdapter(this, entity.recordCount,
    						entity.rowCol, entity.dataItemList);
    				pagerLayout.setAdapter(adapter);
    				pagerLayout.setBackgroundResource(R.color.white);
    				setViewFlag(pagerLayout, 128);
    			}
    			// Pushes the entity's count, grid shape and items into the adapter and refreshes
    			// it, so the new pager pages over the current data.
    			if(null != adapter) {
    				adapter.setData(entity.recordCount, entity.rowCol, entity.dataItemList);
    				adapter.refresh();
    			}
    			StyleView styleView = getStyleView();
				if(null != styleView) {
					int index = styleView.getIntState("item_page", 0);
					// Only a non-zero saved page is applied, so a fresh pager is left on its first
					// page otherwise.
					if(index != 0) {
						pagerLayout.setCurrentItem(index);
					}
				}
				view = pagerLayout;
            }
            // An entity that does not qualify shows nothing, not the pager from an earlier bind.
    	}
        // Before any refresh lastPageCount is 0, so the first bind gets the shorter single-page
        // height.
        setFormContentView(view, createPagerLayoutParams(lastPageCount));
    }

	@Override
	public final <E> void refreshData(E data, Bundle bundle) {
		if (adapter != null) {
			adapter.refresh();
			// The pager is resized only when the page count changes. For example, going from 1 to
			// 3 pages switches the base height from 40 dip to 56 dip.
			if(lastPageCount != adapter.getPageCount()){
				pagerLayout.setLayoutParams(createPagerLayoutParams(adapter.getPageCount()));
				lastPageCount = adapter.getPageCount();
			}
		}
	}

	@Override
	public final View findViewAt(int x, int y) {
		View v = pagerLayout != null ? pagerLayout.getViewPager() : null;
		while (v != null && v instanceof ViewGroup) {
			x -= v.getLeft();
			y -= v.getTop();
			v = super.findChildAt(v, x, y);
			// The walk stops at a cover view instead of descending into it, so a touch on a cover
			// returns the cover itself.
			if (v != null && v instanceof StyleBookCoverView) {
				break;
			}
		}
		return v;
	}

	private FrameLayout.LayoutParams createPagerLayoutParams(int totalCount) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		CoverStyle coverStyle = CoverStyle.DEFAULT;
		// The indicator allowance is the intrinsic height of the default cover drawable plus 30
		// sp, rounded to the nearest pixel.
		int indicatorHeight = getResources().getDrawable(CoverStyle.getDrawableResId(coverStyle)).getIntrinsicHeight() + (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, dm) + 0.5);
		// More than one page gets 56 dip plus the indicator allowance, and a single page or none
		// gets 40 dip plus the indicator allowance.
		params.height = totalCount > 1 ? (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, dm) + 0.5) + indicatorHeight : (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5) + indicatorHeight;
		// Bottom gravity keeps the pager anchored to the bottom edge of the frame content.
		params.gravity = Gravity.BOTTOM;
		return params;
	}
	
	public final void startAutoPlay() {
		// Both auto-play controls do nothing until a qualifying bind has created the pager.
		if(null != pagerLayout) {
			pagerLayout.startTimer();
		}
	}
	
	public final void stopAutoPlay() {
		if(null != pagerLayout) {
			pagerLayout.stopTimer();
		}
	}
	
	public final ViewPager getViewPager() {
		return pagerLayout != null ? pagerLayout.getViewPager() : null;
	}

	@Override
	public final void destroy() {
		super.destroy();
	}
	
}
