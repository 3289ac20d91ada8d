// Stand-in for the Google AdMob ad SDK: no network, shows no ads.
package com.google.ads.mediation;

import com.google.ads.AdRequest;

public interface MediationBannerListener {
	void onReceivedAd(MediationAdapter adapter);

	void onFailedToReceiveAd(MediationAdapter adapter, AdRequest.ErrorCode errorCode);

	void onPresentScreen(MediationAdapter adapter);

	void onDismissScreen(MediationAdapter adapter);

	void onLeaveApplication(MediationAdapter adapter);

	void onClick(MediationAdapter adapter);
}
