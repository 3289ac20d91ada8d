/*
 * Background thread that turns one table response into rows for a market's code table and stores
 * them, then moves the requester on. It copies columns into result slots by their position in keys
 * and adds three derived slots after them. It then stores the table under the current market code.
 * Next it either requests the next market or, after the last one, unregisters the client.
 * marketIndex and finished are shared with the MarketCodeRequester.
 */
package unnamed;

class StockSyncThread extends Thread {
	final MarketCodeRequester manager;
	private final PacketInfo data;

	StockSyncThread(MarketCodeRequester requester, PacketInfo info) {
		super();

		manager = requester;
		data = info;
	}

	@Override
	public void run() {
		Integer session = null;
		Integer sessiontmp = null;
		int rows = 0;
		int cols = 0;

		TableResponse table = (TableResponse) data;
		// The session value read from field 34066 is passed to storeTable with the rows.
		session = (Integer) table.getValue(34066);
		sessiontmp = (Integer) table.getValue(34066);
		rows = table.getRowCount();
		cols = table.getColumnCount();
		Logger2.debug("StockListSyncManager", "row:" + rows + "|col:" + cols);
		// Each row gets cols+3 slots: slot cols holds the market type, and slots cols+1 and cols+2
		// hold phone-digit forms. With cols of 5, each row has 8 slots, one per name in tips.
		String[][] rslt = new String[rows][cols + 3];
		String[] tips = new String[] { "", "code", "name", "pinyin",
				"market", "market_order", "pinyin_key", "code_key" };
		int keys[] = { 34065, 4, 55, 34064, 2 };
		String codekey[] = null;
		// A key at position i in keys fills slot i of every row.
		for (int i = 0; i < keys.length; i++) {
			switch (keys[i]) {
			default :
				break;
			case 4 :
			case 55 :
			case 34064 :
			case 34065 :
				int k = table.getColumnIndex(keys[i]);
				String[] d = table.getColumnData(k);
				codekey = d;
				if (d != null) {
					for (int j = 0; j < rows; j++) {
						rslt[j][i] = d[j];
						// Because codekey was just set to d, the phone digits come from the same
						// column that was copied.
						if (keys[i] == 34064) {
							rslt[j][cols + 1] =
								manager.toPhoneDigits(codekey[j]);
						}
						if (keys[i] == 4) {
							rslt[j][cols + 2] =
								manager.toPhoneDigits(codekey[j]);
						}
					}
				}
				break;
			// Key 2 is last in keys, so codekey here is the 34064 column.
			case 2 :
				int j = table.getColumnIndex(keys[i]);
				String[] t = table.getColumnData(j);
				if (t != null) {
					for (int l = 0; l < rows; l++) {
						rslt[l][i] = t[l];
						if (keys[i] == 2) {
							// codekey still holds the previously read column
							rslt[l][cols] =
								manager.toMarketType(codekey[l]);
						}
					}
				}
			}
		}

		// Any exception is caught and dropped. If storing throws, marketIndex is not advanced and
		// no further request is sent.
		try {
			Logger2.debug("StockListSyncManager", "update to db row:" + rows + "|col:" + cols);
			// finished is checked before storing and again before advancing, so a finished
			// requester neither stores nor moves on.
			if (!manager.finished) {
				AppGateway.storeTable(manager.marketCodes[manager.marketIndex], tips, rslt, session);
			}
			if (!manager.finished) {
				manager.marketIndex = manager.marketIndex + 1;
				// While markets remain, the next request is sent; after the last market, the
				// client is unregistered.
				if (manager.marketIndex < manager.marketCodes.length) {
					manager.sendRequest();
				} else {
					ClientRegistry.unregisterClient(manager.self);
				}
			}
		} catch (Exception ignored) {

		}

	}
}
