/*
 * Runnable that resends the stored data with fixed codes, using the owner's requestId as read at
 * run time.
 */
package unnamed;

class ReportRetryRunnable implements Runnable {

   final PriceChangeClient owner;

   private final String data;

   ReportRetryRunnable(PriceChangeClient main, String data) {
      this.owner = main;
      this.data = data;
   }

   @Override
	public void run() {
      RequestSender.sendRequest(2682, 1804, this.owner.requestId, data, true, false);
   }

}
