package com.baidu.shucheng91.setting;

import android.content.pm.ActivityInfo;

/** The settings' orientation choice (0 portrait, 1 landscape, 2 auto) as a requested orientation. */
final class SettingOrientation {
    private SettingOrientation() {
    }

    static int toRequested(int choice) {
        switch (choice) {
            case 0:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case 1:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }
}
