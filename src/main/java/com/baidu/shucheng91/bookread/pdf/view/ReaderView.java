/*
 * Frame layout that keeps one child, the adapter's view for the current index, and reports index
 * changes and middle taps to its listener. Field shown records which index the child was made for,
 * -1 meaning none, so showCurrent rebuilds only when the page really changes, while refreshPages
 * and a new adapter force a rebuild.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one page view of its adapter at a time.
 */
abstract class ReaderView extends FrameLayout {

    private Adapter adapter;

    private int current;

    private int shown = -1;

    private OnReaderListener listener;

    ReaderView(Context context) {
        super(context);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        shown = -1;
        showCurrent();
    }

    public void setOnReaderListener(OnReaderListener listener) {
        this.listener = listener;
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    /** Shows the page, kept within the adapter's pages. */
    public void setDisplayedViewIndex(int index) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Clamps to 0..count-1: with 10 pages, 12 becomes 9 and -1 becomes 0; with no pages the
        // result is 0.
        current = Math.max(0, Math.min(index, count - 1));
        showCurrent();
        if (listener != null) {
            // The listener is told even when the clamped index did not change, as when moving past
            // the last page.
            listener.onPageChanged(current);
        }
    }

    public void moveToNext() {
        setDisplayedViewIndex(current + 1);
    }

    public void moveToPrevious() {
        setDisplayedViewIndex(current - 1);
    }

    void onCenterTap() {
        if (listener != null) {
            listener.onCenterTap();
        }
    }

    /** Drops the page views; the page is made again at the next layout (a new size, say). */
    public void refreshPages() {
        removeAllViews();
        shown = -1;
        requestLayout();
    }

    private void showCurrent() {
        if (adapter == null || adapter.getCount() == 0 || shown == current) {
            return;
        }
        removeAllViews();
        View page = adapter.getView(current, null, this);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shown = current;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After a refresh no child is left; posting the rebuild runs it after this layout pass,
        // once the view has its size for rendering.
        if (shown == -1 && getChildCount() == 0 && adapter != null) {
            post(new Runnable() {
                public void run() {
                    showCurrent();
                }
            });
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
