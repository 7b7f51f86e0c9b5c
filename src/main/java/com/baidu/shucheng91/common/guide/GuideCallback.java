package com.baidu.shucheng91.common.guide;

/** Told when a guide popup shown with a callback is closed. */
public interface GuideCallback {
    void onGuideDismissed(GuideType guideType);
}
