package com.baidu.shucheng91.home;

import com.baidu.shucheng91.common.guide.GuideCallback;
import com.baidu.shucheng91.common.guide.GuideType;

/** The shelf guide was closed: no guide is pending any more. */
final class GuideCallbackImpl implements GuideCallback {
    private final ShuCheng cheng;

    GuideCallbackImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onGuideDismissed(GuideType guideType) {
        cheng.mPendingGuide = false;
    }
}
