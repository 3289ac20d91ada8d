// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the quote pages of frame 2238 from the market: the market tables of
 * ColumnDragableTable (1264, 1265, 1282, 1283, 1290), the index bar (1201) and a stock's price
 * (GGPriceHeadLine 1260/1263, or any page asking with a stockcode), a stock's curves (CurveCtrl,
 * any page asking with a klineperiod), its five-level book (GeGuCaiBaojiajianfive 1211) and last
 * trades (GeGudetail 1214) and finance figures (GeGuCaiWu 1262); the stock list sync (frame 9000 page 8000, MarketCodeRequester) and
 * the watch list (frame 2228 page 1254: StockRequester, SelfcodeSetting; reqctrl 1401 adds a
 * stock; table 1264 shows it), which this server keeps for its one quotes user.
 */
final class QuoteDesk {
	static final int FRAME_QUOTES = 2238;
	static final int FRAME_STOCK_LIST = 9000;
	static final int FRAME_WATCH_LIST = 2228;

	static final int PAGE_FIVE_LEVELS = 1211;
	/** GeGuCaiBaojiajianhang: the stock's sector, its name, change and code. */
	static final int PAGE_STOCK_SECTOR = 1213;
	/** GeGudetail: the day's last trades, rowcount of them, as time, price and hands. */
	static final int PAGE_TRADES = 1214;
	static final int PAGE_STOCK_LIST = 8000;
	static final int PAGE_WATCH_LIST = 1254;
	/** SelfcodeSetting.requestDeleteSelfStock: ctrlvalue_0 is the list that stays, "code|code|". */
	static final int REQ_SET_WATCH_LIST = 4555;
	/** AppGateway.subscribeStock (CurveCtrl's add button): stockcode joins the watch list. */
	static final int REQ_ADD_WATCH = 1401;
	/** The stock list's revision (34066); a client at an older one gets the whole market again. */
	static final int STOCK_LIST_REVISION = 1;

	static final int PAGE_INDEX_BAR = 1201;
	/** GeGuCaiWu (财务): the stock's finance figures. */
	static final int PAGE_FINANCE = 1262;
	static final int PAGE_HEADLINE = 1260;
	static final int PAGE_HEADLINE_STOCK = 1263;
	/** The watch list as a market table (BottomLeftToolBar 自选, the market frame's first table). */
	static final int PAGE_A_SHARES = 1264;
	static final int PAGE_INDEXES = 1265;
	static final int PAGE_MARKET = 1282;
	static final int PAGE_SECTORS = 1283;
	static final int PAGE_SECTOR_MEMBERS = 1290;

	static final int[] PAGES = { PAGE_INDEX_BAR, PAGE_HEADLINE, PAGE_HEADLINE_STOCK, PAGE_A_SHARES,
			PAGE_INDEXES, PAGE_MARKET, PAGE_SECTORS, PAGE_SECTOR_MEMBERS, PAGE_FINANCE, PAGE_FIVE_LEVELS, PAGE_STOCK_SECTOR, PAGE_TRADES, PAGE_STOCK_LIST,
			PAGE_WATCH_LIST };

	// ColumnDragableTable.columnIdTable by page, IndexBar.ids.
	private static final int[] IDS_FULL = { 55, 10, 34818, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305,
			34306, 34307, 19, 13, 49, 4 };
	private static final int[] IDS_INDEXES = { 55, 10, 34818, 34821, 34311, 34819, 19, 13, 4 };
	private static final int[] IDS_SECTORS = { 55, 10, 34818, 34386, 19, 13, 4 };
	private static final int[] IDS_INDEX_BAR = { 55, 10, 34818, 34821, 19 };
	/** GeGuCaiWu.columnIds: a figure's name and its value, one row each. */
	private static final int[] IDS_FINANCE = { 34560, 34561 };
	/** GeGuCaiBaojiajianhang.columnIds. */
	private static final int[] IDS_STOCK_SECTOR = { 55, 34818, 4 };
	/** A stock's price: the headline's ids (protocol_def_ids) and the day's figures. */
	private static final int[] IDS_QUOTE = { 4, 55, 10, 6, 7, 8, 9, 13, 19, 49, 34818, 34821, 34315, 34318,
			34819, 34311, 34312, 48, 1110, 34304, 34305, 34306, 34307 };

	/** GeGuCaiBaojiajianfive.columnIds: sells 5 to 1 then buys 1 to 5, price and hands each. */
	private static final int[] IDS_FIVE_LEVELS = { 156, 157, 152, 153, 34, 35, 32, 33, 30, 31, 24, 25, 26, 27, 28,
			29, 150, 151, 154, 155 };
	/** GeGudetail.columnIds read here: time, price, volume (its colour picks the row's arrow). */
	private static final int[] IDS_TRADES = { 1, 10, 49 };
	/** The stock list's columns as StockSyncThread reads them: op (+/-), code, name, pinyin, market. */
	private static final int[] IDS_STOCK_LIST = { 34065, 4, 55, 34064, 2 };
	private static final int ID_STOCK_LIST_REVISION = 34066;
	private static final int[] IDS_WATCH_LIST = { 55, 4, 10, 34818, 34821 };

