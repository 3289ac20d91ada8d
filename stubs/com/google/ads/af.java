// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads;

import android.webkit.WebView;

public class af {
	/** Sets a setting of an ad web view; there are no ad web views here, so it does nothing. */
	public static void a(WebView webView, boolean setting) {
	}
}
