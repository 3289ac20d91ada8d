/*
 * Defers one call until run(): it fetches com.google.ads.e.b for the stored manager and calls b on
 * the result with the stored ad.
 */
package unnamed;

public class AdDisplayTask implements Runnable {

    final com.google.ads.e adManager;
    final com.google.ads.c ad;

    public AdDisplayTask(com.google.ads.e e, com.google.ads.c c) {
        adManager = e;
        ad = c;
    }

    @Override
    public void run() {
        com.google.ads.e.b(adManager).b(ad);
    }
}
