/*
 * Static pass-throughs to android.util.Log with the same tag and message; none of the methods
 * reads the debug flag.
 */
package com.app.util;

import android.util.Log;

public class MLog {
	public static boolean debug = false;

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}
}
