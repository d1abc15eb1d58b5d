/*
 * Static wrappers over android.util.Log, using the tag MUtils by default; String.valueOf turns a
 * null message into "null".
 */
package com.lidroid.mutils.utils;

public class Log {
	private static final String TAG = "MUtils";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
