// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.internal;

/** The one shared instance of the ads internals. */
public class a {
	private static final a INSTANCE = new a();

	public static a a() {
		return INSTANCE;
	}
}
