package com.baidu.dq.advertise.util;

import android.content.Context;

/**
 * Runs on its own short thread and posts a ToastShower, carrying this message, context and
 * duration, to the main-thread handler.
 */
final class ToastPoster implements Runnable {
	final String message;
	final Context context;
	final int duration;

	ToastPoster(String message, Context context, int duration) {
		this.message = message;
		this.context = context;
		this.duration = duration;
	}

	@Override
	public void run() {
		ToastUtil.mainHandler.post(new ToastShower(this));
	}
}
