package unnamed;

import android.webkit.WebView;

/**
 * Captures the view and the flag so the call can be posted to another thread.
 */
public class WebViewSettingsTask implements Runnable {
    private final WebView webView;
    private final boolean setting;
    
    public WebViewSettingsTask(final WebView webView, final boolean setting) {
        this.webView = webView;
        this.setting = setting;
    }
    
    @Override
    public void run() {
        com.google.ads.af.a(webView, setting);
    }	
}
