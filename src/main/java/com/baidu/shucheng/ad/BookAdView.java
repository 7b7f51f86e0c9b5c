/*
 * Shows the cached reader ad as a draggable banner with a close button, built in code inside this
 * frame. refreshKeepStatus loads the ad and its image through AdCacheManager. It hides the banner
 * when either is missing or ads are turned off. A tap opens the deep link when there is one, else
 * the web URL. Touches go to a ViewDragHelper, and computeScroll keeps its settle animation
 * running. While the view is attached, a local broadcast receiver listens for the ad-change
 * action.
 */
package com.baidu.shucheng.ad;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.netprotocol.BookReaderAdBean;
import com.baidu.shucheng.ui.common.CommWebViewActivity;

/** The reader's ad banner: the cached ad image; dragged off either side or closed, it stays hidden. */
public class BookAdView extends FrameLayout {
    final SharedPreferences.Editor prefsEditor;
    final ViewDragHelper dragHelper;
    final FrameLayout adView;
    private final ImageView imageView;
    AdCloseListener closeListener;
    private final BroadcastReceiver changeReceiver = new AdChangeReceiver(this);

    public BookAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefsEditor = AdCacheManager.getInstance().prefs.edit();
        dragHelper = ViewDragHelper.create(this, new AdDragCallback(this));
        adView = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adView.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new AdCloseClickListener(this));
        adView.addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called with keep=false so the banner starts at its resting left position.
        refreshKeepStatus(false);
    }

    /** Shows the cached ad; keep=false also puts a dragged banner back in place. */
    public void refreshKeepStatus(boolean keep) {
        AdCacheManager cache = AdCacheManager.getInstance();
        BookReaderAdBean ad = cache.getAd();
        // An ad without an image URL and an image file that cannot be decoded both give null, so
        // an ad whose image has not been written yet stays hidden.
        Bitmap image = ad == null || TextUtils.isEmpty(ad.getImageUrl()) ? null
                : BitmapFactory.decodeFile(AdCacheManager.getCachePath(ad.getImageUrl()));
        if (image == null || !cache.isAdEnabled()) {
            adView.setVisibility(GONE);
            return;
        }
        imageView.setImageBitmap(image);
        // The listener is replaced on every refresh so it follows the current ad; an empty deep
        // link means the plain web URL is opened instead.
        imageView.setOnClickListener(TextUtils.isEmpty(ad.getDeepLink())
                ? new AdUrlClickListener(this, ad.getUrl()) : new AdLinkClickListener(this, ad.getDeepLink()));
        if (!keep) {
            // Shifts the banner by minus its left offset, which brings a dragged banner back to
            // left 0; keep=true leaves it where the drag put it.
            adView.offsetLeftAndRight(-adView.getLeft());
        }
        adView.setVisibility(VISIBLE);
    }

    void openDeepLink(String url) {
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the deep link, the currently cached ad's web URL is opened if
            // it has one; otherwise the tap does nothing.
            BookReaderAdBean ad = AdCacheManager.getInstance().getAd();
            if (ad != null && !TextUtils.isEmpty(ad.getUrl())) {
                openUrl(ad.getUrl());
            }
        }
    }

    void openUrl(String url) {
        CommWebViewActivity.startWithUrl(getContext(), url);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered on attach and removed on detach, so it is only active while
        // the view is in a window and cannot outlive it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(changeReceiver,
                new IntentFilter("com.baidu.shucheng.ACTION_CHANGE_BOOKREADER_AD"));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(changeReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the drag helper keeps getting the rest of a gesture after
        // ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns true while a settle is still moving; posting another animation frame makes this
        // method run again until the settle stops.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
