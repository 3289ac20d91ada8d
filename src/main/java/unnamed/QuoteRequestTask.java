/*
 * Runnable that RzrqTransactionQuote.request schedules when no scheduler exists yet. It sends the
 * prepared body with code 2604, the transaction's page id and the quote's request id.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

class QuoteRequestTask implements Runnable {
  final RzrqTransactionQuote owner;
  private final String requestBody;

  QuoteRequestTask(RzrqTransactionQuote rzrqtransactionquote, String s) {
    owner = rzrqtransactionquote;
    requestBody = s;
  }

  public void run() {
    RequestSender.send(2604, RzrqTransaction.getPageId(owner.transaction), owner.requestId, requestBody, true, false);
  }
}
