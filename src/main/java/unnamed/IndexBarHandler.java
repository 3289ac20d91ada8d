/*
 * Calls IndexBar.renderHtml for the host on this handler's thread when message 257 arrives; any
 * other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.IndexBar;

public class IndexBarHandler extends Handler {

    final IndexBar host;

    public IndexBarHandler(IndexBar bar) {
        host = bar;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 257:
                IndexBar.renderHtml(host);
        }
    }
}
