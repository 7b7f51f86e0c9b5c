package com.baidu.shucheng91.common.data;

import android.graphics.drawable.Drawable;

/** Hears on the main thread when an image has been fetched; drawable is null when it failed. */
public interface DrawablePullListener {

    void onPulled(Drawable drawable, String url);
}
