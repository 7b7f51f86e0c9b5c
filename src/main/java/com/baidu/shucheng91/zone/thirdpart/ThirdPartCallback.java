package com.baidu.shucheng91.zone.thirdpart;

/** Told when the user touches the third-party panel. */
public interface ThirdPartCallback {
    void onTouch();
}
