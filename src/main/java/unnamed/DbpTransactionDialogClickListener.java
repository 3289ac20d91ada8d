/*
 * Positive button listener for the alert built by DbpTransactionDialogTask; it may send a
 * follow-up request before it dismisses.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

class DbpTransactionDialogClickListener implements DialogInterface.OnClickListener {
    final DbpTransactionDialogTask outer;

    private final int code;

    DbpTransactionDialogClickListener(DbpTransactionDialogTask dbpTransactionDialogTask, int code) {
        this.outer = dbpTransactionDialogTask;
        this.code = code;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // Only codes 3006 and 3004 send a request. Mode 2 uses request id 2010. Otherwise the
        // config value wt_rzrq_dbpzr_table picks 20110 when it is 0 or missing, and 2019 for any
        // other value.
        if (this.code == 3006 || this.code == 3004) {
            if (RzrqDbpTransaction.getMode(this.outer.transaction) == 2) {
                RequestSender.sendRequest(2604, 2010, RzrqDbpTransaction.getSessionId(this.outer.transaction), "");
            } else if (RequestSender.getConfig().getInt("wt_rzrq_dbpzr_table", 0) == 0) {
                RequestSender.sendRequest(2604, 20110, RzrqDbpTransaction.getSessionId(this.outer.transaction), "");
            } else {
                RequestSender.sendRequest(2604, 2019, RzrqDbpTransaction.getSessionId(this.outer.transaction), "");
            }
        }
        // The dialog is dismissed for every code, whether or not a request was sent.
        dialogInterface.dismiss();
    }
}
