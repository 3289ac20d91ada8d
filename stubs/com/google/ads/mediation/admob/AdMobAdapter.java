// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.mediation.admob;

import com.google.ads.mediation.MediationAdapter;
import com.google.ads.mediation.MediationBannerListener;
import com.google.ads.mediation.MediationInterstitialListener;

/** The AdMob mediation adapter; it never requests an ad, so its listeners are never called. */
public class AdMobAdapter implements MediationAdapter {
	/**
	 * The SDK's AdMobAdapter also implements its banner and interstitial adapter interfaces.
	 */
	private MediationBannerListener bannerListener;
	private MediationInterstitialListener interstitialListener;

	public static MediationBannerListener a(AdMobAdapter adapter) {
		return adapter.bannerListener;
	}

	public static MediationInterstitialListener b(AdMobAdapter adapter) {
		return adapter.interstitialListener;
	}

	public void destroy() {
		bannerListener = null;
		interstitialListener = null;
	}
}
