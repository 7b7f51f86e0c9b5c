package com.baidu.shucheng91.zone.style.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A view that draws one form of a style page. bindForm keeps the extras, then runs bindData (which
 * builds the content and sets it with setFormContentView), bindExtra and afterBind.
 */
public abstract class FormView extends SuperStyleView {
    /** Flag of a child that takes its own touches (a pager, a scroller): findViewAt gives it. */
    public static final int FLAG_TOUCH_SELF = 128;
    /** loadState once bindForm has bound the form's data. */
    public static final int LOADED_STATE = 1;

    protected DrawablePullover drawablePullover;
    protected DataPullover dataPullover;
    protected StyleDrawableObserver styleDrawableObserver;
    protected StyleViewBuilder styleViewBuilder;
    protected OnStyleClickListener onStyleClickListener;
    protected OnStyleViewMoreListener onStyleViewMoreListener;
    protected OnStyleLayoutMoreListener onStyleLayoutMoreListener;
    protected OnItemStateChangedListener onItemStateChangedListener;
    protected Bundle styleExtra;
    protected boolean hasNext;
    protected boolean onlyOne;
    protected int modelCode;
    protected CommentMode bindMode = CommentMode.NONE;
    protected PageHandler pageHandler;
    protected PageHandler parentPageHandler;
    protected boolean useParentPageHandler;
    protected boolean isAlternate;
    protected int loadState;
    protected ContentHolder primaryHolder;
    protected ContentHolder alternateHolder;
    FormConfig formConfig = new FormConfig();
    private StyleView styleView;
    protected int tabIndex;
    protected LayoutOrder layoutOrder = LayoutOrder.NORMAL;
    protected int curTabIndex;
    private final Map<View, Integer> viewFlags = new WeakHashMap<View, Integer>();

    /** How the form answers taps. */
    static class FormConfig {
        boolean clickable = true;
    }

    public FormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormView(Context context) {
        this(context, null);
    }

    /** The style (or mock/hero kind) this view draws. */
    public Enum<?> getFormStyle() {
        return null;
    }

    public final <E> void bindForm(E data, Bundle extra) {
        if (extra != null) {
            extras = new Bundle(extra);
        }
        bindData(data, extra);
        loadState = LOADED_STATE;
        bindExtra(data, extra);
        afterBind(data, extra);
    }

    protected <E> void bindData(E data, Bundle extra) {
    }

    public <E> void bindExtra(E data, Bundle extra) {
    }

    public <E> void afterBind(E data, Bundle extra) {
    }

    /** Binds the new data again; forms that can update in place override this. */
    public <E> void refreshData(E data, Bundle extra) {
        bindData(data, extra);
    }

    public <E> void clearData(E data, Bundle extra) {
        setFormContentView(null, null);
    }

    /**
     * Puts view in the form's content holder (the alternate one while isAlternate is set, which is
     * then shown instead of the primary); null leaves the holder empty.
     */
    protected void setFormContentView(View view, FrameLayout.LayoutParams params) {
        if (primaryHolder == null) {
            primaryHolder = new ContentHolder();
        }
        if (isAlternate && alternateHolder == null) {
            alternateHolder = new ContentHolder();
        }
        ContentHolder holder = isAlternate ? alternateHolder : primaryHolder;
        ContentHolder other = isAlternate ? primaryHolder : alternateHolder;
        holder.setContent(view, params);
        holder.setShown(true);
        if (other != null) {
            other.setShown(false);
        }
    }

    /** A slot of the form's content. */
    protected class ContentHolder {
        private final FrameLayout frame = new FrameLayout(getContext());

