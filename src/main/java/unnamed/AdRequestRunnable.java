/*
 * Runnable that holds one call until it runs. It then passes the stored view and ad, the value c()
 * gives for the loader, and true to a() on the object that b() returns.
 */
package unnamed;

import android.view.View;

/**
 * 将视图和广告交给广告加载器处理。
 */
public class AdRequestRunnable implements Runnable {
    final com.google.ads.e adLoader;
    final View view;
    final com.google.ads.f ad;

    public AdRequestRunnable(com.google.ads.e adLoader, View view, com.google.ads.f ad) {
        this.adLoader = adLoader;
        this.view = view;
        this.ad = ad;
    }

    public void run() {
        com.google.ads.e.b(adLoader).a(view, com.google.ads.e.c(adLoader), ad, true);
    }
}
