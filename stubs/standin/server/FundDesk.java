// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the trading app's fund pages: open-end funds (KFSJJ*) on frame 2604 pages 2026-2036 and
 * frame 2632 (subscribe and purchase), money funds (hbJJjjsg 2678, hbJJjjsh 2679). It holds a
 * small set of funds and, by account, their fund holdings and fund orders; cash goes through the
 * account. A purchase takes the cash and adds the shares at the fund's net value at once, a
 * redemption the other way round; the order stays open (cancellable) for the day, and a cancel
 * undoes it.
 */
final class FundDesk {
	static final int FRAME_QUERY = 2604;
	static final int FRAME_BUY = 2632;
	static final int FRAME_MONEY_BUY = 2678;
	static final int FRAME_MONEY_REDEEM = 2679;
	/** KFSJJRiskTest (page 2050): the questionnaire and the risk level as HTML, the answers scored. */
	static final int FRAME_RISK = 2642;
	/** KFSJJkh: the fund companies' accounts (2044 and 2046 list them, 2045 opens them). */
	static final int FRAME_OPEN = 2651;
	static final int C_OPEN_LIST = 36733;
	static final int C_OPEN_CODES = 36734;

	/** Frame 2604's fund pages (the stock sell page of that frame is 1805). */
	static final int PAGE_PURCHASABLE = 2026;
	static final int PAGE_HOLDINGS = 2027;
	static final int PAGE_CONVERT_TARGETS = 2029;
	static final int PAGE_CONVERT = 2030;
	static final int PAGE_CANCEL = 2031;
	static final int PAGE_ORDERS = 2032;
	static final int PAGE_HISTORY = 2033;
	static final int PAGE_DIVIDEND = 2034;
	static final int PAGE_INFO = 2036;
	/** KFSJJlswt's order history (2033 is KFSJJlscj's deal history). */
	static final int PAGE_ORDER_HISTORY = 20112;
	static final int[] PAGES = { 2044, 2045, 2046, 2050, 2026, 2027, 2029, 2030, 2031, 2032, 2033, 2034, 2036, 20112, 2021, 20400, 20401, 20402,
			20403, 20404, 20405, 20406, 20407 };

	static final int REQ_SUBMIT = 2026;
	static final int REQ_QUERY = 2027;
	static final int REQ_INIT = 2028;
	/** reqtype of a code's details (KFSJJjjrg, KFSJJjjsh). */
	static final String TYPE_DETAILS = "262144";

	static final int CODE_PLAIN = 0;
	static final int CODE_LOGGED_OUT = 3000;
	/** A reply the pages clear their form on. */
	static final int CODE_DONE = 3004;
	/** A reply the pages ask to confirm (KFSJJjjrg, KFSJJjjsh). */
	static final int CODE_CONFIRM = 3016;

	// Controls.
	static final int C_CODE = 36676;
	static final int C_AMOUNT = 36677;
	static final int C_AVAILABLE = 36678;
	static final int C_NAME = 36679;
	static final int C_PRICE = 36680;
	static final int C_CODE_LABEL = 36681;
	static final int C_LIMIT = 36682;
	static final int C_OPTIONS = 36684;
	static final int C_COMPANY = 36685;
	static final int C_TIP = 36686;
	static final int C_LARGE_REDEEM = 36687;
	static final int C_IN_CODE = 36688;
	static final int C_CHARGE = 36689;
	static final int C_DIVIDEND = 36693;
	static final int C_DIVIDEND_NAME = 36711;
	static final int C_CANCEL_NO = 2942;
	// Money fund controls (hbJJjjsg, hbJJjjsh).
	static final int C_MONEY_CODE = 2102;
	static final int C_MONEY_AMOUNT = 36621;
	static final int C_MONEY_NAME = 2116;
	static final int C_MONEY_VALUE = 2103;

	// Columns.
	static final int COL_NAME = 2607;
	static final int COL_CODE = 2606;
	static final int COL_NAV = 2616;
	/** A holding as KFSJJfhsz, KFSJJjjsh and TradeLayoutConfig's fund layouts label it: 当前份额, 可用份额, 基金净值. */
	static final int COL_SHARES = 2616;
	static final int COL_AVAILABLE = 2626;
	static final int COL_HELD_NAV = 2618;
	static final int COL_VALUE = 2634;
	static final int COL_DIVIDEND = 2125;
	static final int COL_TYPE = 2147;
	static final int COL_COMPANY = 2609;
	static final int COL_MANAGER = 2610;
	static final int COL_OPTIONS = 2619;
	/** A holding's 分红方式 as KFSJJfhsz reads it. */
	static final int COL_DIVIDEND_MODE = 2633;
	static final int COL_STATUS = 2105;
	static final int COL_DATE = 2139;
	static final int COL_TIME = 2140;
	static final int COL_KIND = 2201;
	static final int COL_ORDER_AMOUNT = 2624;
	static final int COL_ORDER_SHARES = 2625;
	static final int COL_ORDER_NO = 2135;
	static final int COL_CANCEL_AMOUNT = 2623;
	static final int COL_DEAL_NAV = 2132;
	static final int COL_COMPANY_CODE = 2608;
	// Money fund holdings (hbJJjjsh's columns).
	static final int COL_M_VALUE = 2125;
	static final int COL_M_PROFIT = 2147;
	static final int COL_M_PROFIT_PCT = 3616;
	static final int COL_M_HOLDING = 2117;
	static final int COL_M_AVAILABLE = 2626;
	static final int COL_M_COST = 2122;
	static final int COL_M_PRICE = 2124;

