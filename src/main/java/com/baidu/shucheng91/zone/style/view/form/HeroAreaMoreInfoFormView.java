/*
 * Shows a DETAIL_HERO entity's heroes as a two-column grid inside one vertical contentLayout that
 * can grow over several binds. In NONE mode the layout is dropped, rebuilt and set as the form
 * content. In any mode but NONE and REMOVE the existing rows stay, and bindData first fills an
 * empty right-hand slot in the last row, then adds only the rows the current item count needs. The
 * first bind with recordCount above the delivered size creates a page-1 PageInfo. afterBind gives
 * it to the parent or own page handler depending on useParentPageHandler, and onReset clears it.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.FormEntity.StyleForm10;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.zone.style.PageInfo;
import com.baidu.shucheng91.zone.style.view.CommentMode;
import com.baidu.shucheng91.zone.style.view.StyleHeroView;
import com.baidu.shucheng91.zone.style.view.HintStyle;

import java.util.ArrayList;

/**
 * 英雄榜Area：更多英雄详情
 * */
public class HeroAreaMoreInfoFormView extends HeroAreaBaseFormView {

    @Override
    public final Enum<?> getFormStyle() {
        return NdDataConst.HeroAreaType.HERO_MORE_INFO;
    }

    public HeroAreaMoreInfoFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeroAreaMoreInfoFormView(Context context) {
        super(context);
    }

    /**
     * Created at most once between resets; it also stores this view as formView.
     */
    private PageInfo moreInfo;
    
    /**
     * Kept across binds so appended rows go into the same layout; its children alternate row, 25dp
     * spacer, row, so r rows make 2r-1 children.
     */
    private LinearLayout contentLayout;

    @Override
    public final void onReset() {
        super.onReset();
        moreInfo = null;
    }

