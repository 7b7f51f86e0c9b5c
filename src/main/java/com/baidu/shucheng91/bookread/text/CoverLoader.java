/*
 * Static helper with no instances; the holder's drawable fetcher does the loading, and a null
 * holder or empty URL does nothing.
 */
package com.baidu.shucheng91.bookread.text;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.data.DrawablePullListener;

/** Shows a book's remote cover in an image view once fetched, sized to the given cover size. */
public final class CoverLoader {
    private CoverLoader() {
    }

    public static void loadCover(final ImageView view, CoverLoaderHolder holder, final String url, final ImageSize size) {
        if (holder == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The URL kept as the view's tag marks its latest request, so a view reused for another
        // cover ignores this late result.
        view.setTag(url);
        holder.pullover.pullDrawable(url, 0, new DrawablePullListener() {
            @Override
            public void onPulled(Drawable drawable, String pulledUrl) {
                if (drawable != null && url.equals(view.getTag())) {
                    // The layout size is set only for a size with positive width and height;
                    // otherwise the view keeps its current layout.
                    if (size != null && size.width > 0 && size.height > 0) {
                        view.getLayoutParams().width = size.width;
                        view.getLayoutParams().height = size.height;
                        view.requestLayout();
                    }
                    view.setImageDrawable(drawable);
                }
            }
        });
    }
}
