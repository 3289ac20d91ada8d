// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.util;

public class a {
	/** Checks a value before use; nothing to check here. */
	public static void b(Object o) {
	}
}
