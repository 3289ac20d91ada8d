/*
 * Runnable that, when run, calls u() on whatever the static b() returns for the held loader.
 */
package unnamed;

/**
 * 通知广告加载器。
 */
public class AdLoaderStopTask implements Runnable {
    final com.google.ads.e adLoader;

    public AdLoaderStopTask(com.google.ads.e adLoader) {
        this.adLoader = adLoader;
    }

    public void run() {
        com.google.ads.e.b(adLoader).u();
    }
}
