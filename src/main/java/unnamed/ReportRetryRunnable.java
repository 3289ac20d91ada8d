package unnamed;

/**
 * Runnable that resends the same request shape as ReportRunnable with the captured data.
 */
class ReportRetryRunnable implements Runnable {

   final ReportComponent owner;

   private final String data;

   ReportRetryRunnable(ReportComponent main, String data) {
      this.owner = main;
      this.data = data;
   }

   @Override
	public void run() {
      // Uses the same request codes and flags as ReportRunnable, so both produce identical
      // requests.
      RequestHelper.request(2682, 1804, this.owner.requestId, data, true, false);
   }

}
