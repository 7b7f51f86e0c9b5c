/*
 * Shows one ad bitmap and turns taps into click handling. Only the four-argument constructor
 * registers the view as its own click listener and supplies the strategy, AdView and listener; the
 * other two constructors leave these null. setAdData must run before recycleImage or onClick,
 * because both read adData.
 */
package com.baidu.dq.advertise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.dq.advertise.action.AdClickHandler;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.strategy.AdDisplayStrategy;

public class AdImageView extends ImageView implements View.OnClickListener {
    private AdData adData;
    private AdDisplayStrategy adStore;
    private AdClickHandler clickHandler;
    private Context context;
    private AdView adView;
    private AdListener listener;

    public AdImageView(Context context) {
        super(context);
        this.context = context;
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AdImageView(Context context, AdDisplayStrategy adDataAnalysis, AdView adView, AdListener listener) {
        super(context);
        this.context = context;
        this.adStore = adDataAnalysis;
        this.adView = adView;
        this.listener = listener;
        setOnClickListener(this);
    }

    public void setAdData(AdData imageData) {
        adData = imageData;
        setImageBitmap(imageData.image);
    }

    /**
     * Frees the bitmap's memory only if it has not already been recycled; the view must not draw
     * that bitmap afterwards.
     */
    public void recycleImage() {
        if (!adData.image.isRecycled()) {
            adData.image.recycle();
        }
    }

    @Override
    public void onClick(View arg0) {
        // The host listener hears of the tap before any reporting or handling happens.
        if (listener != null) {
            listener.onClick();
        }
        // The handler is built lazily on the first tap and reused afterwards, keeping the adData
        // that was current at that time; handleClick is still passed the current adData.
        if (clickHandler == null) {
            clickHandler = new AdClickHandler(context, adView, adStore, adData);
        }
        // A null creative type counts as a failure: no click is reported and nothing opens.
        if (adData.targetInfo != null) {
            if (adStore != null) {
                adStore.reportClick(context, adData);
            }
            // The click is reported even without an image, but it is handled only when there is a
            // bitmap.
            if (adData.image != null) {
                clickHandler.handleClick(adData);
            }
        } else {
            adStore.onFailure();
        }
    }
}
