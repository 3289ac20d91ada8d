// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.internal;

public class j {
	/** Listener of an ad dialog. */
	public interface a {
	}
}