	private static final String TITLE = "系统信息";
	private static final String[] DIVIDEND_MODES = { "红利再投资", "现金分红" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** One fund: net value in 1/10000 yuan; a fund in its offer period is subscribed (认购), else purchased (申购). */
	static final class Fund {
		final String code;
		final String name;
		final String type;
		final String company;
		final String manager;
		final long nav;
		final boolean offer;
		final boolean money;

		Fund(String code, String name, String type, String company, String manager, long nav, boolean offer,
				boolean money) {
			this.code = code;
			this.name = name;
			this.type = type;
			this.company = company;
			this.manager = manager;
			this.nav = nav;
			this.offer = offer;
			this.money = money;
		}
	}

	/** Shares held, in 1/100 share, and the dividend mode (an index of DIVIDEND_MODES). */
	static final class Holding {
		long shares;
		int dividend;
	}

	/** A fund order: cash in fen (purchases), shares in 1/100 share (redemptions, conversions). */
	static final class Order {
		int no;
		String kind;
		Fund fund;
		Fund target;
		long cash;
		long shares;
		long targetShares;
		String status = Account.STATUS_OPEN;
		String date;
		String time;
	}

	/** What an account waits to confirm: a purchase (cash) or a redemption (shares) on one page instance. */
	static final class Draft {
		Fund fund;
		boolean buy;
		long amount;
		int instance;
	}

	private final Map<String, Fund> funds = new LinkedHashMap<>();
	private final Map<String, Map<String, Holding>> holdings = new HashMap<>();
	private final Map<String, List<Order>> orders = new HashMap<>();
	private final Map<String, Draft> drafts = new HashMap<>();
	/** The risk test's score by account (none until it is taken). */
	private final Map<String, Integer> riskScores = new HashMap<>();
	/** The fund companies each account has a fund account with. */
	private final Map<String, java.util.Set<String>> companyAccounts = new HashMap<>();
	private int nextNo = 5001;

	FundDesk() {
		add(new Fund("000001", "华夏成长混合", "混合型", "华夏基金", "张明", 12340, false, false));
		add(new Fund("000011", "华夏大盘精选", "混合型", "华夏基金", "李强", 21560, false, false));
		add(new Fund("110022", "易方达消费行业", "股票型", "易方达基金", "王华", 25610, false, false));
		add(new Fund("161725", "招商中证白酒", "指数型", "招商基金", "赵云", 10520, false, false));
		add(new Fund("519999", "新发稳健债券", "债券型", "招商基金", "周亮", 10000, true, false));
		add(new Fund("000198", "天弘余额宝货币", "货币型", "天弘基金", "孙洁", 10000, false, true));
		add(new Fund("003003", "华夏现金增利货币", "货币型", "华夏基金", "陈静", 10000, false, true));
	}

	private void add(Fund f) {
		funds.put(f.code, f);
	}

	/** The account's fund holdings before today: some shares of one open-end and one money fund. */
	synchronized void open(Account account) {
		Map<String, Holding> mine = holdingsOf(account);
		mine.computeIfAbsent("000001", c -> new Holding()).shares = 200000;
		mine.computeIfAbsent("000198", c -> new Holding()).shares = 500000;
		companiesOf(account).add("华夏基金");
		companiesOf(account).add("天弘基金");
	}

	static boolean serves(int frame, int page) {
		if (frame == FRAME_QUERY) {
			return (page >= PAGE_PURCHASABLE && page <= PAGE_INFO) || page == PAGE_ORDER_HISTORY;
		}
		if (frame == FRAME_OPEN) {
			return page >= 2044 && page <= 2046;
		}
		return frame == FRAME_BUY || frame == FRAME_MONEY_BUY || frame == FRAME_MONEY_REDEEM || frame == FRAME_RISK;
	}

	/** The account's shares of a fund, in 1/100 share (0 when none). */
	synchronized long shares(String accountId, String code) {
		Map<String, Holding> mine = holdings.get(accountId);
		Holding h = mine == null ? null : mine.get(code);
		return h == null ? 0 : h.shares;
	}

	synchronized Reply handle(Request.Page p, TradeDesk.Session session) {
		Account account = session.account;
		if (account == null) {
			return Reply.text(p, CODE_LOGGED_OUT, TITLE, "交易已退出，请重新登录");
		}
		switch (p.frame) {
		case FRAME_BUY:
			return purchase(p, account);
		case FRAME_MONEY_BUY:
			return money(p, account, true);
		case FRAME_MONEY_REDEEM:
			return money(p, account, false);
		case FRAME_RISK:
			return risk(p, account);
		case FRAME_OPEN:
			return openAccounts(p, account);
		default:
			break;
		}
		switch (p.page) {
		case PAGE_PURCHASABLE:
		case PAGE_INFO:
			return fundList(p);
		case PAGE_HOLDINGS:
			return holdingsPage(p, account);
		case PAGE_CONVERT_TARGETS:
			return convertTargets(p);
		case PAGE_CONVERT:
			return convert(p, account);
		case PAGE_CANCEL:
			if (p.reqctrl() == REQ_SUBMIT) {
				return cancel(p, account);
			}
			return Reply.table(p, orderTable(ordersOf(account), true));
		case PAGE_ORDERS:
			return Reply.table(p, orderTable(ordersOf(account), false));
		case PAGE_HISTORY:
		case PAGE_ORDER_HISTORY:
			return history(p, account);
		case PAGE_DIVIDEND:
			return dividend(p, account);
		default:
			return null;
		}
	}

	// ---- the fund lists (KFSJJKeShenGouJJ 2026, KFSJJjjxxcx 2036) ----

	private Reply fundList(Request.Page p) {
		String code = p.reqctrl() == REQ_QUERY ? p.ctrl(C_CODE) : null;
		String company = p.reqctrl() == REQ_QUERY ? p.ctrl(C_COMPANY) : null;
		boolean info = p.page == PAGE_INFO;
		int[] ids = info ? new int[] { COL_CODE, COL_NAME, COL_NAV, COL_TYPE, COL_COMPANY, COL_MANAGER, COL_STATUS }
				: new int[] { COL_CODE, COL_NAME, COL_NAV, COL_TYPE, COL_COMPANY };
		String[] titles = info ? new String[] { "基金代码", "基金名称", "单位净值", "基金类型", "基金公司", "基金经理", "状态" }
				: new String[] { "基金代码", "基金名称", "单位净值", "基金类型", "基金公司" };
		Table t = new Table(ids, titles);
		for (Fund f : funds.values()) {
			if (f.money || (code != null && !code.isEmpty() && !f.code.equals(code))
					|| (company != null && !company.isEmpty() && !f.company.equals(company))) {
				continue;
			}
			String[] cells = info ? new String[] { f.code, f.name, nav(f), f.type, f.company, f.manager,
					f.offer ? "认购期" : "开放申购" } : new String[] { f.code, f.name, nav(f), f.type, f.company };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	// ---- subscribe and purchase (KFSJJjjrg, frame 2632) ----

	private Reply purchase(Request.Page p, Account account) {
		int req = p.reqctrl();
		if (TYPE_DETAILS.equals(p.get("reqtype"))) {
			Fund f = fund(p.ctrl(C_CODE), false);
			if (f == null) {
				return Reply.text(p, CODE_PLAIN, TITLE, "基金代码不存在：" + Table.nz(p.ctrl(C_CODE)));
			}
			return Reply.controls(p, new Controls().put(C_NAME, 0, f.name).put(C_PRICE, 0, nav(f))
					.put(C_CODE_LABEL, 0, f.offer ? "认购代码" : "申购代码").put(C_LIMIT, 0, "最低1000.00元")
					.put(C_AVAILABLE, 0, Account.yuan(account.availableCash()))
					.put(C_TIP, 0, f.offer ? "基金认购：" + f.name : "基金申购：" + f.name));
		}
		if (req == REQ_INIT) {
			drafts.remove(account.id);
			return Reply.controls(p, new Controls().put(C_AVAILABLE, 0, Account.yuan(account.availableCash()))
					.put(C_TIP, 0, "请输入基金代码和金额"));
		}
		if (req == REQ_SUBMIT) {
			Fund f = fund(p.ctrl(C_CODE), false);
			long amount = TradeDesk.fen(p.ctrl(C_AMOUNT));
			String refusal = f == null ? "基金代码不存在：" + Table.nz(p.ctrl(C_CODE))
					: amount < 100000 ? "申购金额不能低于1000.00元" : amount > account.availableCash()
							? "可用资金不足：需要" + Account.yuan(amount) + "元，可用" + Account.yuan(account.availableCash()) + "元"
							: null;
			if (refusal != null) {
				drafts.remove(account.id);
				return Reply.text(p, CODE_PLAIN, TITLE, refusal);
			}
			draft(account, f, true, amount, p.instance);
			return Reply.text(p, CODE_CONFIRM, "委托确认", "操作：" + (f.offer ? "基金认购" : "基金申购") + "\n基金代码：" + f.code
					+ "\n基金名称：" + f.name + "\n申购金额：" + Account.yuan(amount) + "元\n确认要提交该委托吗？");
		}
		Draft d = takeDraft(account, true, -1);
		if (d == null) {
			return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的委托");
		}
		return placeBuy(p, account, d.fund, d.amount, d.fund.offer ? "认购" : "申购");
	}

	private Reply placeBuy(Request.Page p, Account account, Fund f, long amount, String kind) {
		String refusal = account.pay(amount);
		if (refusal != null) {
			return Reply.text(p, CODE_PLAIN, TITLE, refusal);
		}
		// Shares are credited at once at the fund's fixed net value. A real open-end fund purchase
		// is priced at that day's closing net value and confirmed on a later trading day.
		Order o = order(account, kind, f, amount * 10000 / f.nav);
		o.cash = amount;
		holdingsOf(account).computeIfAbsent(f.code, c -> new Holding()).shares += o.shares;
		return Reply.text(p, CODE_DONE, TITLE, "委托已提交，委托编号：" + o.no + "，" + kind + Account.yuan(o.shares) + "份");
	}

	// ---- holdings and redemption (KFSJJccjj, KFSJJjjsh, KFSJJfhsz, KFSJJjjzh: 2604 page 2027) ----

	private Reply holdingsPage(Request.Page p, Account account) {
		int req = p.reqctrl();
		if (TYPE_DETAILS.equals(p.get("reqtype"))) {
			drafts.remove(account.id);
			Fund f = fund(p.ctrl(C_CODE), false);
			long shares = f == null ? 0 : shares(account.id, f.code);
			if (f == null || shares == 0) {
				return Reply.text(p, CODE_PLAIN, TITLE, "没有该基金的持仓：" + Table.nz(p.ctrl(C_CODE)));
			}
			return Reply.controls(p, new Controls().put(C_CODE, 0, f.code).put(C_AMOUNT, 0, f.name)
					.put(C_NAME, 0, Account.yuan(shares)).put(C_PRICE, 0, nav(f))
					.put(C_CODE_LABEL, 0, LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE))
					.put(C_LARGE_REDEEM, 0, "0").put(C_TIP, 0, f.name));
		}
		if (req == REQ_SUBMIT) {
			Fund f = fund(p.ctrl(C_CODE), false);
			long shares = TradeDesk.fen(p.ctrl(C_AMOUNT));
			String refusal = redeemRefusal(account, f, shares, p.ctrl(C_CODE));
			if (refusal != null) {
				drafts.remove(account.id);
				return Reply.text(p, CODE_PLAIN, TITLE, refusal);
			}
			draft(account, f, false, shares, p.instance);
			return Reply.text(p, CODE_CONFIRM, "委托确认", "操作：基金赎回\n基金代码：" + f.code + "\n基金名称：" + f.name
					+ "\n赎回份额：" + Account.yuan(shares) + "\n确认要提交该委托吗？");
		}
		Draft d = takeDraft(account, false, p.instance);
		if (d != null) {
			return placeRedeem(p, account, d.fund, d.amount);
		}
		return Reply.table(p, holdingTable(account, false));
	}

	private String redeemRefusal(Account account, Fund f, long shares, String code) {
		if (f == null) {
			return "基金代码不存在：" + Table.nz(code);
		}
		long held = shares(account.id, f.code);
		if (shares <= 0) {
			return "赎回份额不正确";
		}
		if (shares > held) {
			return "可赎回份额不足：可用" + Account.yuan(held) + "份";
		}
		return null;
	}

	private Reply placeRedeem(Request.Page p, Account account, Fund f, long shares) {
		Order o = order(account, "赎回", f, shares);
		// The redemption cash goes back to the account at once at the fixed net value. A real
		// redemption is priced at the day's closing net value and paid out later.
		o.cash = shares * f.nav / 10000;
		holdingsOf(account).get(f.code).shares -= shares;
		account.pay(-o.cash);
		return Reply.text(p, CODE_DONE, TITLE, "委托已提交，委托编号：" + o.no + "，赎回" + Account.yuan(shares) + "份");
	}

	private Table holdingTable(Account account, boolean money) {
		int[] ids = money ? new int[] { COL_NAME, COL_CODE, COL_M_VALUE, COL_M_PROFIT, COL_M_PROFIT_PCT, COL_M_HOLDING,
				COL_M_AVAILABLE, COL_M_COST, COL_M_PRICE }
				: new int[] { COL_NAME, COL_CODE, COL_SHARES, COL_AVAILABLE, COL_HELD_NAV, COL_VALUE, COL_DIVIDEND, COL_TYPE,
						COL_DIVIDEND_MODE, COL_COMPANY, COL_MANAGER };
		String[] titles = money ? new String[] { "基金名称", "基金代码", "市值", "盈亏", "盈亏比例", "持仓", "可用", "成本价", "现价" }
				: new String[] { "基金名称", "基金代码", "当前份额", "可用份额", "基金净值", "参考市值", "分红方式", "基金类型", "分红方式",
						"基金公司", "基金经理" };
		Table t = new Table(ids, titles);
		for (Map.Entry<String, Holding> e : holdingsOf(account).entrySet()) {
			Fund f = funds.get(e.getKey());
			Holding h = e.getValue();
			if (f.money != money || h.shares <= 0) {
				continue;
			}
			String shares = Account.yuan(h.shares);
			String value = Account.yuan(h.shares * f.nav / 10000);
			String[] cells = money ? new String[] { f.name, f.code, value, "0.00", "0.00%", shares, shares, nav(f), nav(f) }
					: new String[] { f.name, f.code, shares, shares, nav(f), value, DIVIDEND_MODES[h.dividend], f.type, DIVIDEND_MODES[h.dividend],
							f.company, f.manager };
			t.row(cells, Table.white(cells.length));
		}
		return t;
	}

	// ---- conversion (KFSJJjjzh: 2029 the funds to convert into, 2030 the order) ----

	private Reply convertTargets(Request.Page p) {
		Fund from = fund(p.ctrl(C_CODE), false);
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_NAV, COL_OPTIONS }, new String[] { "基金代码", "基金名称",
				"单位净值", "收费方式" });
		for (Fund f : funds.values()) {
			if (from != null && !f.money && !f.offer && f != from && f.company.equals(from.company)) {
				String[] cells = { f.code, f.name, nav(f), "0|前端收费|1|后端收费" };
				t.row(cells, Table.white(cells.length));
			}
		}
		return Reply.table(p, t);
	}