    @Override
    protected final <E> void bindData(E data, Bundle prop) {
        super.bindData(data, prop);
        LinearLayout container = null;
        if (null != data && data instanceof FormEntity) {
            FormEntity entity = (FormEntity) data;
            // This runs before the entity checks, so a rejected entity in NONE mode ends with a
            // null container.
            if (CommentMode.NONE == bindMode) {
                contentLayout = null;
            }
            if (null != entity && entity.style == NdDataConst.FormStyle.DETAIL_HERO
                    && null != entity.dataItemList && !entity.dataItemList.isEmpty()) {
                ArrayList<StyleForm> items = entity.dataItemList;
                int size = items.size();
                // pageIndex 1 with pageSize equal to the delivered count describes the first page,
                // and recordNum holds the total.
                if (entity.recordCount > size && null == moreInfo) {
                    moreInfo = new PageInfo();
                    moreInfo.pageType = 0;
                    moreInfo.pageIndex = 1;
                    moreInfo.pageSize = size;
                    moreInfo.recordNum = entity.recordCount;
                    moreInfo.buttonAction = entity.listButtonAction;
                    moreInfo.formView = this;
                }
                DisplayMetrics dm = getResources().getDisplayMetrics();
                if (null == contentLayout) {
                    contentLayout = new LinearLayout(getContext());
                    contentLayout.setOrientation(LinearLayout.VERTICAL);
                    contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                    int paddingX = (int) (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 13, dm) + 0.5);
                    int paddingY = (int) (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 15, dm) + 0.5);
                    contentLayout.setPadding(paddingX, paddingY, paddingX, paddingY);
                }
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // horizatalParam is a full-width strip 25dp high, used for the spacers between
                // rows, while spacing below is a 13dp-wide gap between the two columns.
                LinearLayout.LayoutParams horizatalParam = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                horizatalParam.height = (int) (TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 25, dm) + 0.5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Weight 1 on both slots of a row splits the width left after the gap equally.
                layoutParams.weight = 1;
                LinearLayout.LayoutParams spacing = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                spacing.width = (int) (TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 13, dm) + 0.5);
                // Two heroes per row, rounded up: 5 items give 3 rows.
                int rows = (size % 2 == 0) ? size / 2 : (size / 2 + 1);
                if (CommentMode.REMOVE != bindMode) {
                    int childCount = childCountOf(contentLayout);
                    // Rows already built number (childCount+1)>>1, and the item for the last row's
                    // right slot sits at lastIndex+1: with 2 rows, childCount is 3, lastIndex 2,
                    // and that item is items[3].
                    int lastIndex = childCount - 1;
                    if (null != contentLayout && lastIndex >= 0) {
                        View childView = contentLayout.getChildAt(lastIndex);
                        if (null != childView && childView instanceof LinearLayout) {
                            LinearLayout layout = (LinearLayout) childView;
                            // A built row holds hero, gap and right slot; a right slot that is not
                            // a StyleHeroView is the empty filler left by an odd item count.
                            if (3 == layout.getChildCount()) {
                                View view = layout.getChildAt(2);
                                if (null != view && !(view instanceof StyleHeroView)) {
                                    layout.removeViewInLayout(view);
                                    LinearLayout.LayoutParams heroParams = new LinearLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                    heroParams.weight = 1;
                                    // Indexes count from the start of items, so this lookup is
                                    // only in range when items holds more than lastIndex+1
                                    // entries, the earlier heroes included.
                                    StyleForm item = items.get(lastIndex + 1);
                                    if (null != item && item instanceof StyleForm10) {
                                        StyleForm10 s10 = (StyleForm10) item;
                                        if (null != createHeroView(s10)) {
                                            layout.addView(createHeroView(s10), heroParams);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // In APPEND mode the old last row has no trailing spacer, so one is added
                    // before any new rows.
                    if (CommentMode.APPEND == bindMode && rows > ((childCount + 1) >> 1)) {
                        LinearLayout grid = new LinearLayout(getContext());
                        contentLayout.addView(grid, horizatalParam);
                    }
                    // Starts at the number of rows already present; row x takes items 2x and 2x+1,
                    // and a missing or non-hero item becomes an empty LinearLayout.
                    for (int x = (childCount + 1) >> 1, lim = rows; x < lim; x++) {
                        LinearLayout grid = new LinearLayout(getContext());
                        grid.setOrientation(LinearLayout.HORIZONTAL);
                        grid.setGravity(Gravity.CENTER_VERTICAL);
                        contentLayout.addView(grid, linearParam);
                        for (int y = 0, lim2 = 2; y < lim2; y++) {
                            int index = (x << 1) + y;
                            View view = null;
                            if (index < size) {
                                StyleForm item = items.get(index);
                                if (null != item && item instanceof StyleForm10) {
                                    view = createHeroView((StyleForm10) item);
                                }
                            }
                            if (null == view) {
                                view = new LinearLayout(getContext());
                            }
                            grid.addView(view, layoutParams);
                            // The 13dp gap goes only between the two slots.
                            if (y != lim2 - 1) {
                                LinearLayout placeholder = new LinearLayout(getContext());
                                grid.addView(placeholder, spacing);
                            }
                        }
                        // Spacers go between rows only; continuing the example, 6 items after 2
                        // rows add one spacer and row 2 with items 4 and 5, with no spacer after
                        // it.
                        if (x != lim - 1) {
                            LinearLayout spacer = new LinearLayout(getContext());
                            contentLayout.addView(spacer, horizatalParam);
                        }
                    }
                }
            }
            // Assigned whenever data is a FormEntity, but only used below in NONE mode.
            container = contentLayout;
        }
        if (CommentMode.NONE == bindMode) {
    		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
    				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		setFormContentView(container, params);
		}
    }

    @Override
    public final <E> void afterBind(E data, Bundle prop) {
        super.afterBind(data, prop);
        // Only NONE mode publishes moreInfo, which may be null, and enables paging on the selected
        // handler.
        if (CommentMode.NONE == bindMode) {
            if (useParentPageHandler) {
                if (null != parentPageHandler) {
                    parentPageHandler.setPageInfo(moreInfo);
                    parentPageHandler.setPageEnabled(true);
                }
            } else {
                if (null != pageHandler) {
                    pageHandler.setPageInfo(moreInfo);
                    pageHandler.setPageEnabled(true);
                }
            }
        }
    }
    
    /**
     * Returns null unless heroAreaType is HERO_MORE_INFO, so callers fall back to an empty slot or
     * skip the add. The star value drives both the hint style and the hint, and unlike the
     * single-hero view the drawable observer is attached.
     */
    private View createHeroView(StyleForm10 s10) {
        StyleHeroView hero = null;
        if (null != s10 && s10.heroAreaType == NdDataConst.HeroAreaType.HERO_MORE_INFO) {
            hero = new StyleHeroView(getContext());
            hero.setDrawableObserver(styleDrawableObserver);
            hero.setDrawablePullover(drawablePullover);
            hero.setStyle(HintStyle.fromStar(s10.heroStar));
            hero.setHint(s10.heroStar);
            hero.setAvatarUrl(s10.img);
            if (!TextUtils.isEmpty(s10.userNameHref)) {
                hero.setOnAvatarClickListener(new AvatarClickListener(this, s10));
            }
            hero.setUserAccount(s10.userAccount);
            hero.setStatInfo(s10.statInfo);
            hero.setLevel(s10.heroLevelImg, 0);
            setViewFlag(hero, 0x80);
        }
        return hero;
    }

}
