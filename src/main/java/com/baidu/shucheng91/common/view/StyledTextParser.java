/*
 * Converts HTML into styled text, looking up each image in the observer's cache first, then in the
 * pullover's store. Otherwise it asks the pullover to fetch the image, and the text shows no image
 * for now.
 */
package com.baidu.shucheng91.common.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;

/** Text with markup (the server's HTML) as styled text; its images are those already fetched, else fetched for later. */
public class StyledTextParser {

    public static CharSequence parse(String content, final DrawablePullover pullover, final StyleDrawableObserver observer) {
        // Null content is parsed as an empty string instead of failing.
        return Html.fromHtml(content == null ? "" : content, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = observer != null ? observer.getCachedDrawable(source) : null;
                if (drawable == null && pullover != null) {
                    drawable = pullover.getDrawable(source);
                    if (drawable == null) {
                        pullover.pullDrawable(source, 0, null);
                    }
                }
                if (drawable != null) {
                    // The drawable is given bounds at its intrinsic size, since a drawable with
                    // empty bounds would draw nothing in the span.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                return drawable;
            }
        }, null);
    }
}
