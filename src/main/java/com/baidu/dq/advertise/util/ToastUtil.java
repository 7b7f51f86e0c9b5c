/*
 * Shows short toasts from any thread by starting a ToastPoster thread that posts to a main-looper
 * handler. The shared Toast and its lock live here.
 */
package com.baidu.dq.advertise.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
	static Handler mainHandler = new Handler(Looper.getMainLooper());
	static Toast toast = null;
	static Object toastLock = new Object();

	static String toHalfWidth(String message) {
		char[] c = message.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);
			}
		}

		return new String(c);
	}

	public static void show(Context context, String message) {
		// A null or empty message becomes an empty string. ToastShower converts the text once
		// more, which changes nothing the second time.
		message = TextUtils.isEmpty(message) ? "" : toHalfWidth(message);
		postToast(context, message, Toast.LENGTH_SHORT);
	}

	private static void postToast(Context context, String message, int length) {
		Thread toast = new Thread(new ToastPoster(message, context, length));
		toast.start();
	}

}
