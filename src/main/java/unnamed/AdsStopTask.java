/*
 * Runnable that, when run, calls t on whatever b returns for the held instance.
 */
package unnamed;

public class AdsStopTask implements Runnable {
	final com.google.ads.e ads;

	public AdsStopTask(com.google.ads.e ads) {
		this.ads = ads;
	}

	@Override
	public void run() {
		com.google.ads.e.b(ads).t();
	}
}
