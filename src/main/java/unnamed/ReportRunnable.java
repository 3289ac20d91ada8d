/*
 * Runnable that sends the stored data with fixed codes and the owner's requestId, read when run,
 * not when built.
 */
package unnamed;

class ReportRunnable implements Runnable {
   
   final PriceChangeClient owner;
   
   private final String data;

   ReportRunnable(PriceChangeClient main, String data) {
      this.owner = main;
      this.data = data;
   }

   @Override
	public void run() {
      RequestSender.sendRequest(2682, 1804, this.owner.requestId, data, true, false);
   }
}
