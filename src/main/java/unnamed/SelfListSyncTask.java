package unnamed;

import java.util.TimerTask;

class SelfListSyncTask extends TimerTask {
	final NetOperationManager owner;

	SelfListSyncTask(NetOperationManager manager) {
		owner = manager;
	}

	public void run() {
		Logger2.info("AppNetOperationManager", "SelfListSyncManager");
		// Exceptions are swallowed so they cannot end the shared Timer thread and cancel later
		// tasks.
		try {
			if (owner.appFrame != null) {
				StockRequester requester = new StockRequester();
				owner.appFrame.addListener(requester);
				requester.request();
			}
		} catch (Exception ex) {
		}
	}
}
