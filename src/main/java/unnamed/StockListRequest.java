package unnamed;

/**
 * The trading app's sync of the stock list (SyncTimerTask): asks the server for the code table of
 * each market in turn (frame 9000, page 8000, "sl_rev=<revision>\nmarket=<code>"), stores each
 * table in hx_stocklist with its revision (StockRepository.updateStockList) and then asks for the
 * next market, like the quotes app's MarketCodeRequester. Not incremental: revision 0, the whole
 * list.
 */
public class StockListRequest extends ValueMessage implements PacketReceiver {
	/**
	 * Markets are asked for in this order, and a reply is stored under MARKETS[marketIndex], so
	 * the order ties replies to markets.
	 */
	private static final String[] MARKETS = { "17", "33", "16", "32", "18", "34", "19", "35", "20",
			"36", "145", "146", "24", "88", "177", "176", "178", "180", "181", "65", "66", "67",
			"97", "98", "99" };
	/**
	 * One digit per letter 'a' to 'z', 26 in all: 'a' to 'c' give 2, 'p' to 's' give 7, and 'w' to
	 * 'z' give 9.
	 */
	private static final String KEYPAD = "22233344455566677778889999";
	private static StockListRequest instance = null;

	private int marketIndex;
	/**
	 * While true, request sends the market's stored revision; when false, it sends 0 for the whole
	 * list. reset sets it back to true.
	 */
	private boolean incremental = true;

	private StockListRequest() {
		// Frame 9000, as in the requests below.
		super(0, 9000);
	}

	/**
	 * Made once, lazily; synchronized so two threads get the same instance.
	 */
	public static synchronized StockListRequest getInstance() {
		if (instance == null) {
			instance = new StockListRequest();
		}
		return instance;
	}

	/** Starts again from the first market. */
	public void reset() {
		marketIndex = 0;
		incremental = true;
	}

	public void setIncremental(boolean incremental) {
		this.incremental = incremental;
	}

	public void request() {
		StockRepository database = RequestSender.getDatabase();
		// Nothing is sent without a database, or once every market has been asked for.
		if (database == null || marketIndex >= MARKETS.length)
			return;
		String market = MARKETS[marketIndex];
		int revision = incremental ? database.getVersionByName(market) : 0;
		// A negative stored revision, e.g. for a market never stored, is sent as 0.
		if (revision < 0)
			revision = 0;
		int instanceId = -1;
		// If registering fails, the request still goes out, with instance id -1.
		try {
			instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		RequestSender.sendRequest(9000, 8000, instanceId, "sl_rev=" + revision + "\n" + "market=" + market,
				true, false);
	}

	/**
	 * A table is stored as the current market's list; any reply moves on to the next market.
	 */
	public void receive(PacketInfo packet) {
		if (packet instanceof TableResponse && marketIndex < MARKETS.length)
			store(MARKETS[marketIndex], (TableResponse) packet);
		// Any reply advances the index, a non-table one included, so that market is skipped rather
		// than asked for again.
		marketIndex++;
		if (marketIndex < MARKETS.length)
			request();
		else
			ClientRegistry.unregisterClient(this);
	}

	/**
	 * The columns code (4), name (55), pinyin (34064) and market (2) of the table, the market
	 * type, and the keypad digits of the pinyin and of the code (see StockRepository).
	 */
	private void store(String market, TableResponse table) {
		StockRepository database = RequestSender.getDatabase();
		if (database == null)
			return;
		// A reply without 34066 is stored as revision 0.
		Integer version = (Integer) table.getValue(34066);
		int rows = table.getRowCount();
		// The first title is empty; that field holds column 34065.
		String[] titles = { "", "code", "name", "pinyin", "market", "market_order", "pinyin_key",
				"code_key" };
		// Each column read must hold at least rows entries; a column that is absent leaves nulls
		// in its field.
		String[] codes = table.getColumnData(table.getColumnIndex(4));
		String[] names = table.getColumnData(table.getColumnIndex(55));
		String[] pinyins = table.getColumnData(table.getColumnIndex(34064));
		String[] markets = table.getColumnData(table.getColumnIndex(2));
		String[] ids = table.getColumnData(table.getColumnIndex(34065));
		String[][] values = new String[rows][8];
		for (int i = 0; i < rows; i++) {
			values[i][0] = ids != null ? ids[i] : null;
			values[i][1] = codes != null ? codes[i] : null;
			values[i][2] = names != null ? names[i] : null;
			values[i][3] = pinyins != null ? pinyins[i] : null;
			values[i][4] = markets != null ? markets[i] : null;
			// market_order is "2" for market "17", "1" for "33", and "0" for any other market,
			// null included.
			values[i][5] = "17".equals(values[i][4]) ? "2" : "33".equals(values[i][4]) ? "1" : "0";
			// Keypad forms of the pinyin and the code; for example pinyin "pa" gives "72". A null
			// gives "".
			values[i][6] = toKeypad(values[i][3]);
			values[i][7] = toKeypad(values[i][1]);
		}
		database.updateStockList(market, titles, values, version != null ? version.intValue() : 0);
	}

	/** Letters as the digits of a phone keypad ("Abc1" gives "2221"). */
	private static String toKeypad(String text) {
		StringBuffer buffer = new StringBuffer();
		if (text != null) {
			// Letters are lowered first, so "A" and "a" both give '2'; digits and other characters
			// are kept.
			String lower = text.toLowerCase();
			for (int i = 0; i < lower.length(); i++) {
				char ch = lower.charAt(i);
				buffer.append(ch >= 'a' && ch <= 'z' ? KEYPAD.charAt(ch - 'a') : ch);
			}
		}
		return buffer.toString();
	}
}
