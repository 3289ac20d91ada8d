// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.util;

import android.util.Log;

/** The ads log. */
public class b {
	private static final String TAG = "Ads";

	public static void a(String message) {
		Log.d(TAG, message);
	}

	public static void b(String message, Throwable t) {
		Log.e(TAG, message, t);
	}

	public static void d(String message) {
		Log.i(TAG, message);
	}
}
