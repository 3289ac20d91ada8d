package unnamed;

import java.util.TimerTask;

class StockListSyncTask extends TimerTask {
	final NetOperationManager owner;

	StockListSyncTask(NetOperationManager manager) {
		owner = manager;
	}

	public void run() {
		Logger2.info("AppNetOperationManager", "StockListSyncManager");
		try {
			MarketCodeRequester requester = new MarketCodeRequester();
			if (owner.appFrame != null) {
				// The listener is added before request() so the reply can reach it.
				owner.appFrame.addListener(requester);
				requester.request();
			}
		} catch (Exception ex) {
		}
	}
}
