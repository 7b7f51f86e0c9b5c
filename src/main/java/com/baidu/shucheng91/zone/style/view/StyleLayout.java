/*
 * Shows one style page inside a vertical scroll. loadUrl makes a fresh StyleData and reload fills
 * it, either through an "ndaction:" link handled by NdActionDispatcher or through a plain
 * DataPullover read handed to a StyleLoadCallback. handleActionResult parses the bytes an action
 * brings back, but only while they still belong to the current page. showStyleData rebuilds every
 * row, wiring each FormView to the shared pullovers, builder and listeners. The page also keeps a
 * Bundle of values its forms read and write, and a HistoryState that pause stores and resume uses
 * to restore the scroll.
 */
package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.zone.ndaction.NdAction2;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleData;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

/**
 * A style page: loads the forms at an address and shows each in a StyleView row, made by the
 * StyleViewBuilder. It also keeps the page's shared values (counts, flags) that its forms read.
 */
public class StyleLayout extends ScrollView implements FormActionListener {
    /**
     * This is the Context passed to the constructor, kept for the page's own use.
     */
    final Context hostContext;
    /**
     * Holds the page being shown or loaded. It is null before the first load and after destroy,
     * and reload does nothing while it is null.
     */
    StyleData currentStyleData;
    /**
     * Set true when a reload starts. The failure and no-pullover paths here set it back to false.
     */
    boolean loading;
    private final LinearLayout rows;
    /**
     * Filled by setArguments and the put methods and never cleared here, so values from an earlier
     * load remain for later pages.
     */
    private final Bundle values = new Bundle();
    /**
     * Saved by pause and checked by resume; it can also be set from outside to restore a page.
     */
    private HistoryState historyState;
    private StyleViewBuilder styleViewBuilder;
    private DataPullover dataPullover;
    private DrawablePullover drawablePullover;
    private StyleDrawableObserver styleDrawableObserver;
    private OnStyleClickListener onStyleClickListener;
    private int modelCode;
    /**
     * Listeners told of data and "more" changes; null and duplicate listeners are never added.
     */
    private final java.util.List<StyleLayoutListener> styleLayoutListeners = new java.util.ArrayList<StyleLayoutListener>();

    /** Where a page was left: its address and scroll position. */
    public static class HistoryState implements Serializable {
        public String url;
        public int scrollY;
    }

    public StyleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so every form row goes into this one vertical layout.
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public StyleLayout(Context context) {
        this(context, null);
    }

    public void setStyleViewBuilder(StyleViewBuilder builder) {
        styleViewBuilder = builder;
    }

    public void setDataPullover(DataPullover pullover) {
        dataPullover = pullover;
    }

    public void setDrawablePullover(DrawablePullover pullover) {
        drawablePullover = pullover;
    }

    public void setStyleDrawableObserver(StyleDrawableObserver observer) {
        styleDrawableObserver = observer;
    }

    public void setOnStyleClickListener(OnStyleClickListener listener) {
        onStyleClickListener = listener;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    /** Like loadUrl(url), keeping extra's values (a keyword) with the page. */
    public void loadUrl(String url, Bundle extra) {
        // Arguments are merged before the load starts, so they are already in values if the load
        // finishes at once.
        setArguments(extra);
        loadUrl(url);
    }

    /** Values the page's forms read (a chosen filter). */
    public void setArguments(Bundle args) {
        if (args != null) {
            // Keys from args overwrite earlier ones with the same name, and a null bundle changes
            // nothing.
            values.putAll(args);
        }
    }

    /** Space above the first row. */
    public void setFristStyleViewTopPandding(int top) {
        rows.setPadding(rows.getPaddingLeft(), top, rows.getPaddingRight(), rows.getPaddingBottom());
    }

    /** Loads page 1 (the first) of the list at url, the one page a link loads, and shows it. */
    public void loadUrl(int page, String url) {
        // The page number is ignored and the url is loaded as is.
        loadUrl(url);
    }

    /** Loads the page at url and shows it. */
    public void loadUrl(String url) {
        // Each load gets a new StyleData, so a reply for an older load writes into its own object,
        // not this one.
        currentStyleData = new StyleData(url);
        reload(false, false);
    }

    /** Loads the current page again: an "ndaction:" link through its action, else a plain read. */
    public void reload(boolean keepCache, boolean forceRefresh) {
        // The local copy ties the reply below to the StyleData that was current when the load
        // started.
        final StyleData style = currentStyleData;
        if (style == null || style.url == null) {
            return;
        }
        loading = true;
        // When the dispatcher takes the link, the plain read below is skipped.
        if (NdActionDispatcher.dispatch(style.url, new ActionResultListener(this, null, keepCache, forceRefresh, null))) {
            return;
        }
        // With no pullover, loading is cleared at once and nothing is fetched.
        if (dataPullover == null) {
            loading = false;
            return;
        }
        final StyleLoadCallback callback = new StyleLoadCallback(this);
        dataPullover.getNdData(DataType.QT, style.url, NdStyleFormData.class, new PullListener<NdStyleFormData>() {
            @Override
            public void onPulled(int id, NdStyleFormData data, PullRequest request) {
                style.formData = data;
                callback.onSuccess(style);
            }

            @Override
            public void onError(int id, int what, PullRequest request) {
                // loading is cleared before the failure callback runs.
                loading = false;
                callback.onFailure(style);
            }
        }, null);
    }

    /** The bytes an action brought back for url: shown when url is still the current page. */
    void handleActionResult(int frameCount, byte[] content, DismissCallback dismissCallback, String url,
            boolean keepCache, boolean forceRefresh, CountDownLatch latch) {
        StyleData style = currentStyleData;
        NdAction2 action = style == null ? null : NdAction2.parse(style.url);
        // The result is stale when a current page and a url both exist, but the current link no
        // longer parses into an action for that url. For example, a reply for A arriving after
        // loadUrl(B) is stale: it is not shown and leaves loading to B's load. A null url is never
        // stale.
        boolean stale = style != null && url != null && (action == null || !url.equals(action.getUrl()));
        if (content != null && style != null && !stale) {
            StyleLoadCallback callback = new StyleLoadCallback(this);
            try {
                // Content that fails to parse with a RuntimeException is reported through
                // onFailure instead of being thrown.
                style.formData = new NdStyleFormData(content);
                callback.onSuccess(style);
            } catch (RuntimeException e) {
                loading = false;
                callback.onFailure(style);
            }
        } else if (!stale) {
            loading = false;
        }
        // The dismiss callback and the latch run in every case, stale results included, so a
        // thread waiting on the latch is always released.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        if (latch != null) {
            latch.countDown();
        }
    }

