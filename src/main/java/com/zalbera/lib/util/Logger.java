package com.zalbera.lib.util;

import android.util.Log;

/**
 * Log helper whose tag is the calling class, with the method and line in the message.
 */
public class Logger {
	private static final String TAG = "rabbit";

	/**
	 * The frame of the method that called the method calling this one.
	 */
	public static StackTraceElement getCallerStackTrace() {
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// skip the frames before this method; after it come its caller, then the caller's caller
		int i = 0;
		while (i < trace.length && !Logger.class.getName().equals(trace[i].getClassName())) {
			i++;
		}
		return i + 2 < trace.length ? trace[i + 2] : trace[trace.length - 1];
	}

	public static void debug(String msg) {
		StackTraceElement e = origin();
		Log.d(tag(e), text(e, msg));
	}

	public static void info(String msg) {
		StackTraceElement e = origin();
		Log.i(tag(e), text(e, msg));
	}

	public static void error(String msg) {
		StackTraceElement e = origin();
		Log.e(tag(e), text(e, msg));
	}

	public static void errorWithException(String msg, Throwable t) {
		StackTraceElement e = origin();
		Log.e(tag(e), text(e, msg), t);
	}

	private static StackTraceElement origin() {
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// skip the frames before this class, then this class's own frames; the next one is the code that logs
		boolean inLogger = false;
		for (StackTraceElement f : trace) {
			boolean own = Logger.class.getName().equals(f.getClassName());
			if (inLogger && !own) {
				return f;
			}
			inLogger |= own;
		}
		return null;
	}

	private static String tag(StackTraceElement e) {
		if (e == null) {
			return TAG;
		}
		String name = e.getClassName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	private static String text(StackTraceElement e, String msg) {
		return e == null ? String.valueOf(msg) : e.getMethodName() + "(" + e.getLineNumber() + "): " + msg;
	}
}