	private Reply convert(Request.Page p, Account account) {
		Fund from = fund(p.ctrl(C_CODE), false);
		Fund to = fund(p.ctrl(C_IN_CODE), false);
		long shares = TradeDesk.fen(p.ctrl(C_AMOUNT));
		String refusal = redeemRefusal(account, from, shares, p.ctrl(C_CODE));
		if (refusal == null && (to == null || to == from || to.offer || !to.company.equals(from.company))) {
			refusal = "不能转换为该基金：" + Table.nz(p.ctrl(C_IN_CODE));
		}
		if (refusal != null) {
			return Reply.text(p, CODE_PLAIN, TITLE, refusal);
		}
		Order o = order(account, "转换", from, shares);
		o.target = to;
		o.targetShares = shares * from.nav / to.nav;
		holdingsOf(account).get(from.code).shares -= shares;
		holdingsOf(account).computeIfAbsent(to.code, c -> new Holding()).shares += o.targetShares;
		return Reply.text(p, CODE_DONE, TITLE, "委托已提交，委托编号：" + o.no + "，" + from.name + Account.yuan(shares) + "份转换为"
				+ to.name + Account.yuan(o.targetShares) + "份");
	}

	// ---- orders, cancel, history ----

	private Table orderTable(List<Order> list, boolean openOnly) {
		Table t = new Table(new int[] { COL_NAME, COL_CODE, COL_DATE, COL_TIME, COL_KIND, COL_STATUS, COL_ORDER_AMOUNT,
				COL_ORDER_SHARES, COL_ORDER_NO, COL_CANCEL_AMOUNT }, new String[] { "基金名称", "基金代码", "委托日期", "委托时间",
						"操作", "状态", "委托金额", "委托份额", "委托编号", "委托数量" });
		for (Order o : list) {
			if (openOnly && !Account.STATUS_OPEN.equals(o.status)) {
				continue;
			}
			String[] cells = { o.fund.name, o.fund.code, o.date, o.time, o.kind, o.status, Account.yuan(o.cash),
					Account.yuan(o.shares), Integer.toString(o.no), Account.yuan(o.shares) };
			t.row(cells, Table.white(cells.length));
		}
		return t;
	}