        ContentHolder() {
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void setContent(View view) {
            setContent(view, null);
        }

        void setContent(View view, FrameLayout.LayoutParams params) {
            frame.removeAllViews();
            if (view != null) {
                if (params != null) {
                    frame.addView(view, params);
                } else {
                    frame.addView(view);
                }
            }
        }

        public void setShown(boolean shown) {
            frame.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /** A view made from layout sid, or null for none. */
    public View createView(int sid, int style) {
        return sid != 0 ? View.inflate(getContext(), sid, null) : null;
    }

    protected void setViewFlag(View view, int flag) {
        if (view != null) {
            viewFlags.put(view, flag);
        }
    }

    /** The flagged child under the point (in this view's coordinates), or null. */
    public View findViewAt(int x, int y) {
        Rect rect = new Rect();
        int[] own = new int[2];
        int[] child = new int[2];
        getLocationOnScreen(own);
        for (Map.Entry<View, Integer> e : viewFlags.entrySet()) {
            View v = e.getKey();
            if ((e.getValue() & FLAG_TOUCH_SELF) != 0 && v.isShown()) {
                v.getLocationOnScreen(child);
                rect.set(child[0] - own[0], child[1] - own[1], child[0] - own[0] + v.getWidth(), child[1] - own[1] + v.getHeight());
                if (rect.contains(x, y)) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The child of parent (a view group) under the point, given in parent's coordinates, or null. */
    protected View findChildAt(View parent, int x, int y) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (hitTest(child, x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Makes a tap on itemView send form as this form's action. */
    protected void bindFormItem(View itemView, NdDataConst.FormStyle style, FormEntity.StyleForm form) {
        if (itemView != null) {
            itemView.setOnClickListener(new FormViewClickListener(this, itemView, style, form, null, null));
        }
    }

    /** As bindFormItem; listener also hears each tap. */
    protected void bindFormItem(View itemView, NdDataConst.FormStyle style, FormEntity.StyleForm form, View.OnClickListener listener) {
        if (itemView != null) {
            itemView.setOnClickListener(new FormViewClickListener(this, itemView, style, form, null, listener));
        }
    }

    /** Whether the shown child lies under the point, given in its parent's coordinates. */
    protected boolean hitTest(View child, int x, int y) {
        return child != null && child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                && y >= child.getTop() && y < child.getBottom();
    }

    /** Whether index is the last of count items. */
    protected boolean isLastItem(int index, int count) {
        return index == count - 1;
    }

    /** Shows or hides the view id inside the index-th child of list (its divider). */
    protected void setChildViewDriver(ViewGroup list, int index, int id, int visibility) {
        View child = list != null && index >= 0 && index < list.getChildCount() ? list.getChildAt(index) : null;
        View driver = child != null ? child.findViewById(id) : null;
        if (driver != null) {
            driver.setVisibility(visibility);
        }
    }

    /** The tab page this form is (index), and the page now shown (curTabIndex). */
    public void setTabIndex(int index) {
        tabIndex = index;
    }

    public void setCurTabIndex(int index) {
        curTabIndex = index;
    }

    protected static int childCountOf(ViewGroup group) {
        return group != null ? group.getChildCount() : 0;
    }

    /** Makes view answer touches up to extra pixels beyond each of its sides, once it is laid out. */
    protected void expandTouchArea(final View view, final int extra) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect area = new Rect();
                view.getHitRect(area);
                area.inset(-extra, -extra);
                parent.setTouchDelegate(new android.view.TouchDelegate(area, view));
            }
        });
    }

    public DrawablePullover getDrawablePullover() {
        return drawablePullover;
    }

    /** Sends a tap on form (shown in target) as this form's action, with its extras. */
    public void performFormClick(View target, FormEntity.StyleForm form) {
        Enum<?> style = getFormStyle();
        new FormViewClickListener(this, target, style instanceof NdDataConst.FormStyle ? (NdDataConst.FormStyle) style : null,
                form, null, null).onClick(target);
    }

    public StyleView getStyleView() {
        return styleView;
    }

    public void setStyleView(StyleView styleView) {
        this.styleView = styleView;
    }

    /** The style layout this form is shown in, or null. */
    public StyleLayout getStyleLayout() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof StyleLayout)) {
            parent = parent.getParent();
        }
        return (StyleLayout) parent;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public int getIntArgument(String key) {
        return extras.getInt(key);
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public void setDrawablePullover(DrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    public void setDataPullover(DataPullover dataPullover) {
        this.dataPullover = dataPullover;
    }

    public void setStyleDrawableObserver(StyleDrawableObserver observer) {
        this.styleDrawableObserver = observer;
    }

    public void setStyleViewBuilder(StyleViewBuilder builder) {
        this.styleViewBuilder = builder;
    }

    public void setOnStyleClickListener(OnStyleClickListener listener) {
        this.onStyleClickListener = listener;
    }

    public void setOnStyleViewMoreListener(OnStyleViewMoreListener listener) {
        this.onStyleViewMoreListener = listener;
    }

    public void setOnStyleLayoutMoreListener(OnStyleLayoutMoreListener listener) {
        this.onStyleLayoutMoreListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.onItemStateChangedListener = listener;
    }

    public void setStyleExtra(Bundle styleExtra) {
        this.styleExtra = styleExtra;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onReset() {
    }

    public void onRelease() {
    }

    public void destroy() {
        viewFlags.clear();
    }
}
