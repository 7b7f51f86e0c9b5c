package com.baidu.shucheng91.common;

/** The older screens' toasts; they show as the new home's do. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showToast(String text) {
        com.baidu.shucheng.ui.common.ToastUtil.showShort(text);
    }
}
