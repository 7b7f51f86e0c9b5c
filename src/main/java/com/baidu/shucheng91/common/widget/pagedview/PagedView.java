/*
 * A frame that shows one page at a time. It builds each page's view from the adapter the first
 * time that page is shown, then keeps it as a child and only toggles its visibility. The pages
 * array is sized to the adapter's count in setAdapter, so a later change in count is seen only
 * after setAdapter is called again. The listener hears a page only when currentPage actually
 * changes.
 */
package com.baidu.shucheng91.common.widget.pagedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Shows one of its adapter's pages at a time; a page's view is made when first shown. */
public class PagedView extends FrameLayout {
    private Adapter adapter;
    /**
     * One slot per page; a null slot is a page not yet built.
     */
    private View[] pages;
    /**
     * Set to -1 by setAdapter, so the first snap always counts as a change.
     */
    private int currentPage;
    private OnPageChangeListener listener;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter, int page) {
        // The previous adapter's views are dropped, and the pages array is rebuilt rather than
        // reused.
        removeAllViews();
        this.adapter = adapter;
        pages = adapter == null ? null : new View[adapter.getCount()];
        if (adapter != null) {
            // If page is out of range, nothing is shown and currentPage stays -1; e.g. 3 pages and
            // page 5.
            currentPage = -1;
            snapToPage(page);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows page, if there is one of that number. */
    public void snapToPage(int page) {
        // pages is non-null whenever adapter is set, because setAdapter assigns both together.
        if (adapter == null || page < 0 || page >= pages.length) {
            return;
        }
        if (pages[page] == null) {
            pages[page] = adapter.getView(page, this);
            addView(pages[page]);
        }
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                // GONE pages take no layout space and get no touches.
                pages[i].setVisibility(i == page ? VISIBLE : GONE);
            }
        }
        // Snapping again to the page already shown only reapplies visibility, without calling the
        // listener.
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPageChanged(page);
            }
        }
    }

    public void showPreviousPage() {
        // On the first page this asks for -1, which snapToPage rejects, so the view stays put;
        // showNextPage behaves the same way at the last page.
        snapToPage(currentPage - 1);
    }

    public void showNextPage() {
        snapToPage(currentPage + 1);
    }

    /** The pages of a PagedView. */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract View getView(int page, ViewGroup parent);
    }
}
