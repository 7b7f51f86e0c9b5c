package com.baidu.shucheng91.common.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

/**
 * Small view helpers.
 */
public class ViewHelper {

    /** Moving the bar with the D-pad ends a "drag" too, so keys jump like a finger does. */
    public static void bindSeekListener(final SeekBar bar, final SeekBar.OnSeekBarChangeListener listener) {
        bar.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                    listener.onStopTrackingTouch(bar);
                }
                return false;
            }
        });
    }

    public static void setSeekEnabled(SeekBar bar, boolean enabled) {
        if (bar != null) {
            bar.setEnabled(enabled);
        }
    }
}
