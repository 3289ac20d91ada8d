/*
 * Runnable that RzrqTransactionQuote.receive posts when the reply has no usable second line but a
 * secondary amount exists. It shows the transaction's available amount between a fixed prefix and
 * suffix in the hint view.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

class SellableStockUpdater implements Runnable {
  final RzrqTransactionQuote owner;

  SellableStockUpdater(RzrqTransactionQuote rzrqtransactionquote) {
    owner = rzrqtransactionquote;
  }

  public void run() {
    RzrqTransaction.getAmountHintView(owner.transaction).setText((new StringBuilder("\u53ef\u5356")).append(RzrqTransaction.getAvailableAmount(owner.transaction)).append("\u80a1").toString());
    // Only INVISIBLE is turned VISIBLE, so a GONE view stays hidden.
    if (RzrqTransaction.getAmountHintView(owner.transaction).getVisibility() == View.INVISIBLE)
      RzrqTransaction.getAmountHintView(owner.transaction).setVisibility(View.VISIBLE);
  }
}
