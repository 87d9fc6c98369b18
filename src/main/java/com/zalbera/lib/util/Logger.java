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
		// after this method comes its caller, then the caller's caller
		int i = callerIndex(trace) + 1;
		return i < trace.length ? trace[i] : trace[trace.length - 1];
	}

	public static void debug(String msg) {
		StackTraceElement frame = origin();
		Log.d(tag(frame), text(frame, msg));
	}

	public static void info(String msg) {
		StackTraceElement frame = origin();
		Log.i(tag(frame), text(frame, msg));
	}

	public static void error(String msg) {
		StackTraceElement frame = origin();
		Log.e(tag(frame), text(frame, msg));
	}

	public static void errorWithException(String msg, Throwable t) {
		StackTraceElement frame = origin();
		Log.e(tag(frame), text(frame, msg), t);
	}

	private static StackTraceElement origin() {
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		int i = callerIndex(trace);
		return i < trace.length ? trace[i] : null;
	}

	/**
	 * Skips the frames before this class, then this class's own frames; the index is that of the
	 * next frame, the code that called into Logger (trace.length when there is none).
	 */
	private static int callerIndex(StackTraceElement[] trace) {
		boolean inLogger = false;
		for (int i = 0; i < trace.length; i++) {
			boolean own = Logger.class.getName().equals(trace[i].getClassName());
			if (inLogger && !own) {
				return i;
			}
			inLogger |= own;
		}
		return trace.length;
	}

	private static String tag(StackTraceElement frame) {
		if (frame == null) {
			return TAG;
		}
		String name = frame.getClassName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	private static String text(StackTraceElement frame, String msg) {
		return frame == null ? String.valueOf(msg) : frame.getMethodName() + "(" + frame.getLineNumber() + "): " + msg;
	}
}
