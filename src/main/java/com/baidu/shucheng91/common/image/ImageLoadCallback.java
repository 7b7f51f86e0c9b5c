package com.baidu.shucheng91.common.image;

import android.graphics.drawable.Drawable;

/** Told on the main thread when an image has loaded; d is null when it failed. */
public interface ImageLoadCallback {
    void onImageLoaded(int id, Drawable d, String url);
}
