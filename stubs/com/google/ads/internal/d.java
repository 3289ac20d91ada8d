// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.internal;

import android.view.View;

import com.google.ads.AdRequest;

/** The ad manager. No ad is ever requested here, so it only holds its view. */
public class d {
	private final AdWebView webView;
	private final State state = new State(new h());

	public d(AdWebView webView) {
		this.webView = webView;
	}

	public AdWebView k() {
		return webView;
	}

	public State h() {
		return state;
	}

	/** An ad load failed. */
	public void a(AdRequest.ErrorCode errorCode) {
	}

	/** Shows the given web view as the ad. */
	public void a(AdWebView view) {
	}

	/** An ad was loaded. */
	public void a(com.google.ads.c ad) {
	}

	public void b(com.google.ads.c ad) {
	}

	/** Shows a mediated ad view. */
	public void a(View view, com.google.ads.h adapterHolder, com.google.ads.f ad, boolean fromMediation) {
	}

	public void t() {
	}

	public void u() {
	}

	public void v() {
	}

	public static final class State {
		public final Ref i;

		State(Object i) {
			this.i = new Ref(i);
		}
	}

	public static final class Ref {
		private final Object value;

		Ref(Object value) {
			this.value = value;
		}

		public Object a() {
			return value;
		}
	}
}
