package com.baidu.shucheng91.common.guide;

/** The first-use hints laid over a screen; none is shown in this build, so there is none to hide. */
public class GuideManager {

    public static void hideGuide(GuideType type) {
    }
}
