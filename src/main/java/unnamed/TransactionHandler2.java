/*
 * Applies server results and search choices to the transaction's form. msg.what selects the
 * action, and the type msg.obj must have depends on it; a mismatch throws ClassCastException. Any
 * what without a case is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class TransactionHandler2 extends Handler {
	public TransactionHandler2(XinSBTransaction transaction) {
		super();
		this.transaction = transaction;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// What 1 applies a PacketDetail quote to the form.
			XinSBTransaction.applyQuoteData(this.transaction, (PacketDetail) msg.obj);
			break;
		}
		case 2: {
			// Before showing the ErrorResponse dialog, findSlotIndex is called with a null view.
			XinSBTransaction.findSlotIndex(this.transaction, (View) null);
			XinSBTransaction.showErrorDialog(this.transaction, (ErrorResponse) msg.obj);
			break;
		}
		case 3: {
			// What 3 clears the form with false, then fills in the code and name and queries that
			// stock.
			this.transaction.clear(false);
			String stockCode = (String) msg.obj;
			if (XinSBTransaction.getCodeInput(this.transaction) != null) {
				// Busy is cleared before setText, so it is already false when the code input's
				// change callbacks run.
				XinSBTransaction.setBusy(this.transaction, false);
				XinSBTransaction.getCodeInput(this.transaction).setText(stockCode);
			}
			if (XinSBTransaction.getNameLabel(this.transaction) != null) {
				XinSBTransaction.getNameLabel(this.transaction).setText(XinSBTransaction.getStockName(this.transaction, stockCode));
			}

			XinSBTransaction.sendStockQuery(this.transaction, stockCode);
			break;
		}
		case 4: {
			XinSBTransaction.findSlotIndex(this.transaction, (View) null);
			// What 4 passes a TransactionState2 to the alert dialog, after the same findSlotIndex
			// call as what 2.
			XinSBTransaction.showAlertDialog(this.transaction, (TransactionState2) msg.obj);
			break;
		}
		case 5: {
			// What 5 shows the tip string resource in a FloatingToast.
			FloatingToast.makeText(this.transaction.getContext(), this.transaction.getContext().getResources().getString(StringRes.tipMessage), 4000,
					1).show();
			break;
		}
		case 6: {
			// What 6 opens the search panel with true, clears with true and drops focus before
			// filling in the code and name and querying.
			XinSBTransaction.toggleSearchPanel(this.transaction, true);
			this.transaction.clear(true);
			this.transaction.clearFocus();
			String stockCode = (String) msg.obj;
			if (XinSBTransaction.getCodeInput(this.transaction) != null) {
				XinSBTransaction.setBusy(this.transaction, false);
				XinSBTransaction.getCodeInput(this.transaction).setText(stockCode);
			}
			if (XinSBTransaction.getNameLabel(this.transaction) != null) {
				XinSBTransaction.getNameLabel(this.transaction).setText(XinSBTransaction.getStockName(this.transaction, stockCode));
			}
			XinSBTransaction.sendStockQuery(this.transaction, stockCode);
			break;
		}

		case 8: {
			// What 8 closes the search panel and clears with false. It updates only the name
			// label, leaves the code input as it is, and queries the code in obj.
			XinSBTransaction.toggleSearchPanel(this.transaction, false);
			this.transaction.clear(false);
			if (XinSBTransaction.getNameLabel(this.transaction) != null) {
				XinSBTransaction.getNameLabel(this.transaction).setText(XinSBTransaction.getStockName(this.transaction, (String) msg.obj));
			}
			XinSBTransaction.sendStockQuery(this.transaction, (String) msg.obj);
			break;
		}
		case 10: {
			// What 10 needs an array of at least three strings, filled into the code, percent and
			// volume inputs in that order. Only the code input is checked for null.
			String[] values = (String[]) msg.obj;
			String quantityValue = values[0];
			String priceValue = values[1];
			String volumeValue = values[2];
			if (XinSBTransaction.getCodeInput(this.transaction) != null) {
				// Here busy is set to true, the opposite of what 3 and what 6.
				XinSBTransaction.setBusy(this.transaction, true);
				XinSBTransaction.getCodeInput(this.transaction).setText(quantityValue);
				XinSBTransaction.getPercentInput(this.transaction).setText(priceValue);
				XinSBTransaction.getVolumeInput(this.transaction).setText(volumeValue);
			}
			break;
		}
		default:
			break;
		}
	}

	final XinSBTransaction transaction;
}
