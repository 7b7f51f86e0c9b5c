/*
 * Shows an icon fetched through a DrawablePullover and can force it to a fixed pixel size. Each
 * fetch remembers the address it asked for and only shows its image if that address is still the
 * latest one set. This keeps a slow reply from overwriting a newer icon or a cleared one.
 * setDrawablePullover must be called before setIcon, or no fetch is made.
 */
package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.shucheng91.common.data.DrawablePullListener;
import com.baidu.shucheng91.common.data.DrawablePullover;

/** A small icon of a given size, fetched from its address. */
public class IconView extends ImageView {
    private DrawablePullover drawablePullover;
    private int iconWidth;
    private int iconHeight;
    /**
     * The address last passed to setIcon, including an empty one; pending fetches are checked
     * against it.
     */
    private String currentUrl;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setDrawablePullover(DrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    /** The size the icon is drawn at, in pixels. */
    public void setIconShape(int width, int height) {
        iconWidth = width;
        iconHeight = height;
        // Layout is requested again so that onMeasure picks up the new size.
        requestLayout();
    }

    /** Fetches the icon at url; an empty address clears it. */
    public void setIcon(String url) {
        // This is recorded before the empty check, so clearing the icon also makes any fetch still
        // in flight stale.
        currentUrl = url;
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        // With no pullover set, nothing is fetched and the previous image stays on screen.
        if (drawablePullover != null) {
            final String requestedUrl = url;
            drawablePullover.pullDrawable(url, 0, new DrawablePullListener() {
                @Override
                public void onPulled(Drawable drawable, String pulledUrl) {
                    // For example, after setIcon("a") and then setIcon("b"), a late reply for "a"
                    // fails this check and is dropped.
                    if (drawable != null && TextUtils.equals(requestedUrl, currentUrl)) {
                        setImageDrawable(drawable);
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A set shape wins over the parent's specs: a 20x20 icon with 4 px padding on each side
        // measures 28x28. If either side is 0 or less, normal measuring is used.
        if (iconWidth > 0 && iconHeight > 0) {
            setMeasuredDimension(iconWidth + getPaddingLeft() + getPaddingRight(), iconHeight + getPaddingTop() + getPaddingBottom());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
