package com.baidu.shucheng.ui.common;

/** Hides the toast ToastUtil last showed. */
class ToastDismissRunnable implements Runnable {
    @Override
    public void run() {
        if (ToastUtil.toast != null) {
            ToastUtil.toast.cancel();
        }
    }
}
