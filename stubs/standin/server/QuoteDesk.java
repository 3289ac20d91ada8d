// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.util.List;

/**
 * Answers the quote pages of frame 2238 from the market: the market tables of
 * ColumnDragableTable (1264, 1265, 1282, 1283, 1290), the index bar (1201) and a stock's price
 * (GGPriceHeadLine 1260/1263, or any page asking with a stockcode).
 */
final class QuoteDesk {
	static final int FRAME_QUOTES = 2238;

	static final int PAGE_INDEX_BAR = 1201;
	static final int PAGE_HEADLINE = 1260;
	static final int PAGE_HEADLINE_STOCK = 1263;
	static final int PAGE_A_SHARES = 1264;
	static final int PAGE_INDEXES = 1265;
	static final int PAGE_MARKET = 1282;
	static final int PAGE_SECTORS = 1283;
	static final int PAGE_SECTOR_MEMBERS = 1290;

	static final int[] PAGES = { PAGE_INDEX_BAR, PAGE_HEADLINE, PAGE_HEADLINE_STOCK, PAGE_A_SHARES,
			PAGE_INDEXES, PAGE_MARKET, PAGE_SECTORS, PAGE_SECTOR_MEMBERS };

	// ColumnDragableTable.columnIdTable by page, IndexBar.ids.
	private static final int[] IDS_FULL = { 55, 10, 34818, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305,
			34306, 34307, 19, 13, 49, 4 };
	private static final int[] IDS_INDEXES = { 55, 10, 34818, 34821, 34311, 34819, 19, 13, 4 };
	private static final int[] IDS_SECTORS = { 55, 10, 34818, 34386, 19, 13, 4 };
	private static final int[] IDS_INDEX_BAR = { 55, 10, 34818, 34821, 4 };
	/** A stock's price: the headline's ids (protocol_def_ids) and the day's figures. */
	private static final int[] IDS_QUOTE = { 4, 55, 10, 6, 7, 8, 9, 13, 19, 49, 34818, 34821, 34315, 34318,
			34819, 34311, 34312, 48, 1110, 34304, 34305, 34306, 34307 };

	private final Market market;

	QuoteDesk(Market market) {
		this.market = market;
	}

	/** The reply for one page, or null for a page this stand-in doesn't serve. */
	Reply handle(Request.Page p) {
		int start = Math.max(0, p.getInt("startrow", 0));
		int count = p.getInt("rowcount", -1);
		int sortId = p.getInt("sortid", -1);
		int sortOrder = p.getInt("sortorder", 0);
		String code = p.get("stockcode");
		Table t;
		switch (p.page) {
		case PAGE_INDEX_BAR:
			t = market.table(market.indexes(), IDS_INDEX_BAR, -1, 0, 0, -1);
			break;
		case PAGE_A_SHARES:
			t = market.table(market.marketList(0), IDS_FULL, sortId, sortOrder, start, count);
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
}
