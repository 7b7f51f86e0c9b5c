/*
 * Listens for a hero's level badge from a drawable fetch. It shows the badge on the
 * StyleHeroView's level view and stores it with that view's drawable observer, so a later draw can
 * reuse it.
 */
package com.baidu.shucheng91.zone.style.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.data.DrawablePullListener;

/** Shows the fetched level badge and keeps it with the observer for the next time. */
class LevelPullCallback implements DrawablePullListener {
    final StyleHeroView view;
    final String url;

    LevelPullCallback(StyleHeroView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onPulled(Drawable drawable, String pulledUrl) {
        // If the drawable is invalid, the level view keeps whatever it showed before.
        if (!BitmapUtil.isInvalid(drawable)) {
            view.levelView.setImageDrawable(drawable);
            // Only bitmap drawables are stored. They are stored under the url given at
            // construction, not the pulledUrl reported by the fetch.
            if (view.drawableObserver != null && drawable instanceof BitmapDrawable) {
                view.drawableObserver.putDrawable(url, (BitmapDrawable) drawable);
            }
        }
    }
}
