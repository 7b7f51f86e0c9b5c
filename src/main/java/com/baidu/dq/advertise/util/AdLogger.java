/*
 * Writes log lines under one tag, with optional String.format arguments and an appended stack
 * trace. All output is off while enabled is false, and the code here never sets it.
 */
package com.baidu.dq.advertise.util;

import android.util.Log;

/**
 * @Description 获取/打印日志
 */
public final class AdLogger {
	private static boolean enabled = false;

	/**
	 * 打印具体日志信息
	 * 
	 * @param msg
	 * @param args
	 */
	public static void info(String msg, Object... args) {
		println(Log.DEBUG, null, msg, args);
	}

	/**
	 * 调用打印异常信息
	 * 
	 * @param t
	 */
	public static void logException(Throwable t) {
		println(Log.ERROR, t, null);
	}

	/**
	 * 打印异常日志信息
	 * 
	 * @param msg
	 * @param args
	 */
	public static void error(String msg, Object... args) {
		println(Log.ERROR, null, msg, args);
	}

	private static void println(int priority, Throwable t, String msg, Object... args) {
		if (enabled == true) {
			// msg is formatted only when arguments are given, so a literal percent sign in a
			// message without arguments prints as written.
			if (args.length > 0) {
				msg = String.format(msg, args);
			}
			if (t != null) {
				// logException passes no message, so the throwable's own message appears above the
				// stack trace.
				if (msg == null) {
					msg = t.getMessage();
				}
				msg = String.format("%1$s\n%2$s", msg, Log.getStackTraceString(t));
			}
			Log.println(priority, "Platform_Advertise", msg);
		}
	}
}