	private final Market market;
	private final List<String> watchList = new ArrayList<>(List.of("600000", "600036", "000858", "600519", "1A0001"));

	QuoteDesk(Market market) {
		this.market = market;
	}

	/** Frames other than 2238 that this desk answers. */
	static boolean serves(int frame) {
		return frame == FRAME_QUOTES || frame == FRAME_STOCK_LIST || frame == FRAME_WATCH_LIST;
	}

	/** The reply for one page, or null for a page this stand-in doesn't serve. */
	Reply handle(Request.Page p) {
		int start = Math.max(0, p.getInt("startrow", 0));
		int count = p.getInt("rowcount", -1);
		int sortId = p.getInt("sortid", -1);
		int sortOrder = p.getInt("sortorder", 0);
		String code = p.get("stockcode");
		if (p.frame == FRAME_STOCK_LIST) {
			return Reply.table(p, stockList(p.getInt("sl_rev", 0), p.getInt("market", -1)));
		}
		if (p.frame == FRAME_WATCH_LIST) {
			return Reply.table(p, watchList(p));
		}
		if (p.reqctrl() == REQ_ADD_WATCH) {
			synchronized (watchList) {
				if (code != null && market.find(code) != null && !watchList.contains(code)) {
					watchList.add(code);
				}
			}
			return null;
		}
		if (code != null && p.get("klineperiod") != null) {
			Market.Stock s = market.find(code);
			if (s == null) {
				return Reply.text(p, 0, "系统信息", "证券代码不存在：" + code);
			}
			int period = p.getInt("klineperiod", Curves.PERIOD_MINUTES);
			return new Reply(Wire.KIND_PAGE, p.instance, p.frame, Curves.chart(s, period,
					-p.getInt("klinecount", -150)));
		}
		Table t;
		switch (p.page) {
		case PAGE_FIVE_LEVELS: {
			Market.Stock s = market.find(code);
			if (s == null) {
				return Reply.text(p, 0, "系统信息", "证券代码不存在：" + code);
			}
			t = fiveLevels(s);
			break;
		}
		case PAGE_TRADES: {
			Market.Stock s = market.find(code);
			if (s == null) {
				return Reply.text(p, 0, "系统信息", "证券代码不存在：" + code);
			}
			t = trades(s, count < 0 ? 4 : count);
			break;
		}
		case PAGE_INDEX_BAR:
			t = indexBar();
			break;
		case PAGE_FINANCE: {
			Market.Stock s = market.find(code);
			if (s == null) {
				return Reply.text(p, 0, "系统信息", "证券代码不存在：" + code);
			}
			t = finance(s);
			break;
		}
		case PAGE_STOCK_SECTOR: {
			Market.Stock s = market.find(code);
			if (s == null) {
				return Reply.text(p, 0, "系统信息", "证券代码不存在：" + code);
			}
			List<Market.Stock> sector = new ArrayList<>();
			for (Market.Stock sec : market.sectors()) {
				if (sec.name.equals(s.sector)) {
					sector.add(sec);
				}
			}
			t = market.table(sector, IDS_STOCK_SECTOR, -1, 0, 0, -1);
			break;
		}
		case PAGE_A_SHARES:
			t = market.table(watchStocks(), IDS_FULL, sortId, sortOrder, start, count);
			break;
		case PAGE_INDEXES:
			t = market.table(market.indexes(), IDS_INDEXES, sortId, sortOrder, start, count);
			break;
		case PAGE_MARKET:
			t = market.table(market.marketList(p.getInt("marketid", 0)), IDS_FULL, sortId, sortOrder, start, count);
			break;
		case PAGE_SECTORS:
			// Boards are ranked by their change unless a sort is asked for.
			t = market.table(market.sectors(), IDS_SECTORS, sortId > 0 ? sortId : Market.ID_CHANGE_PCT, sortOrder,
					start, count);
			break;
		case PAGE_SECTOR_MEMBERS: {
			List<Market.Stock> members = market.sectorMembers(code == null ? "" : code);
			t = market.table(members, IDS_FULL, sortId, sortOrder, start, count);
			break;
		}
		default:
			if (code == null) {
				return null;
			}
			Market.Stock s = market.find(code);
			if (s == null) {
				return Reply.text(p, 0, "系统信息", "证券代码不存在：" + code);
			}
			t = market.table(List.of(s), IDS_QUOTE, -1, 0, 0, 1);
			break;
		}
		return Reply.table(p, t);
	}

