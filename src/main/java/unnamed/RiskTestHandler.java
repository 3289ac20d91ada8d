/*
 * Handles the risk test's messages: 1 loads the locally written page into the owner's WebView
 * through a file URL, 2 shows the notice FloatingToast, and any other code is ignored. It is built
 * without a Looper argument, so messages run on the thread that created it.
 */
package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJRiskTest;

import java.io.File;

public class RiskTestHandler extends Handler {
    final KFSJJRiskTest owner;

    public RiskTestHandler(KFSJJRiskTest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Load the page written by RiskFileWriter into the app's internal download folder
                File htmlFile = new File(new File(owner.getContext().getFilesDir(), Environment.DIRECTORY_DOWNLOADS), KFSJJRiskTest.getPageName(owner));
                // The file name comes from getPageName at handling time, so it must still match
                // the name RiskFileWriter used.
                KFSJJRiskTest.getWebView(owner).loadUrl("file://" + htmlFile.getAbsolutePath());
                return;
            case 2:
                FloatingToast.makeText(owner.getContext(), owner.getContext().getResources().getString(StringRes.noticeText), 4000, 1).show();
                return;
            default:
                return;
        }
    }
}
