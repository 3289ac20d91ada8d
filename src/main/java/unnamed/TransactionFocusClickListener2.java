/*
 * Dialog button listener that moves focus on the transaction screen to a field chosen at
 * construction. Target 1 focuses the price input, target 2 the quantity input, and any other value
 * does nothing. Which button was pressed does not matter.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

public class TransactionFocusClickListener2 implements DialogInterface.OnClickListener {
    final RzrqTransaction transaction;
    private final int target;

    public TransactionFocusClickListener2(RzrqTransaction transaction, int target) {
        this.transaction = transaction;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (this.target) {
            case 1:
                this.transaction.clearFocus();
                RzrqTransaction.getPriceInput(this.transaction).requestFocus();
                break;
            case 2:
                this.transaction.clearFocus();
                RzrqTransaction.getQuantityInput(this.transaction).requestFocus();
                break;
            default:
                break;
        }
    }
}
