/*
 * Holds at most one skin listener. register replaces any earlier one, and notifySkinChanged passes
 * the flag on only while one is held.
 */
package com.baidu.shucheng91.util.skin;

/** The screen in front, which is told when the skin changes. */
public final class SkinRegistry {
    private static final SkinRegistry INSTANCE = new SkinRegistry();
    private SkinListener listener;

    public static SkinRegistry getInstance() {
        return INSTANCE;
    }

    public void register(SkinListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        listener = null;
    }

    /**
     * With no listener held, the change is dropped, not kept for a later one.
     */
    public void notifySkinChanged(boolean skinFlag) {
        if (listener != null) {
            listener.onSkinChanged(skinFlag);
        }
    }
}
