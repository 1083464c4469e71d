package com.samsung.s6exp.utils;

import android.util.Log;

import com.samsung.s6exp.conf.Define;

/**
 * The app's logging: every message goes to logcat under Define.TAG while Define.IS_LOG is set.
 */
public class LogUtil {

	public static void D(String msg) {
		if (Define.IS_LOG) Log.d(Define.TAG, String.valueOf(msg));
	}

	public static void I(String msg) {
		if (Define.IS_LOG) Log.i(Define.TAG, String.valueOf(msg));
	}

	public static void W(String msg) {
		W(Define.TAG, msg);
	}

	public static void W(String tag, String msg) {
		if (Define.IS_LOG) Log.w(tag, String.valueOf(msg));
	}

	public static void E(String msg) {
		if (Define.IS_LOG) Log.e(Define.TAG, String.valueOf(msg));
	}
}
