// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads;

import com.google.ads.internal.d;

/** Holds the ad manager and the mediation adapter holder its tasks run with. */
public class e {
	private final d manager;
	private final h adapterHolder;

	public e(d manager, h adapterHolder) {
		this.manager = manager;
		this.adapterHolder = adapterHolder;
	}

	public static d b(e e) {
		return e.manager;
	}

	public static h c(e e) {
		return e.adapterHolder;
	}
}
