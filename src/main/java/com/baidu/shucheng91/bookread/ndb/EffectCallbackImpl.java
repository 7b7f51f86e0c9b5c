package com.baidu.shucheng91.bookread.ndb;

import com.baidu.shucheng91.bookread.ndb.effect.EffectListener;

/** The page effect is over: pages can turn again. */
class EffectCallbackImpl implements EffectListener {
    private final MagazineActivity activity;

    EffectCallbackImpl(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectEnd(boolean cancelled) {
        activity.effectRunning = false;
    }
}
