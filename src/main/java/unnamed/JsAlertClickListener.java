/*
 * Handles the OK button of BrowserChromeClient's alert dialog. Confirming the JsResult lets the
 * page's alert call return.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient chromeClient;
    private final JsResult jsResult;

    JsAlertClickListener(BrowserChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.jsResult.confirm();
    }
}
