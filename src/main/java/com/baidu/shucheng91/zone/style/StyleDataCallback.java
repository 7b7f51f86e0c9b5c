package com.baidu.shucheng91.zone.style;

/** Told when a style page's data has loaded or failed to load. */
public interface StyleDataCallback {
    void onSuccess(StyleData style);

    void onFailure(StyleData style);
}