	/** IndexBar shows the rows named by their market's short name (沪, 深): each market's first index. */
	private Table indexBar() {
		Table t = new Table(IDS_INDEX_BAR, null);
		for (int m : new int[] { Market.SH_INDEX, Market.SZ_INDEX }) {
			Market.Stock s = market.ofMarket(m).get(0);
			String[] texts = new String[IDS_INDEX_BAR.length];
			int[] colors = new int[IDS_INDEX_BAR.length];
			for (int c = 0; c < IDS_INDEX_BAR.length; c++) {
				texts[c] = IDS_INDEX_BAR[c] == Market.ID_NAME ? (m == Market.SH_INDEX ? "沪" : "深") : Market.field(s, IDS_INDEX_BAR[c]);
				colors[c] = Market.color(s, IDS_INDEX_BAR[c]);
			}
			t.row(texts, colors);
		}
		return t;
	}

	/** The figures of 财务 from the stock's shares, earnings and book value, and its price (none for an index). */
	private static Table finance(Market.Stock s) {
		Table t = new Table(IDS_FINANCE, null);
		if (s.totalShares == 0) {
			return t;
		}
		String[][] figures = { { "总股本", Market.big(s.totalShares) }, { "流通股", Market.big(s.floatShares) },
				{ "流通比例", Market.fmt2(s.floatShares * 100 / s.totalShares) + "%" },
				{ "每股收益", Market.fmt2(s.eps) }, { "每股净资产", Market.fmt2(s.bps) },
				{ "净资产收益率", Market.fmt2(s.eps * 100 / s.bps) + "%" }, { "净利润", Market.big(s.eps * s.totalShares) },
				{ "净资产", Market.big(s.bps * s.totalShares) }, { "市盈率", Market.field(s, Market.ID_PE) },
				{ "市净率", Market.field(s, Market.ID_PB) }, { "总市值", Market.field(s, Market.ID_TOTAL_VALUE) },
				{ "流通市值", Market.field(s, Market.ID_FLOAT_VALUE) } };
		for (String[] f : figures) {
			t.row(f, Table.white(2));
		}
		return t;
	}

	/** One row: each level's price (coloured against the previous close) and hands. */
	private static Table fiveLevels(Market.Stock s) {
		String[] texts = new String[IDS_FIVE_LEVELS.length];
		int[] colors = new int[IDS_FIVE_LEVELS.length];
		for (int i = 0; i < 10; i++) {
			boolean bid = i >= 5;
			int level = bid ? i - 5 : 4 - i;
			long price = Market.bookPrice(s, bid, level);
			texts[2 * i] = price < 0 ? "--" : Account.yuan(price);
			colors[2 * i] = price < 0 ? Market.WHITE : Market.trend(price / 100.0, s.prevClose);
			texts[2 * i + 1] = price < 0 || s.isIndex() ? "--" : Long.toString(Market.bookHands(s, bid, level));
			colors[2 * i + 1] = Market.YELLOW;
		}
		return new Table(IDS_FIVE_LEVELS, null).row(texts, colors);
	}

	/** The day's last minutes as trades, oldest first: rising against the minute before in red. */
	private static Table trades(Market.Stock s, int count) {
		List<Curves.Bar> minutes = Curves.minutes(s, Curves.tradingDay(java.time.LocalDate.now()));
		Table t = new Table(IDS_TRADES, null);
		for (int i = Math.max(1, minutes.size() - count); i < minutes.size(); i++) {
			Curves.Bar b = minutes.get(i);
			int color = Market.trend(b.close, minutes.get(i - 1).close);
			t.row(new String[] { String.format("%02d:%02d", (b.time >> 6) & 31, b.time & 63), Account.yuan(Math.round(b.close * 100)),
					Long.toString(Math.round(b.volume / 100)) }, new int[] { Market.WHITE, color, color });
		}
		return t;
	}

	/**
	 * A market's codes for hx_stocklist: all of them as added rows when the client's revision is
	 * older than this server's, none when it is up to date; the revision goes back in 34066.
	 */
	private Table stockList(int clientRevision, int marketId) {
		Table t = new Table(IDS_STOCK_LIST, null);
		if (clientRevision < STOCK_LIST_REVISION) {
			for (Market.Stock s : market.ofMarket(marketId)) {
				t.row(new String[] { "+", s.code, s.name, Market.pinyin(s), Integer.toString(s.market) },
						new int[] { Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE });
			}
		}
		return t.extra(ID_STOCK_LIST_REVISION, STOCK_LIST_REVISION);
	}

	/** The watch list, after setting it when the request carries the list that stays (4555). */
	private Table watchList(Request.Page p) {
		synchronized (watchList) {
			if (p.reqctrl() == REQ_SET_WATCH_LIST) {
				String kept = p.get("ctrlvalue_0");
				watchList.clear();
				for (String c : (kept == null ? "" : kept).split("\\|")) {
					if (market.find(c) != null && !watchList.contains(c.trim())) {
						watchList.add(c.trim());
					}
				}
			}
			return market.table(watchStocks(), IDS_WATCH_LIST, -1, 0, 0, -1);
		}
	}

	private List<Market.Stock> watchStocks() {
		synchronized (watchList) {
			List<Market.Stock> list = new ArrayList<>();
			for (String c : watchList) {
				list.add(market.find(c));
			}
			return list;
		}
	}
}
