package com.baidu.shucheng91.common;

import android.view.View;

/**
 * Told of each repeat of a held RepeatingImageButton; the last call, on release, gets count -1.
 */
public interface RepeatListener {

    void onRepeat(View view, long duration, int repeatCount);
}
