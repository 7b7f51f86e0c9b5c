/*
 * Draws a book cover inside one full-size ImageView. The background holds the frame and then the
 * cover, while the image layer holds the press selector, so the selector always draws over the
 * cover. setCoverStyle picks the frame, setMainImageUrl fetches the cover through a
 * DrawablePullover and hands the result to a BookCoverLoadListener, and setBookCover places a
 * cover drawable in the background.
 */
package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.DrawablePullListener;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.image.ImageLoadCallback;
import com.baidu.shucheng91.common.view.CoverStyle;

/** A book cover in its frame; the cover image is fetched from its address, with a press selector on top. */
public class StyleBookCoverView extends FrameLayout {
    /**
     * The background carries the frame or cover and the foreground carries the selector, so the
     * two can change independently.
     */
    private final ImageView coverImage;
    private DrawablePullover drawablePullover;
    private CoverStyle coverStyle = CoverStyle.DEFAULT;

    public StyleBookCoverView(Context context) {
        this(context, null);
    }

    public StyleBookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The selector is on by default; setIsNeedImageSelector(false) removes it.
        coverImage.setImageResource(R.drawable.book_cover_selector);
        addView(coverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCoverStyle(coverStyle);
    }

    public void setCoverStyle(CoverStyle style) {
        coverStyle = style;
        // This replaces the whole background, so a cover already set through setBookCover is
        // dropped in favour of the frame.
        coverImage.setBackgroundResource(CoverStyle.getDrawableResId(style));
    }

    public void setDrawablePullover(DrawablePullover drawablePullover) {
        this.drawablePullover = drawablePullover;
    }

    /** Fetches the cover at url; the frame stays until it comes. */
    public void setMainImageUrl(String url) {
        // With an empty address or no pullover, nothing is requested and the current background
        // stays.
        if (TextUtils.isEmpty(url) || drawablePullover == null) {
            return;
        }
        // The listener is built for this view, and the fetched drawable is passed on with request
        // id 0.
        final ImageLoadCallback callback = new BookCoverLoadListener(this);
        drawablePullover.pullDrawable(url, 0, new DrawablePullListener() {
            @Override
            public void onPulled(Drawable drawable, String pulledUrl) {
                callback.onImageLoaded(0, drawable, pulledUrl);
            }
        });
    }

    /** Whether a pressed cover shows the selector over it. */
    public void setIsNeedImageSelector(boolean need) {
        if (need) {
            coverImage.setImageResource(R.drawable.book_cover_selector);
        } else {
            // Clearing the foreground removes the selector, while the cover in the background
            // stays visible.
            coverImage.setImageDrawable(null);
        }
    }

    public void setBookCover(Drawable drawable) {
        // The cover goes into the background rather than the image, which is why the selector
        // keeps drawing over it.
        coverImage.setBackgroundDrawable(drawable);
    }
}
