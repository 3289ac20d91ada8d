/*
 * Handles page-side events for a Browser's WebView. JavaScript alert() calls become a native
 * dialog that cannot be cancelled. Progress updates dismiss the Browser's progress indicator once
 * loading passes 10 percent while cancel is disabled.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.Browser;

public class BrowserChromeClient extends WebChromeClient {
    final Browser browser;

    public BrowserChromeClient(Browser browser) {
        this.browser = browser;
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger2.d("Browser", "onJsAlert");
        // The dialog is not cancelable, so OK is the only way out. Its JsAlertClickListener
        // confirms the JsResult, which releases the page's waiting alert call.
        AlertDialog alert = new AlertDialog.Builder(Browser.getHostContext(this.browser)).setTitle(R.string.notice).setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertClickListener(this, result)).setCancelable(false).create();
        alert.show();
        // Returning true tells WebView the alert is handled here, so its default dialog is not
        // shown.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        Logger2.d("Browser", "onProgressChanged newProgress = " + newProgress);
        super.onProgressChanged(view, newProgress);
        // Cancel is disabled by BrowserWebViewClient.onPageStarted when it shows the progress
        // dialog. With cancel disabled, progress 11 triggers handleCancelOf, while progress 10 or
        // less does not.
        if (!Browser.isCancelEnabled(this.browser) && newProgress > 10) {
            Logger2.d("Browser", "onProgressChanged newProgress dismissProgressBar");
            Browser.handleCancelOf(this.browser);
        }
    }
}
