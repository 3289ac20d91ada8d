/*
 * Message handler that dispatches Transaction events by their what code, on the looper of the
 * thread that created it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.Transaction;

public class TransactionHandler3 extends Handler {
    final Transaction transaction;

    public TransactionHandler3(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case casts obj to the type it expects, so a mismatched object throws
        // ClassCastException. Code 3 and unlisted codes are ignored.
        switch (msg.what) {
            case 1:
                PacketDetail pkt =  (PacketDetail) msg.obj;

                Transaction.handleQuote(transaction, pkt);
                break;
            // Codes 2 and 4 both pass a TransactionState3 to handleDialogMessage, so here they
            // behave the same.
            case 2:
                TransactionState3 resource = (TransactionState3) msg.obj;
                Transaction.handleDialogMessage(transaction, resource);
                break;
            case 4:
                TransactionState3 state = (TransactionState3) msg.obj;
                Transaction.handleDialogMessage(transaction, state);
                break;
            case 5:
                // Duration 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(transaction.getContext(), transaction.getContext().getResources().getString(R.string.login_first), 0).show();
                break;
            case 6:
                transaction.clear();
                break;
        }
    }
}
