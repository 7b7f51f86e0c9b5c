package com.baidu.shucheng91.bookread.ndb.effect;

/** Told when a page effect has played out or was cancelled. */
public interface EffectListener {
    void onEffectEnd(boolean cancelled);
}
