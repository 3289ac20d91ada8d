// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the trading app's new third board pages: the six order pages (XinSBTransaction, frames
 * 2952-2957 with their function ids 20102-20107 as page; their holdings, page 1808) and the
 * intention and agreement orders query (XinSBYXDCX, frame 2959 page 20108). It holds a few
 * stocks with their quote type and the board of intention and fixed-price orders, each with its
 * agreement number and seat. An intention only goes on the board; a fixed-price order also goes
 * to the account (freezing its cash or shares); a deal confirmation names an open board entry of
 * the other side by its agreement number and seat, and fills at once at its price.
 */
final class XinsbDesk {
	static final int FRAME_FIRST = 2952;
	static final int FRAME_LAST = 2957;
	static final int FRAME_QUERY = 2959;
	static final int PAGE_QUERY = 20108;
	static final int[] PAGES = { 20102, 20103, 20104, 20105, 20106, 20107, 20108 };

	static final int REQ_QUOTE = 2026;
	static final int REQ_SUBMIT = 2027;
	static final int REQ_CONFIRM = 2028;
	static final int CODE_PLAIN = 0;
	static final int CODE_LOGGED_OUT = 3000;
	static final int CODE_CONFIRM = 3016;

	// Controls of the order pages.
	static final int C_CODE = 36714;
	static final int C_PRICE = 36716;
	static final int C_QTY = 36719;
	static final int C_AGREEMENT = 36720;
	static final int C_SEAT = 36721;
	// Controls of the query.
	static final int C_Q_CODE = 2102;
	static final int C_Q_START = 36694;
	static final int C_Q_COUNT = 36695;
	// Fields of a code's reply (XinSBTransaction.applyQuoteData).
	static final int F_CODE = 2102;
	static final int F_NAME = 2103;
	static final int F_UP = 36616;
	static final int F_DOWN = 36617;
	static final int F_BUYABLE = 36614;
	static final int F_SELLABLE = 36620;
	static final int F_PRICE = 2127;
	// Columns. A row of XinSBYXDCX hands its code (2102) and the two values the confirm pages take into
	// their agreement number and seat fields (3813, 3812) to the confirm page its direction (2109) names.
	static final int COL_CODE = 2102;
	static final int COL_NAME = 2103;
	static final int COL_AGREEMENT = 3813;
	static final int COL_SEAT = 3812;
	static final int COL_DIRECTION = 2109;
	static final int COL_PRICE = 2127;
	static final int COL_QTY = 2126;
	static final int COL_STATUS = 2105;
	static final int COL_TIME = 2140;
	static final int COL_HOLDING = 2117;
	static final int COL_AVAILABLE = 2121;
	static final int COL_TYPE = 2147;