	/** KFSJJjjcd's confirm: the order number (2942) of an open order; undone, and its cash or shares go back. */
	private Reply cancel(Request.Page p, Account account) {
		int no = Request.parseInt(p.ctrl(C_CANCEL_NO), -1);
		for (Order o : ordersOf(account)) {
			if (o.no != no) {
				continue;
			}
			if (!Account.STATUS_OPEN.equals(o.status)) {
				return Reply.text(p, CODE_PLAIN, TITLE, "撤单失败：该委托已不能撤单");
			}
			Map<String, Holding> mine = holdingsOf(account);
			Holding h = mine.computeIfAbsent(o.fund.code, c -> new Holding());
			if (o.kind.equals("赎回")) {
				String refusal = account.pay(o.cash);
				if (refusal != null) {
					return Reply.text(p, CODE_PLAIN, TITLE, "撤单失败：" + refusal);
				}
				h.shares += o.shares;
			} else if (o.kind.equals("转换")) {
				Holding in = mine.get(o.target.code);
				if (in == null || in.shares < o.targetShares) {
					return Reply.text(p, CODE_PLAIN, TITLE, "撤单失败：转入份额已不足");
				}
				in.shares -= o.targetShares;
				h.shares += o.shares;
			} else {
				if (h.shares < o.shares) {
					return Reply.text(p, CODE_PLAIN, TITLE, "撤单失败：份额已不足");
				}
				h.shares -= o.shares;
				account.pay(-o.cash);
			}
			o.status = Account.STATUS_CANCELLED;
			return Reply.text(p, CODE_PLAIN, TITLE, "撤单成功，委托编号：" + no);
		}
		return Reply.text(p, CODE_PLAIN, TITLE, "撤单失败：没有该委托");
	}

