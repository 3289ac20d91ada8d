/*
 * Web view client for the contract sign screen that also acts as the cancel listener of the
 * progress dialog it opens. When a page starts loading in a visible view, it shows a progress
 * dialog through the app window and clears the screen's keep-progress flag. When a page finishes,
 * it asks the screen to dismiss its progress bar. Every URL load is reported as handled, so links
 * do not navigate inside the view.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractSignWebClient extends WebViewClient implements android.content.DialogInterface.OnCancelListener {

    final JhlcContractSign sign;

    private ContractSignWebClient(JhlcContractSign jhlccontractsign) {
        sign = jhlccontractsign;
    }

    /**
     * The second argument is ignored; this public constructor only forwards to the private one.
     */
    public ContractSignWebClient(JhlcContractSign jhlccontractsign, ContractSignWebClient contractsignwebclient) {
        this(jhlccontractsign);
    }

    /**
     * Cancelling the progress dialog runs no code here, so page loading is not stopped.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onLoadResource(WebView webview, String s) {
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        sign.dismissProgressBar();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A hidden view gets no progress dialog and keeps its keep-progress flag, since both steps
        // sit inside this check.
        if (view.isShown()) {
            try {
                AppWindow appwindow = AppFrameHolder.getAppFrame().getAppWindow();
                String s = sign.getContext().getResources().getString(StringRes.progressTitle);
                String s1 = sign.getContext().getResources().getString(StringRes.progressMessage);
                if (appwindow != null)
                    appwindow.showProgressDialog(this, s, s1);
            } catch (NullPointerException nullpointerexception) {
                nullpointerexception.printStackTrace();
            }
            com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.setKeepProgress(sign, false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return true;
    }
}
