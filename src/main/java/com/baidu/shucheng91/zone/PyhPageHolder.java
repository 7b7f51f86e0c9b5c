/*
 * Wraps one StyleLayout for a channel tab's page: createView builds it with a new view builder,
 * data puller, image puller and click listener, and every other method passes load, refresh,
 * resume, pause or destroy straight to it. createView must run first, since before it the layout
 * field is null.
 */
package com.baidu.shucheng91.zone;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.StyleLayout;

/** A channel tab's page: the style page its link names, in a StyleLayout. */
final class PyhPageHolder {
    private final PyhActivity activity;
    private StyleLayout layout;

    PyhPageHolder(PyhActivity activity) {
        this.activity = activity;
    }

    View createView(int width) {
        layout = new StyleLayout(activity);
        layout.setStyleViewBuilder(new StyleViewBuilder());
        layout.setDataPullover(new DataPullover());
        layout.setDrawablePullover(new DrawablePullover());
        layout.setOnStyleClickListener(new StyleItemClickListener(activity));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The page keeps at least the given width, even before the pager measures it.
        layout.setMinimumWidth(width);
        // Each new page replaces the activity's styleLayout, so that field points at the last page
        // created, which need not be the one on screen.
        activity.styleLayout = layout;
        return layout;
    }

    void load(String href) {
        layout.loadUrl(href);
    }

    void refresh() {
        layout.refresh();
    }

    void resume() {
        layout.resume();
    }

    void pause() {
        layout.pause();
    }

    void destroy() {
        layout.destroy();
    }
}
