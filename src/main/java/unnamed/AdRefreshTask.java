/*
 * Defers one call until run(): it fetches com.google.ads.e.b for the stored manager and calls v on
 * the result.
 */
package unnamed;

public class AdRefreshTask implements Runnable {
    final com.google.ads.e adManager;

    public AdRefreshTask(com.google.ads.e e1) {
        adManager = e1;
    }

    @Override
    public void run() {
        com.google.ads.e.b(adManager).v();
    }
}
