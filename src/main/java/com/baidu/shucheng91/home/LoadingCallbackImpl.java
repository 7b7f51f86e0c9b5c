package com.baidu.shucheng91.home;

/** Once the overlay is gone the home takes input and shows its first tab (message 1100). */
final class LoadingCallbackImpl implements LoadingCallback {
    private final ShuCheng cheng;

    LoadingCallbackImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onLoadingFinished() {
        ShuCheng.sAlreadyCreated = true;
        cheng.mAllowInteraction = true;
        cheng.mMainHandler.sendEmptyMessage(1100);
    }
}
