/*
 * Runnable that RzrqTransactionQuote.receive posts after it parses a second line from the
 * available amount. It shows that amount between a fixed prefix and suffix in the transaction's
 * amount hint view.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

class BuyableStockUpdater implements Runnable {
  final RzrqTransactionQuote owner;

  BuyableStockUpdater(RzrqTransactionQuote rzrqtransactionquote) {
    owner = rzrqtransactionquote;
  }

  public void run() {
    RzrqTransaction.getAmountHintView(owner.transaction).setText((new StringBuilder("\u53ef\u4e70")).append(RzrqTransaction.getAvailableAmount(owner.transaction)).append("\u80a1").toString());
    // Only INVISIBLE is switched to VISIBLE, so a view left GONE stays hidden.
    if (RzrqTransaction.getAmountHintView(owner.transaction).getVisibility() == View.INVISIBLE)
      RzrqTransaction.getAmountHintView(owner.transaction).setVisibility(View.VISIBLE);
  }
}
