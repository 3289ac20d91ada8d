/*
 * Runnable that RzrqTransactionQuote.request schedules whenever a scheduler already existed. When
 * it runs it makes exactly the same send call as QuoteRequestTask.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

class QuoteRetryTask implements Runnable {
  final RzrqTransactionQuote owner;
  private final String requestBody;

  QuoteRetryTask(RzrqTransactionQuote rzrqtransactionquote, String s) {
    owner = rzrqtransactionquote;
    requestBody = s;
  }

  public void run() {
    RequestSender.send(2604, RzrqTransaction.getPageId(owner.transaction), owner.requestId, requestBody, true, false);
  }
}
