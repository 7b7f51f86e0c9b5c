/*
 * Pages through a DETAIL_HERO entity's heroes with a TimerPagerLayout whose ItemPagerAdapter gets
 * the full item list and the row/column count. The pager is rebuilt only when bindMode is NONE and
 * is otherwise reused. Only in NONE mode is it sized from pageCount and set as the form content. A
 * PageInfo is created once when recordCount exceeds the delivered items, handed to
 * parentPageHandler by afterBind, and cleared by onReset so a later bind can build a new one.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.common.view.OnPagerChangedListener;
import com.baidu.shucheng91.common.view.TimerPagerLayout;
import com.baidu.shucheng91.zone.style.PageInfo;
import com.baidu.shucheng91.zone.style.view.CommentMode;
import com.baidu.shucheng91.zone.style.view.StyleView;

import java.util.ArrayList;

/**
 * 英雄榜Area：更多英雄
 * */
public class HeroAreaMoreFormView extends HeroAreaBaseFormView {

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.HeroAreaType.HERO_MORE;
	}

	public HeroAreaMoreFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeroAreaMoreFormView(Context context) {
		super(context);
	}

    /**
     * Pages computed by the last bind that passed the entity checks; the NONE-mode height
     * calculation reads it.
     */
    private int pageCount;
    private PageInfo pageInfo;

	@Override
    public final void onReset() {
        super.onReset();
        pageInfo = null;
    }

    private TimerPagerLayout pagerLayout;

    /**
     * One listener instance, attached to each pager this view builds.
     */
    private OnPagerChangedListener pagerListener = new PagerChangeListener(this);

	@Override
	protected final <E> void bindData(E data, Bundle prop) {
	    super.bindData(data, prop);
		TimerPagerLayout pager = null;
		if (null != data && data instanceof FormEntity) {
			FormEntity entity = (FormEntity) data;
			if (null != entity && entity.style == NdDataConst.FormStyle.DETAIL_HERO
					&& null != entity.dataItemList && !entity.dataItemList.isEmpty()) {
				if (CommentMode.NONE == bindMode) {
					pagerLayout = null;
				}
				ArrayList<StyleForm> items = entity.dataItemList;
				int size = items.size();
    			int rowCol = (entity.rowCol > 0) ? entity.rowCol : 2;
                // Caps the shown heroes at twice rowCol; with rowCol 2 and 7 items heroCount is 4
                // and pageCount 2, with 3 items heroCount is 3 and pageCount rounds up to 2.
                int heroCount = (size > rowCol << 1) ? rowCol << 1 : size;
    			pageCount = (heroCount % 2 == 0) ? heroCount / 2 : (heroCount / 2 + 1);
				// Only a bind with recordCount above the delivered size and no existing PageInfo
				// creates one; an existing one is kept.
				if (entity.recordCount > size && null == pageInfo) {
					pageInfo = new PageInfo();
					pageInfo.pageType = 0;
					pageInfo.hasMore = true;
					pageInfo.buttonAction = entity.listButtonAction;
				}
				if (null == pagerLayout) {
    				pagerLayout = new TimerPagerLayout(getContext(), null, false);
    				// prop is read without a null check, so this branch needs a Bundle; damping
    				// defaults to true.
    				pagerLayout.setDampingSupport(prop.getBoolean("view_page_support_damping", true));
    				pagerLayout.setOnPagerChangedListener(pagerListener);
    				ItemPagerAdapter adapter = new ItemPagerAdapter(this, size, rowCol, items);
    				pagerLayout.setAdapter(adapter);
				}
				StyleView style = getStyleView();
				if (null != style) {
					// Restores the page stored in the StyleView state under item_page; a stored 0
					// leaves the pager untouched.
					int page = style.getIntState("item_page", 0);
					if (0 != page) {
						pagerLayout.setCurrentItem(page);
					}
				}
				setViewFlag(pagerLayout, 0x80);
				pager = pagerLayout;
			}
			// When the entity checks fail, pager stays null, not the pager of an earlier bind.
		}
		if (CommentMode.NONE == bindMode) {
    	    View container = pager;
    		DisplayMetrics dm = getResources().getDisplayMetrics();
            int heroLayoutType = 0x50;
    		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
    				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int itemHeight = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 85, dm) + 0.5);
            int pointHeight = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 25, dm) + 0.5);
            // One 85dp block per page plus a 25dp gap between pages; at density 2 with pageCount 2
            // that is 170*2 + 50 = 390px, and a single page gets 170 plus 30 for the extra 15dp.
            params.height = itemHeight * pageCount + pointHeight * (pageCount - 1);
            if (1 == pageCount) {
                params.height += (int) (TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 15, dm) + 0.5);
            }
    		params.gravity = heroLayoutType;
    		params.bottomMargin = (int) (TypedValue.applyDimension(
    				TypedValue.COMPLEX_UNIT_DIP, 8, dm) + 0.5);
    		setFormContentView(container, params);
		}
	}

	@Override
	public final <E> void afterBind(E data, Bundle prop) {
		super.afterBind(data, prop);
		// Passes pageInfo to the parent handler even when it is null, then enables paging.
		if (CommentMode.NONE == bindMode && null != parentPageHandler) {
			parentPageHandler.setPageInfo(pageInfo);
			parentPageHandler.setPageEnabled(true);
		}
	}

}
