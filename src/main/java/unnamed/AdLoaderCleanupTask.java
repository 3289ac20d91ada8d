/*
 * Performs a fixed teardown on the held core object: whatever a(core) returns, if not null, stops
 * loading and is destroyed; then c(core) receives b(core), d(core) is forwarded when present, and
 * c(core) is handed the stored ad last.
 */
package unnamed;

/**
 * Stops and destroys the current view of the internal component, then passes the ad to it.
 */
public class AdLoaderCleanupTask implements Runnable {

    final com.google.ads.internal.c core;
    final com.google.ads.c ad;

    public AdLoaderCleanupTask(com.google.ads.internal.c core, com.google.ads.c ad) {
        this.core = core;
        this.ad = ad;
    }

    @Override
    public void run() {
        // The null check covers only stop and destroy; the remaining steps run either way.
        if (com.google.ads.internal.c.a(core) != null) {
            com.google.ads.internal.c.a(core).stopLoading();
            com.google.ads.internal.c.a(core).destroy();
        }
        com.google.ads.internal.c.c(core).a(com.google.ads.internal.c.b(core));
        if (com.google.ads.internal.c.d(core) != null) {
            ((com.google.ads.internal.h) com.google.ads.internal.c.c(core).h().i.a()).b(com.google.ads.internal.c.d(core));
        }
        com.google.ads.internal.c.c(core).a(ad);
    }
}
