/*
 * Forwards each callback from the old AdMob SDK to the object that AdMobAdapter.a returns for the
 * wrapped adapter. The adapter itself is passed as the source instead of the Ad, and the error
 * code goes through unchanged.
 */
package unnamed;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.mediation.admob.AdMobAdapter;

public class AdMobListener implements AdListener {
	private AdMobListener(AdMobAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The second argument is ignored, and the call only hands the adapter to the private
	 * constructor.
	 */
	public AdMobListener(AdMobAdapter adapter, AdMarker unused) {
		this(adapter);
	}

	@Override
	public void onDismissScreen(Ad ad) {
		AdMobAdapter.a(this.adapter).onDismissScreen(this.adapter);
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		AdMobAdapter.a(this.adapter).onFailedToReceiveAd(this.adapter, errorCode);
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		AdMobAdapter.a(this.adapter).onLeaveApplication(this.adapter);
	}

	@Override
	public void onPresentScreen(Ad ad) {
		// Presenting the ad screen is reported twice, in this order: first as a click, then as the
		// screen being presented.
		AdMobAdapter.a(this.adapter).onClick(this.adapter);
		AdMobAdapter.a(this.adapter).onPresentScreen(this.adapter);
	}

	@Override
	public void onReceiveAd(Ad ad) {
		AdMobAdapter.a(adapter).onReceivedAd(adapter);
	}

	final AdMobAdapter adapter;
}
