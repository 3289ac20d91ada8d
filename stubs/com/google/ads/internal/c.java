// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.internal;

/** A finished ad load: the view shown so far, the new view, the ad manager and the URL loaded. */
public class c {
	private final AdWebView currentView;
	private final AdWebView newView;
	private final d manager;
	private final String url;

	public c(AdWebView currentView, AdWebView newView, d manager, String url) {
		this.currentView = currentView;
		this.newView = newView;
		this.manager = manager;
		this.url = url;
	}

	public static AdWebView a(c c) {
		return c.currentView;
	}

	public static AdWebView b(c c) {
		return c.newView;
	}

	public static d c(c c) {
		return c.manager;
	}

	public static String d(c c) {
		return c.url;
	}
}
