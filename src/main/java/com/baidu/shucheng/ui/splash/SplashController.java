package com.baidu.shucheng.ui.splash;

/** The advertising splash: whether it is switched on, has an ad ready, and was shown this run. */
public final class SplashController {
    private static boolean enabled;
    private static boolean adReady;
    private static boolean displayed;

    private SplashController() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isAdReady() {
        return adReady;
    }

    public static void setDisplayed(boolean shown) {
        displayed = shown;
    }
}