    /** Puts one row per form of the data, each drawn by the view the builder makes for its style. */
    void showStyleData(StyleData style) {
        // The rows are cleared first, so missing data or a missing builder leaves an empty page
        // rather than old rows.
        rows.removeAllViews();
        if (style == null || style.formData == null || style.formData.formList == null || styleViewBuilder == null) {
            return;
        }
        int count = style.formData.formList.size();
        for (int i = 0; i < count; i++) {
            FormEntity entity = style.formData.formList.get(i);
            // A null entry, or one the builder makes no view for, is skipped but still counts in
            // i. With three forms and a null middle one, the shown rows get positions 0 and 2, and
            // the first row has hasNext true.
            FormView formView = entity == null ? null : styleViewBuilder.build(getContext(), entity, entity.style);
            if (formView == null) {
                continue;
            }
            formView.setDrawablePullover(drawablePullover);
            formView.setDataPullover(dataPullover);
            formView.setStyleDrawableObserver(styleDrawableObserver);
            formView.setStyleViewBuilder(styleViewBuilder);
            formView.setOnStyleClickListener(onStyleClickListener);
            formView.setFormActionListener(new FormActionDispatcher(this, this));
            formView.setModelCode(modelCode);
            // Only the last entry of formList gets hasNext false, and onlyOne holds only when the
            // list has exactly one entry.
            formView.setHasNext(i < count - 1);
            formView.setOnlyOne(count == 1);
            // Each redraw makes new StyleView rows, so state kept in an earlier row's bundle does
            // not carry over.
            StyleView row = new StyleView(getContext());
            row.setFormView(formView);
            Bundle extra = new Bundle();
            // Every form is told its index in formList under "item_position".
            extra.putInt("item_position", i);
            formView.bindForm(entity, extra);
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** A form's tap that no action took goes to the page's click listener. */
    @Override
    public void onFormAction(NdDataConst.FormStyle style, String url, View view, Bundle bundle) {
        if (onStyleClickListener != null) {
            onStyleClickListener.onStyleClicked(style, url, view, bundle);
        }
    }

    public NdStyleFormData getStyleFormData() {
        return currentStyleData != null ? currentStyleData.formData : null;
    }

    void setMoreFun(boolean moreFun) {
        for (StyleLayoutListener listener : styleLayoutListeners) {
            listener.onMoreFunChanged(moreFun);
        }
    }

    public void addStyleLayoutListener(StyleLayoutListener listener) {
        if (listener != null && !styleLayoutListeners.contains(listener)) {
            styleLayoutListeners.add(listener);
        }
    }

    void notifyStyleData(StyleData style) {
        for (StyleLayoutListener listener : styleLayoutListeners) {
            listener.onStyleData(style);
        }
    }

    /** A setting or theme change: the page is drawn again from the data it holds. */
    public void applySetting(boolean changeSetting, boolean changeTheme) {
        // If neither flag is set, nothing is redrawn; otherwise all rows are rebuilt from the
        // current data without reloading it.
        if (changeSetting || changeTheme) {
            showStyleData(currentStyleData);
        }
    }

    /** Loads the current page again from the server. */
    public void refresh() {
        reload(false, true);
    }

    /** Back on screen: returns to where pause() left the page. */
    public void resume() {
        // The scroll is restored only when the saved address is still the current page.
        if (historyState != null && currentStyleData != null && historyState.url != null
                && historyState.url.equals(currentStyleData.url)) {
            final int y = historyState.scrollY;
            // The scroll is posted to run later on the UI thread rather than at once.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, y);
                }
            });
        }
    }

    public void pause() {
        if (currentStyleData != null) {
            // A new state replaces the old one on each pause. With no page loaded, the earlier
            // state is kept.
            historyState = new HistoryState();
            historyState.url = currentStyleData.url;
            historyState.scrollY = getScrollY();
        }
    }

    public void destroy() {
        // After destroy, currentStyleData is null, so reload, refresh and resume do nothing until
        // loadUrl is called again.
        styleLayoutListeners.clear();
        rows.removeAllViews();
        currentStyleData = null;
    }

    public HistoryState getHistoryState() {
        return historyState;
    }

    public void setHistoryState(HistoryState state) {
        historyState = state;
    }

    /**
     * A missing key gives the Bundle default: 0 here, false from getBoolean and null from
     * getSerializable.
     */
    public int getInt(String key) {
        return values.getInt(key);
    }

    public boolean getBoolean(String key) {
        return values.getBoolean(key);
    }

    public String getString(String key, String defValue) {
        return values.getString(key, defValue);
    }

    public Serializable getSerializable(String key) {
        return values.getSerializable(key);
    }

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.putBoolean(key, value);
    }

    public void putString(String key, String value) {
        values.putString(key, value);
    }
}
