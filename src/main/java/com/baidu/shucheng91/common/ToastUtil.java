package com.baidu.shucheng91.common;

/** The older screens' toasts; they show as the new home's do. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(String text) {
        com.baidu.shucheng.ui.common.ToastUtil.showShort(text);
    }

    /** A string resource; duration 0 is short, any other long. */
    public static void show(int resId, int duration) {
        if (duration == 0) {
            com.baidu.shucheng.ui.common.ToastUtil.showResource(resId);
        } else {
            com.baidu.shucheng.ui.common.ToastUtil.showLongResource(resId);
        }
    }

    public static void show(int resId) {
        show(resId, 0);
    }

    /** The server's message where it sent one, else the string resource (short). */
    public static void showMessage(String message, int resId) {
        if (message != null && message.length() > 0) {
            showToast(message);
        } else {
            show(resId, 0);
        }
    }

    /** A new tab screen starts without the toast of the screen before. */
    public static void init() {
        com.baidu.shucheng.ui.common.ToastUtil.cancel();
    }
}
