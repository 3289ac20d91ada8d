// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.internal;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {
	public AdWebView(Context context) {
		super(context);
	}
}
