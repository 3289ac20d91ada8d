/*
 * Runs adapter UI actions on the thread that created the handler: message 1 shows the connection
 * info dialog, message 2 the no-result toast, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SearchMessageHandler extends Handler {
    final StockSearchAdapter2 adapter;
    SearchMessageHandler(StockSearchAdapter2 adapter) {
        this.adapter = adapter;
    }
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            adapter.showAppInfo();
        } else if (message.what == 2) {
            adapter.showNoResult();
        }
    }
}
