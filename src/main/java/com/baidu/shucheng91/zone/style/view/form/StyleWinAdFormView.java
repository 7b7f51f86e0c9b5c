/*
 * Builds an auto-rotating banner from a WIN_AD or READ_PROGRESS FormEntity. bindData reads the
 * items, takes the lock flag and rotation period from the first item, and collects one title per
 * item. It then replaces any earlier TimerPagerLayout with a new one, gives it a fresh
 * StyleWinAdFormAdapter, restores the saved page and starts the timer when there is more than one
 * page. updateData refills the existing pager and adapter, or falls back to a full bind when there
 * is none yet. onPause and onResume stop and restart the timer, and onRelease and destroy cancel
 * it.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.OnPagerChangedListener;
import com.baidu.shucheng91.common.view.PagerMode;
import com.baidu.shucheng91.common.view.SingleTouchListener;
import com.baidu.shucheng91.common.view.TimerPagerLayout;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.view.FormView;
import com.baidu.shucheng91.zone.style.view.StyleView;
import com.baidu.shucheng91.zone.style.view.StyleWinAdFormAdapter;

import java.util.ArrayList;

/**
 * 图片轮播
 */
public class StyleWinAdFormView extends FormView {
    /**
     * Replaced on every successful bindData. The pause, resume, release and destroy paths act on
     * whichever pager is current.
     */
    public TimerPagerLayout pager;
    /**
     * Holds one slot per item. A slot stays null when its item is not a StyleForm1. onRelease sets
     * it back to null.
     */
    String[] titles;

    /**
     * Becomes true once any item has a non-empty title, and only onRelease resets it, so it
     * carries over between binds until release. It chooses the pager's title mode and the banner
     * height.
     */
    private boolean hasTitle = false;
    protected ArrayList<FormEntity.StyleForm> items = null;
    protected StyleWinAdFormAdapter adapter = null;
    /**
     * Read only when binding or updating, so changing it later does not stop a timer that is
     * already running.
     */
    protected boolean autoTurnNext = true;
    public int leftOffset = 0;
    public int rightOffset = 0;
    public PagerMode layoutMode = PagerMode.FLOAT;
    /**
     * Copied from the first item's canNotChange and reset on each bind. It selects the shorter
     * banner height in createLayoutParams.
     */
    private boolean pageLocked;

    public StyleWinAdFormView(Context context) {
        super(context);
    }

    public StyleWinAdFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Enum<?> getFormStyle() {
        return NdDataConst.FormStyle.WIN_AD;
    }

    public void setAutoTurnNext(boolean autoTurnNext) {
        this.autoTurnNext = autoTurnNext;
    }

    /**
     * Each listener is created once per form view and attached to every pager that bindData
     * builds, so it outlives pager replacement.
     */
    private OnPagerChangedListener pagerChangedListener = new PagerChangeListener2(
            this);

    private SingleTouchListener singleTouchListener = new PagerSingleTouchListener(
            this);

