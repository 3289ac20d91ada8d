/*
 * Steers navigation and page-load events for a Browser's WebView. Every navigation is intercepted:
 * tel links open the dialer, URLs containing eqhexin go to Browser.parseUrlCommand as commands,
 * and all others are reloaded through Browser.loadCustomerUrl. onPageStarted shows a progress
 * dialog and disables cancel, which BrowserChromeClient checks to dismiss the dialog once progress
 * passes 10. onPageFinished dismisses it and logs the load time measured from pageStartTime.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.Browser;

public class BrowserWebViewClient extends WebViewClient {
    /**
     * Set in onPageStarted and read in onPageFinished to log elapsed milliseconds. Only the latest
     * start is kept, so overlapping loads are measured from the most recent one.
     */
    private long pageStartTime;
    final Browser browser;

    public BrowserWebViewClient(Browser browser) {
        this.browser = browser;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.d("Browser", "shouldOverrideUrlLoading:" + url);
        if (url != null && url.indexOf("tel://") >= 0) {
            String phoneNumber = url.substring(6).trim();
            if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                view.getContext().startActivity(intent);
            }
        } else if (url == null || url.indexOf("eqhexin") < 0) {
            if (Browser.isTrustedUrl(this.browser, url)) {
                // As ARGB ints, -16777216 is opaque black and -1 is opaque white, so trusted URLs
                // get a black background.
                view.setBackgroundColor(-16777216);
            } else {
                view.setBackgroundColor(-1);
            }
            Logger2.d("Browser", "shouldOverrideUrlLoading generateGphoneUrl:" + url);
            this.browser.loadCustomerUrl(url);
        } else {
            // URLs containing eqhexin are treated as app commands rather than pages to show.
            Browser.parseUrlCommand(this.browser, url);
        }
        // This always returns true, so WebView never loads the URL itself; every navigation goes
        // through the branches above.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView view, String url) {
        Logger2.d("Browser", "onLoadResource:" + url);
        // Subresource requests carrying eqhexin are also routed as commands, so a page can trigger
        // them without navigating. Such resources skip the default handling.
        if (url != null && url.indexOf("eqhexin") >= 0) {
            Browser.parseUrlCommand(this.browser, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger2.d("Browser", "onPageFinished");
        // Dismisses the progress shown in onPageStarted even when progress never passed 10.
        Browser.handleCancelOf(this.browser);
        long pageFinishTime = System.currentTimeMillis();
        Logger2.info("Browser", "onPageStarted()");
        Logger2.info("Browser", "end onPageFinished time" + pageFinishTime);
        Logger2.info("Browser", "解析onPageFinished数据时间ms：" + (pageFinishTime - this.pageStartTime));
        Logger2.d("Browser", "结束onPageFinished");
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.d("Browser", "开始onPageStarted()");
        Logger2.info("Browser", "start onPageStarted()" + System.currentTimeMillis());
        this.pageStartTime = System.currentTimeMillis();
        Logger2.info("Browser", "onPageStarted()");
        super.onPageStarted(view, url, favicon);
        Logger2.d("Browser", "onPageStarted");
        // The progress dialog appears only while the WebView is on screen. Hidden loads leave the
        // cancel state unchanged.
        if (view.isShown()) {
            BaseUiManager manager = AndroidAppFrame.getInstance().getAppContext();
            String title = manager.getActivity().getString(R.string.waiting_dialog_title);
            String message = manager.getActivity().getString(R.string.waiting_dialog_notice);
            manager.showProgress(this.browser, title, message);
            // This is the disabled-cancel flag that BrowserChromeClient checks before dismissing
            // at progress above 10.
            Browser.setCancelEnabled(this.browser, false);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        Logger2.d("Browser", "onReceivedHttpAuthRequest: host =" + host + " realm =" + realm);
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }
}
