package com.baidu.shucheng91.util.skin;

import android.graphics.ColorFilter;

/** A view that re-tints itself when the skin changes. */
public interface Skinnable {

    void setColorFilter(ColorFilter filter);
}