    /** A tap on a page: the form it shows (its tag) is sent as this form's action. */
    public final View.OnClickListener formClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performFormClick(v, (FormEntity.StyleForm) v.getTag());
        }
    };

    /** Makes a tap on a page drawn for form send form (of style) as this form's action. */
    public void setupFormView(View view, NdDataConst.FormStyle style, FormEntity.StyleForm form) {
        bindFormItem(view, style, form);
    }

    /**
     * Only a FormEntity with items of an accepted style sets the content view to the pager. Any
     * other entity passes null, so the
     * form shows nothing.
     */
    @Override
    public final <E> void bindData(E entity, final Bundle viewData) {
        super.bindData(entity, viewData);
        // Reset first, so that an entity failing the checks below gets the unlocked height.
        pageLocked = false;

        TimerPagerLayout contentView = null;
        if (null != entity && entity instanceof FormEntity) {
            FormEntity formEntity = (FormEntity) entity;
            if (formEntity != null && (formEntity.dataItemList != null)
                    && !formEntity.dataItemList.isEmpty() && formEntity.style != null
                    && (formEntity.style == NdDataConst.FormStyle.WIN_AD
                    || NdDataConst.FormStyle.READ_PROGRESS == formEntity.style)) {
                items = formEntity.dataItemList;
                int size = items.size();
                // Default period in milliseconds. A positive timer on the first item, given in
                // seconds, replaces it: a timer of 5 becomes 5000.
                long timer = 3000;
                titles = new String[size];
                for (int i = 0; i < size; i++) {
                    FormEntity.StyleForm formEntity1 = items.get(i);
                    // An item that is not a StyleForm1 is skipped here, so its title slot stays
                    // null. It is still handed to the adapter with all the other items.
                    if (null == formEntity1 || !(formEntity1 instanceof FormEntity.StyleForm1)) {
                        continue;
                    }
                    FormEntity.StyleForm1 styleForm = (FormEntity.StyleForm1) formEntity1;
                    // Only the first item decides the lock and the period. The timers of later
                    // items are ignored.
                    if (i == 0) {
                        pageLocked = styleForm.canNotChange;
                        if (styleForm.timer > 0) {
                            timer = styleForm.timer * 1000;
                        }
                    }
                    titles[i] = styleForm.title;
                    if (!TextUtils.isEmpty(styleForm.title)) {
                        if (!hasTitle) {
                            hasTitle = true;
                        }
                    }
                }
                // The old pager's timer is cancelled before the field is overwritten, so that
                // pager stops turning.
                if (null != pager) {
                    pager.cancelTimer();
                }
                // hasTitle is fixed when the pager is built, so the title mode is set for the
                // lifetime of each pager.
                pager = new TimerPagerLayout(getContext(), null, hasTitle);
                pager.setDampingSupport(viewData.getBoolean(
                        "view_page_support_damping", true));
                pager.setOnPagerChangedListener(pagerChangedListener);
                pager.setOnSingleTouchListener(singleTouchListener);
                pager.setFloatBottomMargin(DensityUtil.dipToPx(2.5f));
                if (hasTitle) {
                    if (null != titles && titles.length > 0) {
                        pager.setTitle(titles[0]);
                    }
                }
                setViewFlag(pager, 128);

                adapter = new StyleWinAdFormAdapter(this);
                adapter.setForms(items);
                pager.setAdapter(adapter);

                StyleView view = getStyleView();
                if (null != view) {
                    // Restores the page saved in the style view's "item_page" state. Zero leaves
                    // the pager on its first page.
                    int item_page = view.getIntState("item_page", 0);
                    if (0 != item_page) {
                        pager.setCurrentItem(item_page);
                    }
                }

                // A single page never auto-turns, even when autoTurnNext is true.
                if (autoTurnNext && size > 1) {
                    pager.setPeriod(timer);
                    pager.startTimer();
                }

                // The final damping setting depends only on the page count and overrides the
                // bundle's "view_page_support_damping" value applied above.
                if (size > 1) {
                    pager.setDampingSupport(true);
                } else {
                    pager.setDampingSupport(false);
                }
                contentView = pager;
            }
        }

        // contentView is still null here when the checks failed, so the form is given no content.
        // The layout params are built in either case.
        setFormContentView(contentView, createLayoutParams(pageLocked));

    }

    protected FrameLayout.LayoutParams createLayoutParams(boolean locked) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The banner is 70dp high when locked and 85dp otherwise. Adding 0.5 before the int cast
        // rounds to the nearest pixel, so 140.6 becomes 141.
        params.height = (int) (DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, locked ? 70 : 85) + 0.5);
        if (hasTitle) {
            // When any item has a title, the banner height resource replaces the dip-based height.
            params.height = (int) getResources().getDimension(R.dimen.pyh_banner_height);
        }
        return params;
    }

    @Override
    public final <E> void clearData(E entity, final Bundle viewData) {
    }

    @Override
    public final void onRelease() {
        // The timer is cancelled and the title state cleared so the next bind recomputes them. The
        // pager object itself is kept, and bindData cancels it again before replacing it.
        super.onRelease();
        if (null != pager) {
            pager.cancelTimer();
        }
        hasTitle = false;
        titles = null;
    }

    //刷新UI
    public final void updateData(FormEntity formEntity, final Bundle viewData) {
        // Uses the same acceptance checks as bindData. An entity that fails them is ignored and
        // the current pages remain.
        if (formEntity != null && (formEntity.dataItemList != null)
                && !formEntity.dataItemList.isEmpty() && formEntity.style != null
                && (formEntity.style == NdDataConst.FormStyle.WIN_AD ||
                NdDataConst.FormStyle.READ_PROGRESS == formEntity.style)) {

            if (pager != null && adapter != null) {
                // Drops the cached page views so the adapter builds pages for the new items
                // instead of reusing old ones.
                adapter.clearViewCache();
                items = formEntity.dataItemList;
                int size = items.size();
                adapter.setForms(formEntity.dataItemList);
                // The timer restarts with the period set by the last bind, because the new first
                // item's timer is not read here.
                if (autoTurnNext && size > 1) {
                    pager.startTimer();
                }
                pager.setAdapter(adapter);
            } else {
                // When no pager exists yet, the update becomes a full bind through bindForm.
                bindForm(formEntity, viewData);
            }
        }
    }

    //暂停自动轮播
    public final void pauseTimer() {
        if (pager != null) {
            pager.stopTimer();
        }
    }

    //恢复自动轮播
    public final void resumeTimer() {
        if (pager != null) {
            pager.startTimer();
        }
    }

    @Override
    public final void onPause() {
        pauseTimer();
    }

    @Override
    public final void onResume() {
        resumeTimer();
    }

    @Override
    public final void destroy() {
        super.destroy();
        if (null != items) {
            // items is the bound entity's own dataItemList, not a copy, so clearing it also
            // empties that entity's list.
            items.clear();
            items = null;
        }
        if (null != pager) {
            pager.cancelTimer();
        }
    }
}
