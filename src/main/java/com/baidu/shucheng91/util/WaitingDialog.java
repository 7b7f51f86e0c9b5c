package com.baidu.shucheng91.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The "please wait" box of an activity: message, cancelable, shown at once or after a delay. */
public class WaitingDialog {
    private final ProgressDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            dialog.show();
        }
    };

    public WaitingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
    }

    public WaitingDialog setMessage(int resId) {
        dialog.setMessage(dialog.getContext().getString(resId));
        return this;
    }

    public WaitingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Shows the box after the delay (ms); 0 shows it now. */
    public void show(int delay) {
        handler.removeCallbacks(showRunnable);
        if (delay <= 0 || mustShow) {
            dialog.show();
        } else {
            handler.postDelayed(showRunnable, delay);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacks(showRunnable);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private boolean mustShow;

    /** A box that must show appears at once, without the delay. */
    public void setMustShow(boolean mustShow) {
        this.mustShow = mustShow;
    }

    /** Keys other than back do nothing while the box shows. */
    public WaitingDialog setBlockKeys(boolean block) {
        dialog.setOnKeyListener(block ? new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface d, int keyCode, android.view.KeyEvent event) {
                return keyCode != android.view.KeyEvent.KEYCODE_BACK;
            }
        } : null);
        return this;
    }

    /** Shows the box at once, then runs the task (the comic viewer's page loads), which ends by hiding it. */
    public void show(final Runnable task) {
        dialog.setOnCancelListener(null);
        show(0);
        if (task != null) {
            handler.post(task);
        }
    }
}
