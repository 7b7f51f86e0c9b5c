package com.baidu.dq.advertise.util;

import android.widget.Toast;

/**
 * Shows the toast on the main thread and reuses one shared Toast, so a new message replaces the
 * text of the last one instead of queuing another. The lock guards that shared field.
 */
class ToastShower implements Runnable {
	final ToastPoster poster;

	ToastShower(ToastPoster poster) {
		this.poster = poster;
	}

	@Override
	public void run() {
		synchronized(ToastUtil.toastLock) {
			if(ToastUtil.toast != null) {
				ToastUtil.toast.setText(ToastUtil.toHalfWidth(poster.message));
			} else {
				ToastUtil.toast = Toast.makeText(poster.context, ToastUtil.toHalfWidth(poster.message), poster.duration);
			}
			ToastUtil.toast.show();
		}
	}
}
