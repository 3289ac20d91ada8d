/*
 * Cleans up after an ad fails, as one task: it stops and destroys the WebView passed in when there
 * is one, and notifies an optional listener. When asked, it also stops and hides the ad's own
 * AdWebView, then always hands the error code to the ad object.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.google.ads.AdRequest;
import com.google.ads.internal.AdWebView;

public class AdWebViewCleanupTask implements Runnable {
    private final AdRequest.ErrorCode errorCode;
    private final com.google.ads.internal.d ad;
    private final com.google.ads.internal.f listener;
    private final WebView webView;
    private final boolean hideWebView;

    public AdWebViewCleanupTask(com.google.ads.internal.d ad,
                                WebView webView,
                                com.google.ads.internal.f listener,
                                AdRequest.ErrorCode errorCode,
                                boolean hideWebView) {
        this.ad = ad;
        this.webView = webView;
        this.listener = listener;
        this.errorCode = errorCode;
        this.hideWebView = hideWebView;
    }

    @SuppressWarnings("deprecation")
    public void run() {
        if (this.webView != null) {
            this.webView.stopLoading();
            this.webView.destroy();
        }
        if (this.listener != null) {
            this.listener.a();
        }
        // When hideWebView is set, the view from ad.k() is stopped and set to GONE so it takes no
        // layout space; ad is read without a null check here and below.
        if (this.hideWebView) {
            AdWebView adWebView = this.ad.k();
            adWebView.stopLoading();
            adWebView.setVisibility(View.GONE);
        }
        // Reached on every path, so ad.a receives the error code last, after all view cleanup has
        // run.
        this.ad.a(this.errorCode);
    }
}
