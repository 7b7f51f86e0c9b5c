package com.baidu.shucheng91.common.view;

import android.widget.SeekBar;

/** Look of a slider that follows its enabled state. */
public final class SeekBarUtils {
    private SeekBarUtils() {
    }

    /** A disabled slider is drawn faded, its thumb hidden. */
    public static void updateEnabledState(SeekBar seekBar) {
        boolean enabled = seekBar.isEnabled();
        seekBar.setAlpha(enabled ? 1f : 0.4f);
        if (seekBar.getThumb() != null) {
            seekBar.getThumb().setAlpha(enabled ? 255 : 0);
        }
    }
}
