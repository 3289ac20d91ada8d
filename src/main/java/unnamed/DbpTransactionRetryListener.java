/*
 * Confirm button listener for the custom dialog. It posts message 4 to the component's handler to
 * reset the form, sends a request with the stored code and a null body, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

class DbpTransactionRetryListener implements View.OnClickListener {
    final DbpTransactionCustomDialogTask outer;

    private final int code;
    private final Dialog dialog;

    DbpTransactionRetryListener(DbpTransactionCustomDialogTask dbpTransactionCustomDialogTask, int code, Dialog dialog) {
        this.outer = dbpTransactionCustomDialogTask;
        this.code = code;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The reset is only queued on the handler, so it runs after this click has returned rather
        // than before the request is sent.
        RzrqDbpTransaction.getMessageHandler(this.outer.transaction).sendEmptyMessage(4);
        RequestSender.sendRequest(2604, this.code, RzrqDbpTransaction.dispatchFetchSessionId(this.outer.transaction), null);
        this.dialog.dismiss();
    }
}