	/** The seat the stand-in's own accounts trade through. */
	static final String OWN_SEAT = "002001";
	private static final String TITLE = "系统信息";
	private static final String[] KINDS = { "意向买入", "意向卖出", "定价买入", "定价卖出", "成交确认买入", "成交确认卖出" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** One board entry: an intention or a fixed-price order, open until its quantity is taken. */
	static final class Entry {
		int no;
		Market.Stock stock;
		String kind;
		boolean buy;
		long price;
		long qty;
		long remaining;
		String seat;
		String owner;
		int orderNo = -1;
		String time;
	}

	/** What an account waits to confirm on one order page. */
	static final class Draft {
		int type;
		Market.Stock stock;
		long price;
		long qty;
		Entry counter;
	}

	private final Map<String, Market.Stock> stocks = new LinkedHashMap<>();
	private final Map<String, String> quoteTypes = new HashMap<>();
	private final List<Entry> board = new ArrayList<>();
	private final Map<String, Draft> drafts = new HashMap<>();
	private int nextNo = 900001;
	private final Market market;

	XinsbDesk(Market market) {
		this.market = market;
		add("430002", "中科软", 8.50, "协议转让");
		add("430003", "北京时代", 6.20, "协议转让");
		add("430005", "原子高科", 12.30, "做市转让");
		// Others' intentions on the board.
		other("430002", false, 850, 2000, "002123");
		other("430002", true, 840, 3000, "002456");
	}

	private void add(String code, String name, double last, String quoteType) {
		Market.Stock s = new Market.Stock();
		s.code = code;
		s.name = name;
		s.market = 17;
		s.sector = "";
		s.prevClose = last;
		s.open = last;
		s.high = last;
		s.low = last;
		s.last = last;
		stocks.put(code, s);
		market.addUnlisted(s);
		quoteTypes.put(code, quoteType);
	}

	private void other(String code, boolean buy, long price, long qty, String seat) {
		Entry e = new Entry();
		e.no = nextNo++;
		e.stock = stocks.get(code);
		e.kind = buy ? KINDS[0] : KINDS[1];
		e.buy = buy;
		e.price = price;
		e.qty = qty;
		e.remaining = qty;
		e.seat = seat;
		e.time = "09:30:00";
		board.add(e);
	}

	/** The account's new third board shares before today. */
	synchronized void open(Account account) {
		account.hold(stocks.get("430002"), 1000, 780000);
	}

	static boolean serves(int frame) {
		return (frame >= FRAME_FIRST && frame <= FRAME_LAST) || frame == FRAME_QUERY;
	}

	synchronized Reply handle(Request.Page p, TradeDesk.Session session) {
		Account account = session.account;
		if (account == null) {
			return Reply.text(p, CODE_LOGGED_OUT, TITLE, "交易已退出，请重新登录");
		}
		if (p.frame == FRAME_QUERY) {
			return p.page == PAGE_QUERY ? query(p, account) : null;
		}
		if (p.page == TradeDesk.PAGE_POSITIONS) {
			return holdings(p, account);
		}
		int type = p.frame - FRAME_FIRST + 1;
		switch (p.reqctrl()) {
		case REQ_QUOTE:
			return quote(p, account, type);
		case REQ_SUBMIT:
			return submit(p, account, type);
		case REQ_CONFIRM:
			return confirm(p, account, type);
		default:
			return null;
		}
	}

	private static boolean buys(int type) {
		return type % 2 == 1;
	}

	// ---- a code's fields (reqctrl 2026) ----

	private Reply quote(Request.Page p, Account account, int type) {
		Market.Stock s = stocks.get(Table.nz(p.ctrl(C_CODE)).trim());
		if (s == null) {
			return Reply.text(p, CODE_PLAIN, TITLE, "证券代码不存在：" + Table.nz(p.ctrl(C_CODE)));
		}
		long price = TradeDesk.fen(p.ctrl(C_PRICE));
		if (price <= 0) {
			price = Math.round(s.last * 100);
		}
		Controls c = new Controls();
		c.field(F_CODE, "证券代码", s.code);
		c.field(F_NAME, "证券名称", s.name);
		c.field(F_UP, "涨停价", Market.fmt2(s.limitUp()));
		c.field(F_DOWN, "跌停价", Market.fmt2(s.limitDown()));
		c.field(F_PRICE, "委托价格", Account.yuan(price));
		if (buys(type)) {
			c.put(F_BUYABLE, 0, Long.toString(account.maxBuy(price)));
		} else {
			c.put(F_SELLABLE, 0, Long.toString(account.sellable(s.code)));
		}
		return Reply.controls(p, c);
	}

	// ---- an order (reqctrl 2027, then 2028 on the confirm dialog's OK) ----

	private Reply submit(Request.Page p, Account account, int type) {
		drafts.remove(account.id);
		Draft d = new Draft();
		d.type = type;
		d.stock = stocks.get(Table.nz(p.ctrl(C_CODE)).trim());
		d.price = TradeDesk.fen(p.ctrl(C_PRICE));
		d.qty = parse(p.ctrl(C_QTY));
		if (type >= 5) {
			d.counter = entry(parse(p.ctrl(C_AGREEMENT)));
		}
		String refusal = refusal(d, account, Table.nz(p.ctrl(C_SEAT)).trim());
		if (refusal != null) {
			return Reply.text(p, CODE_PLAIN, TITLE, refusal);
		}
		drafts.put(account.id, d);
		String content = "操作：" + KINDS[type - 1] + "\n证券代码：" + d.stock.code + "\n证券名称：" + d.stock.name + "\n委托价格："
				+ Account.yuan(d.price) + "\n委托数量：" + d.qty
				+ (d.counter == null ? "" : "\n约定号：" + d.counter.no + "\n对方席位：" + d.counter.seat) + "\n确认要提交该委托吗？";
		return Reply.text(p, CODE_CONFIRM, "委托确认", content);
	}

	private String refusal(Draft d, Account account, String seat) {
		if (d.stock == null) {
			return "证券代码不存在";
		}
		if (d.type >= 5) {
			Entry e = d.counter;
			if (e == null || e.remaining <= 0 || e.stock != d.stock || e.buy == buys(d.type) || account.id.equals(e.owner)) {
				return "约定号不存在或已成交";
			}
			if (!e.seat.equals(seat)) {
				return "对方席位号与约定号不符";
			}
			if (e.price != d.price) {
				return "成交确认价格须与对方报价一致：" + Account.yuan(e.price) + "元";
			}
			if (d.qty > e.remaining) {
				return "成交确认数量超过对方剩余数量：" + e.remaining + "股";
			}
		}
		if (d.type <= 2) {
			// An intention freezes nothing; it needs a holding to sell, like any sell.
			if (d.qty <= 0) {
				return "委托数量不正确";
			}
			return buys(d.type) || d.qty <= account.sellable(d.stock.code) ? null
					: "可卖数量不足：可卖" + account.sellable(d.stock.code) + "股";
		}
		return account.refusal(d.stock, buys(d.type), d.price, d.qty);
	}

	private Reply confirm(Request.Page p, Account account, int type) {
		Draft d = drafts.remove(account.id);
		if (d == null || d.type != type) {
			return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的委托");
		}
		String refusal = refusal(d, account, d.counter == null ? "" : d.counter.seat);
		if (refusal != null) {
			return Reply.text(p, CODE_PLAIN, TITLE, refusal);
		}
		boolean buy = buys(type);
		if (type >= 5) {
			Account.Order o = account.place(d.stock, buy, d.price, d.qty);
			account.fillAt(o.no, d.price);
			d.counter.remaining -= d.qty;
			return Reply.text(p, CODE_PLAIN, TITLE, "成交确认已成交，合同号：" + o.no + "，约定号：" + d.counter.no);
		}
		Entry e = new Entry();
		e.no = nextNo++;
		e.stock = d.stock;
		e.kind = KINDS[type - 1];
		e.buy = buy;
		e.price = d.price;
		e.qty = d.qty;
		e.remaining = d.qty;
		e.seat = OWN_SEAT;
		e.owner = account.id;
		e.time = LocalTime.now().format(TIME);
		if (type >= 3) {
			e.orderNo = account.place(d.stock, buy, d.price, d.qty).no;
		}
		board.add(e);
		return Reply.text(p, CODE_PLAIN, TITLE, "委托已提交，约定号：" + e.no);
	}

	private Entry entry(long no) {
		for (Entry e : board) {
			if (e.no == no) {
				return e;
			}
		}
		return null;
	}

	// ---- the board (XinSBYXDCX) and the holdings ----

	private Reply query(Request.Page p, Account account) {
		String code = Table.nz(p.ctrl(C_Q_CODE)).trim();
		int start = (int) Math.max(0, parse(p.ctrl(C_Q_START)));
		long count = parse(p.ctrl(C_Q_COUNT));
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_DIRECTION, COL_PRICE, COL_QTY, COL_AGREEMENT, COL_SEAT,
				COL_STATUS, COL_TYPE, COL_TIME }, new String[] { "证券代码", "证券名称", "委托类别", "价格", "数量", "约定号",
						"席位号", "状态", "转让方式", "时间" });
		List<Entry> shown = new ArrayList<>();
		for (Entry e : board) {
			if (code.isEmpty() || e.stock.code.equals(code)) {
				shown.add(e);
			}
		}
		for (int i = start; i < shown.size() && (count <= 0 || i < start + count); i++) {
			Entry e = shown.get(i);
			String[] cells = { e.stock.code, e.stock.name, e.kind, Account.yuan(e.price), Long.toString(e.remaining),
					Integer.toString(e.no), e.seat, status(e, account), quoteTypes.get(e.stock.code), e.time };
			int[] colors = Table.white(cells.length);
			colors[2] = e.buy ? Market.RED : Market.GREEN;
			t.row(cells, colors);
		}
		return Reply.table(p, t.total(shown.size()).extra(Table.EXTRA_START_ROW, start).extra(Table.EXTRA_TOTAL, shown.size()));
	}

	private static String status(Entry e, Account account) {
		if (e.orderNo >= 0 && account.id.equals(e.owner)) {
			Account.Order o = account.order(e.orderNo);
			if (o != null && !o.isOpen()) {
				return o.status;
			}
		}
		return e.remaining <= 0 ? Account.STATUS_FILLED : e.remaining < e.qty ? "部成" : Account.STATUS_OPEN;
	}

	private Reply holdings(Request.Page p, Account account) {
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_HOLDING, COL_AVAILABLE, COL_PRICE, COL_TYPE },
				new String[] { "证券代码", "证券名称", "股票余额", "可用余额", "最新价", "转让方式" });
		for (Account.Position pos : account.positions()) {
			Market.Stock s = stocks.get(pos.code);
			if (s != null) {
				String[] cells = { pos.code, pos.name, Long.toString(pos.qty), Long.toString(pos.available),
						Market.fmt2(s.last), quoteTypes.get(pos.code) };
				t.row(cells, Table.white(cells.length));
			}
		}
		return Reply.table(p, t);
	}

	private static long parse(String s) {
		try {
			return Long.parseLong(Table.nz(s).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

}
