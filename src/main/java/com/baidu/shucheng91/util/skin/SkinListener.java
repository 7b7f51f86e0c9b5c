package com.baidu.shucheng91.util.skin;

/** A screen that redraws itself when the skin (day/night) changes. */
public interface SkinListener {
    void onSkinChanged(boolean skinFlag);
}
