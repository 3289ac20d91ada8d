package unnamed;

import java.util.TimerTask;

class SelfListSyncTask extends TimerTask {
	final NetOperationManager owner;

	SelfListSyncTask(NetOperationManager manager) {
		owner = manager;
	}

	public void run() {
		Logger.info("AppNetOperationManager", "SelfListSyncManager");
		try {
			if (owner.appFrame != null) {
				StockRequester requester = new StockRequester();
				owner.appFrame.addRequester(requester);
				requester.request();
			}
		} catch (Exception ex) {
		}
	}
}
