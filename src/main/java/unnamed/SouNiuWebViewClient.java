/*
 * Web view client that loads each requested URL into the SouNiu web view itself.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.ui.component.SouNiu;

public class SouNiuWebViewClient extends WebViewClient {
    final SouNiu souNiu;

    private SouNiuWebViewClient(SouNiu souNiu) {
        this.souNiu = souNiu;
    }

    /**
     * The second argument is ignored; only the SouNiu is kept.
     */
    public SouNiuWebViewClient(SouNiu souNiu, SouNiuWebViewClient marker) {
        this(souNiu);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        souNiu.webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
