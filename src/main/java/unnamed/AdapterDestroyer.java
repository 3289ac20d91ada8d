/*
 * Runs only when adHandler.l() returns true: it hands com.google.ads.h.a(adHandler) to util.a.b,
 * calls destroy() on that object, and passes a success or failure message to util.b.
 */
package unnamed;

public class AdapterDestroyer implements Runnable {
    final com.google.ads.h adHandler;

    public AdapterDestroyer(com.google.ads.h adHandler) {
        this.adHandler = adHandler;
    }

    @Override
    public void run() {
        if (adHandler.l()) {
            com.google.ads.util.a.b(com.google.ads.h.a(adHandler));
            try {
                com.google.ads.h.a(adHandler).destroy();
            } catch (Throwable th) {
                com.google.ads.util.b.b("Error while destroying adapter (" + adHandler.h() + "):", th);
                // Any Throwable from destroy() ends the run here, so the success message is
                // reached only when destroy() returns normally.
                return;
            }
            com.google.ads.util.b.a("Called destroy() for adapter with class: " + com.google.ads.h.a(adHandler).getClass().getName());
        }
    }
}
