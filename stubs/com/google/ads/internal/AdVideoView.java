// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.internal;

public class AdVideoView {
	/** Reports the playing time of the ad video; no video plays here. */
	public void f() {
	}
}