	/**
	 * KFSJJlswt (20112): the orders in the date range asked for (yyyyMMdd, both ends included);
	 * KFSJJlscj (2033): those that were not cancelled, as deals.
	 */
	private Reply history(Request.Page p, Account account) {
		String begin = p.ctrl(TradeDesk.ID_BEGIN_DATE);
		String end = p.ctrl(TradeDesk.ID_END_DATE);
		List<Order> list = new ArrayList<>();
		for (Order o : ordersOf(account)) {
			String day = o.date.replace("-", "");
			if ((begin == null || begin.isEmpty() || day.compareTo(begin) >= 0)
					&& (end == null || end.isEmpty() || day.compareTo(end) <= 0)
					&& (p.page == PAGE_ORDER_HISTORY || !Account.STATUS_CANCELLED.equals(o.status))) {
				list.add(o);
			}
		}
		if (p.page == PAGE_ORDER_HISTORY) {
			return Reply.table(p, orderTable(list, false));
		}
		Table t = new Table(new int[] { COL_NAME, COL_CODE, TradeDesk.ID_DEAL_DATE, TradeDesk.ID_DEAL_TIME, COL_KIND,
				COL_DEAL_NAV, TradeDesk.ID_DEAL_AMOUNT, TradeDesk.ID_DEAL_QTY, COL_ORDER_NO }, new String[] { "基金名称",
						"基金代码", "成交日期", "成交时间", "操作", "成交净值", "成交金额", "成交份额", "委托编号" });
		for (Order o : list) {
			String[] cells = { o.fund.name, o.fund.code, o.date, o.time, o.kind, nav(o.fund), Account.yuan(o.cash),
					Account.yuan(o.shares), Integer.toString(o.no) };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	// ---- dividend mode (KFSJJfhsz, 2604 page 2034) ----

	private Reply dividend(Request.Page p, Account account) {
		if (p.reqctrl() != REQ_SUBMIT) {
			return Reply.controls(p, new Controls().put(C_DIVIDEND, 0, String.join("\n", DIVIDEND_MODES)));
		}
		Fund f = fund(p.ctrl(C_CODE), false);
		int mode = Request.parseInt(p.ctrl(C_DIVIDEND), -1);
		Holding h = f == null ? null : holdingsOf(account).get(f.code);
		if (h == null || h.shares <= 0) {
			return Reply.text(p, CODE_PLAIN, TITLE, "没有该基金的持仓：" + Table.nz(p.ctrl(C_CODE)));
		}
		if (mode < 0 || mode >= DIVIDEND_MODES.length) {
			return Reply.text(p, CODE_PLAIN, TITLE, "分红方式不正确");
		}
		h.dividend = mode;
		Order o = order(account, "分红设置", f, 0);
		o.status = Account.STATUS_FILLED;
		return Reply.text(p, CODE_DONE, TITLE, "分红方式已设置为" + DIVIDEND_MODES[mode] + "：" + f.name);
	}

	// ---- money funds (hbJJjjsg 2678: 20400-20403; hbJJjjsh 2679: 20404-20407) ----

	private Reply money(Request.Page p, Account account, boolean buy) {
		int init = buy ? 20400 : 20404;
		if (p.page == init) {
			drafts.remove(account.id);
			if (!buy) {
				return Reply.table(p, holdingTable(account, true));
			}
			return Reply.controls(p, new Controls().put(C_AVAILABLE, 0, Account.yuan(account.availableCash())));
		}
		if (p.page == init + 1) {
			Fund f = fund(p.ctrl(C_MONEY_CODE), true);
			if (f == null) {
				return Reply.text(p, CODE_PLAIN, TITLE, "基金代码不存在：" + Table.nz(p.ctrl(C_MONEY_CODE)));
			}
			return Reply.controls(p, new Controls().put(C_MONEY_CODE, 0, f.code).put(C_MONEY_NAME, 0, f.name)
					.put(C_MONEY_VALUE, 0, nav(f)).put(C_AMOUNT, 0, buy ? "null" : Account.yuan(shares(account.id, f.code)))
					.put(C_AVAILABLE, 0, Account.yuan(account.availableCash())));
		}
		if (p.page == init + 2) {
			Fund f = fund(p.ctrl(C_MONEY_CODE), true);
			long amount = TradeDesk.fen(p.ctrl(C_MONEY_AMOUNT));
			String refusal;
			if (f == null) {
				refusal = "基金代码不存在：" + Table.nz(p.ctrl(C_MONEY_CODE));
			} else if (amount <= 0) {
				refusal = buy ? "申购金额不正确" : "赎回份额不正确";
			} else if (buy && amount > account.availableCash()) {
				refusal = "可用资金不足：需要" + Account.yuan(amount) + "元，可用" + Account.yuan(account.availableCash()) + "元";
			} else {
				refusal = buy ? null : redeemRefusal(account, f, amount, f.code);
			}
			if (refusal != null) {
				drafts.remove(account.id);
				return Reply.text(p, CODE_PLAIN, TITLE, refusal);
			}
			draft(account, f, buy, amount, -1);
			return Reply.text(p, CODE_CONFIRM, "委托确认", "操作：" + (buy ? "货币基金申购" : "货币基金赎回") + "\n基金代码：" + f.code
					+ "\n基金名称：" + f.name + (buy ? "\n申购金额：" + Account.yuan(amount) + "元" : "\n赎回份额："
							+ Account.yuan(amount)) + "\n确认要提交该委托吗？");
		}
		if (p.page == init + 3) {
			Draft d = takeDraft(account, buy, -1);
			if (d == null) {
				return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的委托");
			}
			return buy ? placeBuy(p, account, d.fund, d.amount, "申购") : placeRedeem(p, account, d.fund, d.amount);
		}
		return null;
	}

	// ---- fund accounts (KFSJJkh, frame 2651) ----

	/**
	 * 2044/2046: the fund companies, code and name, without an account (36733 = 1) or with one
	 * (2); 2045: opens accounts with the companies whose codes 36734 lists ('|' between).
	 */
	private Reply openAccounts(Request.Page p, Account account) {
		java.util.Set<String> opened = companiesOf(account);
		if (p.page == 2045) {
			List<String> done = new ArrayList<>();
			for (String code : Table.nz(p.ctrl(C_OPEN_CODES)).split("\\|")) {
				String company = companyOfCode(code.trim());
				if (company != null && opened.add(company)) {
					done.add(company);
				}
			}
			return Reply.text(p, CODE_PLAIN, TITLE, done.isEmpty() ? "开户失败：没有可开户的基金公司" : "开户成功：" + String.join("、", done));
		}
		boolean withAccount = "2".equals(p.ctrl(C_OPEN_LIST));
		Table t = new Table(new int[] { COL_COMPANY_CODE, COL_COMPANY }, new String[] { "公司代码", "基金公司" });
		int n = 0;
		for (String company : companies()) {
			n++;
			if (opened.contains(company) == withAccount) {
				String[] cells = { String.format(java.util.Locale.ROOT, "%02d", n), company };
				t.row(cells, Table.white(cells.length));
			}
		}
		return Reply.table(p, t);
	}

	private List<String> companies() {
		List<String> list = new ArrayList<>();
		for (Fund f : funds.values()) {
			if (!list.contains(f.company)) {
				list.add(f.company);
			}
		}
		return list;
	}

	private String companyOfCode(String code) {
		int n = Request.parseInt(code, 0);
		List<String> list = companies();
		return n >= 1 && n <= list.size() ? list.get(n - 1) : null;
	}

	private java.util.Set<String> companiesOf(Account account) {
		return companyAccounts.computeIfAbsent(account.id, id -> new java.util.LinkedHashSet<>());
	}

	// ---- risk test (KFSJJRiskTest and RiskTestWebClient, frame 2642 page 2050) ----

	private static final String[] RISK_QUESTIONS = { "您的投资经验", "您能承受的最大亏损", "您的投资期限" };
	private static final String[][] RISK_ANSWERS = { { "没有经验", "三年以内", "三年以上" },
			{ "不能亏损", "百分之十以内", "百分之三十以内" }, { "一年以内", "一到三年", "三年以上" } };
	private static final String[] RISK_LEVELS = { "保守型", "稳健型", "积极型" };

	/**
	 * wt_url names the page asked for (…mobile_ask_new.html: the questionnaire,
	 * …mobile_risk_level_new.html: the level), the answers given (a digit per question, each
	 * 1-3: scored, retcode 1) or a paper number (the level, score and retcode). Replies are GBK
	 * JSON whose extend_return holds them, the pages as base64 UTF-8 HTML in data.
	 */
	private Reply risk(Request.Page p, Account account) {
		String url = Table.nz(p.get("wt_url"));
		String ret;
		if (url.contains("mobile_ask_new.html")) {
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>风险测评</title></head><body><h3>基金风险承受能力测评</h3><form>");
			for (int q = 0; q < RISK_QUESTIONS.length; q++) {
				html.append("<p>").append(q + 1).append(". ").append(RISK_QUESTIONS[q]).append("</p>");
				for (int a = 0; a < RISK_ANSWERS[q].length; a++) {
					html.append("<label><input type=\"radio\" name=\"q").append(q).append("\" value=\"").append(a + 1)
							.append("\"/>").append(RISK_ANSWERS[q][a]).append("</label>");
				}
			}
			html.append("</form><a href=\"javascript:submitTest()\">提交</a><script>function submitTest(){var s='';")
					.append("for(var q=0;q<").append(RISK_QUESTIONS.length)
					.append(";q++){var c=document.querySelector('input[name=q'+q+']:checked');if(!c){location.href=base()+'action=risk_ask_alert^请回答全部问题';return;}s+=c.value;}")
					.append("location.href=base()+'action=req_risk_ask^'+s;}")
					.append("function base(){return location.href.substring(0,location.href.lastIndexOf('/')+1);}")
					.append("function afterTest(code){}</script></body></html>");
			ret = "\"data\":\"" + base64(html.toString()) + "\"";
		} else if (url.contains("mobile_risk_level_new.html")) {
			Integer score = riskScores.get(account.id);
			String level = score == null ? "未测评" : RISK_LEVELS[level(score)];
			String html = "<html><head><meta charset=\"utf-8\"><title>风险等级</title></head><body><h3>您的风险承受能力：" + level
					+ "</h3>" + (score == null ? "" : "<p>测评得分：" + score + "</p>") + "<script>function afterTest(){}</script></body></html>";
			ret = "\"data\":\"" + base64(html) + "\"";
		} else if (url.matches("[1-3]{" + RISK_QUESTIONS.length + "}")) {
			int score = 0;
			for (char c : url.toCharArray()) {
				score += (c - '0') * 10;
			}
			riskScores.put(account.id, Integer.valueOf(score));
			ret = "\"retcode\":\"1\"";
		} else {
			Integer score = riskScores.get(account.id);
			ret = score == null ? "\"retcode\":\"0\"" : "\"retcode\":\"1\",\"jj_fxjb_cur\":\"" + RISK_LEVELS[level(score)]
					+ "\",\"jj_fxjb_score\":\"" + score + "\"";
		}
		byte[] body = ("{\"extend_return\":{" + ret + "}}").getBytes(java.nio.charset.Charset.forName("GBK"));
		return new Reply(Wire.KIND_BINARY, p.instance, p.frame, body);
	}

	private static int level(int score) {
		return score < 50 ? 0 : score < 75 ? 1 : 2;
	}

	private static String base64(String s) {
		return java.util.Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	// ---- helpers ----

	private Fund fund(String code, boolean money) {
		Fund f = code == null ? null : funds.get(code.trim());
		return f == null || f.money != money ? null : f;
	}

	private Map<String, Holding> holdingsOf(Account account) {
		return holdings.computeIfAbsent(account.id, id -> new LinkedHashMap<>());
	}

	private List<Order> ordersOf(Account account) {
		return orders.computeIfAbsent(account.id, id -> new ArrayList<>());
	}

	private Order order(Account account, String kind, Fund f, long shares) {
		Order o = new Order();
		o.no = nextNo++;
		o.kind = kind;
		o.fund = f;
		o.shares = shares;
		o.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		o.time = LocalTime.now().format(TIME);
		ordersOf(account).add(o);
		return o;
	}

	private void draft(Account account, Fund f, boolean buy, long amount, int instance) {
		Draft d = new Draft();
		d.fund = f;
		d.buy = buy;
		d.amount = amount;
		d.instance = instance;
		drafts.put(account.id, d);
	}

	/** The account's waiting order of that side (and, when instance isn't -1, of that page), taken away. */
	private Draft takeDraft(Account account, boolean buy, int instance) {
		Draft d = drafts.get(account.id);
		if (d == null || d.buy != buy || (instance != -1 && d.instance != instance)) {
			return null;
		}
		drafts.remove(account.id);
		return d;
	}

	private static String nav(Fund f) {
		return String.format(java.util.Locale.ROOT, "%.4f", f.nav / 10000.0);
	}

}
