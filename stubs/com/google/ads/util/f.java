// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.util;

/** Supplies a value. */
public interface f {
	Object b();
}
