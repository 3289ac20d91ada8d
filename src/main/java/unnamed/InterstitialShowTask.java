/*
 * Runnable that asks a mediation interstitial adapter to show its ad. Any Throwable from the
 * adapter is caught so it never leaves run(), and it is passed to util.b.b with owner.h() in the
 * message.
 */
package unnamed;

import com.google.ads.mediation.MediationInterstitialAdapter;

public class InterstitialShowTask implements Runnable{

	final MediationInterstitialAdapter adapter;
	final com.google.ads.h owner;

	public InterstitialShowTask(com.google.ads.h owner, MediationInterstitialAdapter adapter){
		this.owner = owner;
		this.adapter = adapter;
	}
	
	
	@Override
	public void run() {
		try {
            adapter.showInterstitial();
        } catch (Throwable t) {
            com.google.ads.util.b.b("Error while telling adapter (" + owner.h()
                + ") ad to show interstitial: ", t);
        }
	}

}
