package com.baidu.shucheng91.common;

/** Told the soft keyboard's height when it opens (0 when it closes). */
public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(int keyboardHeight);
}
