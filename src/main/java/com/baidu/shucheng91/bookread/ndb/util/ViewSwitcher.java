package com.baidu.shucheng91.bookread.ndb.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The views of the magazine reader in one container: the first two (page thumbs, whole mode) are the base,
 * one of them shown; the others open over it, the last opened on top.
 */
public class ViewSwitcher {
    private static final int BASE_VIEWS = 2;
    private final ViewGroup container;
    private final List<View> views = new ArrayList<View>();
    private final List<View> opened = new ArrayList<View>();

    public ViewSwitcher(ViewGroup container) {
        this.container = container;
    }

    public void setViews(View... list) {
        views.clear();
        views.addAll(Arrays.asList(list));
        for (View view : list) {
            if (view.getParent() == null) {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.setVisibility(View.GONE);
        }
    }

    /** Hides every view, the base ones too; the caller then shows the base view it wants. */
    public void showDefault() {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        opened.clear();
    }

    /** Closes the views opened over the base. */
    public void hideAll() {
        for (View view : opened) {
            view.setVisibility(View.GONE);
        }
        opened.clear();
    }

    public void showView(View view) {
        opened.remove(view);
        opened.add(view);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    /** Whether one of the views is the top one. */
    public boolean isShowing(View... list) {
        View current = getCurrent();
        return current != null && Arrays.asList(list).contains(current);
    }

    /** The top view: the last opened one, else the base view shown. */
    public View getCurrent() {
        if (!opened.isEmpty()) {
            return opened.get(opened.size() - 1);
        }
        for (int i = 0; i < Math.min(BASE_VIEWS, views.size()); i++) {
            if (views.get(i).getVisibility() == View.VISIBLE) {
                return views.get(i);
            }
        }
        return null;
    }

    /** The views shown, one for the base. */
    public int getDepth() {
        return opened.size() + 1;
    }

    public void refresh() {
        container.requestLayout();
        container.invalidate();
    }
}
