package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Runs the RzrqTransaction's screen work on its thread, by message code: 1 a quote, 2 a notice
 * or confirmation, 3/6/8 a stock code to look up, 4 an input prompt, 5 the login notice, 7 the
 * stock list, 10 a changed mode (collateral buy/sell), 11 the end of the loading screen.
 */
public class UiHandler extends Handler {
	final RzrqTransaction transaction;

	public UiHandler(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * Each case casts obj to the type its sender puts in; a wrong type throws ClassCastException.
	 * Codes without a case, such as 9, are ignored.
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			RzrqTransaction.applyQuoteFor(transaction, (PacketDetail) message.obj);
			break;
		case 2:
			RzrqTransaction.showErrorResponseFor(transaction, (ErrorResponse) message.obj);
			break;
		case 3:
			// The box is emptied first, which re-arms the code watcher; refilling it then makes the
			// watcher look the code up (message 8).
			transaction.clear(true);
			// The input may not exist yet; the code is set only when it does.
			if (RzrqTransaction.getSearchInput(transaction) != null)
				RzrqTransaction.getSearchInput(transaction).setText((String) message.obj);
			break;
		case 4:
			RzrqTransaction.showErrorDialogFor(transaction, (ParamHolder) message.obj);
			break;
		case 5:
			FloatingToast.makeText(transaction.getContext(),
					transaction.getContext().getResources().getString(StringRes.rzrqToastText), 4000, 1).show();
			break;
		case 6:
			// A code picked from a list: the stock view comes back and focus goes to the quantity.
			RzrqTransaction.expandStockViewFor(transaction, true);
			transaction.clear(true);
			// The watcher is disarmed so that showing the code does not look it up a second time.
			RzrqTransaction.setSearchActive(transaction, false);
			if (RzrqTransaction.getSearchInput(transaction) != null)
				RzrqTransaction.getSearchInput(transaction).setText((String) message.obj);
			transaction.clearFocus();
			// The lookup uses the picked code from the message, not the text read back from the
			// box.
			RzrqTransaction.queryStockFor(transaction, (String) message.obj);
			break;
		case 7:
			// The only guarded cast here: anything but a table reply is dropped.
			if (message.obj instanceof TableResponse)
				RzrqTransaction.applyTableDataFor(transaction, (TableResponse) message.obj);
			break;
		case 8:
			// A code typed in full: the typed text stays as it is.
			RzrqTransaction.expandStockViewFor(transaction, false);
			transaction.clear(false);
			RzrqTransaction.queryStockFor(transaction, (String) message.obj);
			break;
		case 10:
			// The labels depend on the collateral mode just set.
			transaction.clear(true);
			break;
		case 11:
			// Nothing here shows the loading frame again; this only ends it.
			RzrqTransaction.getLoadingFrame(transaction).setVisibility(View.GONE);
			RzrqTransaction.getContentFrame(transaction).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
