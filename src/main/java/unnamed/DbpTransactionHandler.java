/*
 * Handler that routes messages for the transaction component by their what value. 1 and 2 pass on
 * a query result or an error reply, 3 shows a toast and 4 resets the form fields. 5 and 6 hide or
 * show the extra fields, 7 passes on table data, and other values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpTransaction;

public class DbpTransactionHandler extends Handler {
    final RzrqDbpTransaction transaction;

    public DbpTransactionHandler(RzrqDbpTransaction rzrqDbpTransaction) {
        this.transaction = rzrqDbpTransaction;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1 :
                // Anything other than a PacketDetail is dropped without notice.
                if (message.obj instanceof PacketDetail) {
                    RzrqDbpTransaction.dispatchQueryResult(this.transaction, (PacketDetail) message.obj);
                }
                break;
            case 2 :
                // message.obj is cast without a check, so it must be an ErrorResponse or null.
                RzrqDbpTransaction.dispatchErrorReply(this.transaction, (ErrorResponse) message.obj);
                break;
            case 3 :
                FloatingToast.makeText(this.transaction.getContext(), this.transaction.getContext().getResources().getString(StringRes.commonToastTip), 4000, 1).show();
                break;
            case 4 :
                // Case 4 puts fixed texts back on the name and info labels and clears the price,
                // both extra fields and the volume.
                RzrqDbpTransaction.getStockNameLabel(this.transaction).setText("证券名称");
                RzrqDbpTransaction.getPriceEdit(this.transaction).setText("");
                RzrqDbpTransaction.getExtraEditOne(this.transaction).setText("");
                RzrqDbpTransaction.getExtraEditTwo(this.transaction).setText("");
                RzrqDbpTransaction.getInfoLabel(this.transaction).setText("普通账户");
                RzrqDbpTransaction.getVolumeLabel(this.transaction).setText("");
                // With no String in message.obj, the code field is just cleared. With a String,
                // active is set before the text, so a watcher that checks isActive, such as
                // DbpTransactionCodeWatcher, already sees it set when setText fires.
                if (message.obj == null || !(message.obj instanceof String)) {
                    RzrqDbpTransaction.getStockCodeEdit(this.transaction).setText("");
                    return;
                }
                RzrqDbpTransaction.setActive(this.transaction, true);
                RzrqDbpTransaction.getStockCodeEdit(this.transaction).setText((String) message.obj);
                break;
            case 5 :
                RzrqDbpTransaction.dispatchHideExtraFields(this.transaction);
                break;
            case 6 :
                RzrqDbpTransaction.dispatchShowExtraFields(this.transaction);
                break;
            case 7 :
                // message.obj is cast to TableResponse without a check.
                RzrqDbpTransaction.dispatchTableData(this.transaction, (TableResponse) message.obj);
                break;
            default:
        }
    }
}
