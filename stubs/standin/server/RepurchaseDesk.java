// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the trading app's repurchase pages (RePurChase*, PledgePage), frames 2973-2984. It holds a few repurchase
 * products and, by account, their contracts and applications; cash goes through the account. A buy
 * takes the cash and makes a contract that ends after the product's term (with its yearly rate);
 * an early end pays the principal back with interest at the early rate for the days held; a
 * reserved early end may be cancelled; renewal may be stopped. Every step records an application
 * (today's orders, history by date, the statement).
 */
final class RepurchaseDesk {
	/** The buy page's frame: products (2002), a product's fields and the buy (2001), early end (2004). */
	static final int FRAME_BUY = 2979;
	static final int FRAME_RESERVE = 2981;
	static final int FRAME_RESERVED = 2982;
	static final int FRAME_CANCEL = 2975;
	static final int FRAME_STOP = 2983;
	static final int FRAME_TODAY = 2984;
	static final int FRAME_HISTORY = 2977;
	static final int FRAME_OVERDUE = 2973;
	static final int FRAME_STATEMENT = 2976;

	static final int PAGE_LIST = 2000;
	static final int PAGE_FORM = 2001;
	static final int PAGE_PRODUCTS = 2002;
	static final int PAGE_EARLY_END = 2004;
	static final int PAGE_RESERVE = 2005;
	static final int PAGE_RESERVED = 2006;
	static final int PAGE_STOP = 2007;
	static final int PAGE_TODAY = 2008;
	static final int PAGE_OVERDUE = 2009;
	static final int PAGE_CANCEL = 2038;
	static final int PAGE_STATEMENT = 2039;
	static final int PAGE_HISTORY = 2040;
	static final int[] PAGES = { 2000, 2001, 2002, 2004, 2005, 2006, 2007, 2008, 2009, 2038, 2039, 2040 };

	static final int REQ_SUBMIT = 5113;
	/** reqtype of a product's fields (RePurChaseBuyPage.notifySelectStock). */
	static final String TYPE_DETAILS = "262144";

	// Controls and columns.
	static final int C_CODE = 2102;
	static final int C_NAME = 2103;
	static final int C_AMOUNT = 36666;
	static final int C_LIMIT = 36667;
	static final int C_MATURITY_RATE = 36668;
	static final int C_EARLY_RATE = 36669;
	static final int C_RENEW = 36670;
	static final int C_KEY = 36672;
	static final int C_KEY2 = 36673;
	static final int C_RESERVE_DATE = 36674;
	static final int C_END_DATE = 2278;
	static final int C_FLAG = 2280;
	static final int C_START = 3619;
	static final int C_END = 3620;
	static final int COL_TERM = 2279;
	static final int COL_MATURITY_RATE = 2276;
	static final int COL_EARLY_RATE = 2277;
	static final int COL_CONTRACT_NO = 2130;
	static final int COL_DATE = 2141;
	static final int COL_END_DATE = 2139;
	static final int COL_AMOUNT = 2133;
	static final int COL_REPAY = 2131;
	static final int COL_RESERVED = 2196;
	static final int COL_STATUS = 2105;
	static final int COL_TIME = 2140;
	static final int COL_KIND = 2201;
	static final int COL_ORDER_NO = 2135;

	static final int CODE_DONE = 3004;
	static final int CODE_REFUSED = 0;
	static final int CODE_LOGGED_OUT = 3000;
	private static final String TITLE = "系统信息";
	/** The title the buy page shows as a toast (its string submit_success). */
	private static final String TITLE_DONE = "提交成功";
	/** The smallest buy, in fen. */
	static final long MIN_AMOUNT = 100000;

	private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** One product: its term in days and its yearly rates in 1/100 percent. */
	static final class Product {
		final String code;
		final String name;
		final int days;
		final int rate;
		final int earlyRate;
		/** "1": the buyer may choose renewal. */
		final String flag;

		Product(String code, String name, int days, int rate, int earlyRate, String flag) {
			this.code = code;
			this.name = name;
			this.days = days;
			this.rate = rate;
			this.earlyRate = earlyRate;
			this.flag = flag;
		}
	}

	/** One contract: principal in fen, its start and end, a reserved early end, renewal. */
	static final class Contract {
		int no;
		Product product;
		long amount;
		LocalDate start;
		LocalDate end;
		LocalDate reserved;
		/** The application of the reservation, cancellable on the 撤单 page while it stands. */
		Order reservation;
		boolean renew;
		String status = "未到期";

		boolean isOpen() {
			return "未到期".equals(status);
		}

		/** Principal and interest at the end date, in fen. */
		long repay() {
			return amount + interest(product.rate, ChronoUnit.DAYS.between(start, end));
		}

		long interest(int rate, long days) {
			return amount * rate * days / 365 / 10000;
		}
	}

	/** A reservation's application while it stands (until it is done or cancelled). */
	static final String STANDING = "已报";

	/** One application: a buy, an early end, a reservation and its cancel, a stop of renewal. */
	static final class Order {
		int no;
		Contract contract;
		String kind;
		long amount;
		LocalDate date;
		String time;
		String status = "已成交";
	}

	private final Map<String, Product> products = new LinkedHashMap<>();
	private final Map<String, List<Contract>> contracts = new HashMap<>();
	private final Map<String, List<Order>> orders = new HashMap<>();
	private int nextContract = 7001;
	private int nextOrder = 9001;

	RepurchaseDesk() {
		add(new Product("205001", "报价回购7天", 7, 320, 72, "1"));
		add(new Product("205008", "报价回购14天", 14, 350, 72, "1"));
		add(new Product("205030", "报价回购91天", 91, 410, 72, "0"));
	}

	private void add(Product p) {
		products.put(p.code, p);
	}

	/**
	 * The account's contracts before today: one bought 40 days ago (91 days, renewing), one 10 days
	 * ago (14 days), one 3 days ago (7 days) whose early end was reserved 2 days ago for 2 days on.
	 */
	synchronized void open(Account account) {
		contract(account, products.get("205030"), 5000000, LocalDate.now().minusDays(40), true);
		contract(account, products.get("205008"), 2000000, LocalDate.now().minusDays(10), false);
		Contract c = contract(account, products.get("205001"), 1500000, LocalDate.now().minusDays(3), false);
		c.reserved = LocalDate.now().plusDays(2);
		c.reservation = record(account, c, "预约购回", c.amount, LocalDate.now().minusDays(2));
		c.reservation.status = STANDING;
	}

	static boolean serves(int frame) {
		return frame == FRAME_BUY || frame == FRAME_RESERVE || frame == FRAME_RESERVED || frame == FRAME_CANCEL
				|| frame == FRAME_STOP || frame == FRAME_TODAY || frame == FRAME_HISTORY || frame == FRAME_OVERDUE
				|| frame == FRAME_STATEMENT;
	}

	/** The account's contracts (for a check of the server's data). */
	synchronized List<Contract> contracts(String accountId) {
		return new ArrayList<>(contracts.getOrDefault(accountId, List.of()));
	}

	synchronized Reply handle(Request.Page p, TradeDesk.Session session) {
		Account account = session.account;
		if (account == null) {
			return Reply.text(p, CODE_LOGGED_OUT, TITLE, "交易已退出，请重新登录");
		}
		boolean submit = p.reqctrl() == REQ_SUBMIT;
		switch (p.page) {
		case PAGE_PRODUCTS:
			return productTable(p);
		case PAGE_FORM:
			if (TYPE_DETAILS.equals(p.get("reqtype"))) {
				return fields(p, account);
			}
			return submit ? buy(p, account) : null;
		case PAGE_EARLY_END:
			return submit ? earlyEnd(p, account) : contractTable(p, account, c -> c.isOpen() && c.reserved == null);
		case PAGE_RESERVE:
			return submit ? reserve(p, account) : contractTable(p, account, c -> c.isOpen() && c.reserved == null);
		case PAGE_RESERVED:
			return submit ? cancelReservation(p, account) : contractTable(p, account, c -> c.isOpen() && c.reserved != null);
		case PAGE_STOP:
			return submit ? stopRenewal(p, account) : contractTable(p, account, c -> c.isOpen() && c.renew);
		case PAGE_OVERDUE:
			return contractTable(p, account, c -> c.isOpen() && c.end.isBefore(LocalDate.now()));
		case PAGE_TODAY:
			return orderTable(p, account, o -> !o.date.isBefore(LocalDate.now()));
		case PAGE_CANCEL:
			return submit ? cancelOrder(p, account) : orderTable(p, account, o -> o.contract.reservation == o);
		case PAGE_HISTORY: {
			LocalDate from = date(p.ctrl(C_START));
			LocalDate to = date(p.ctrl(C_END));
			if (from == null || to == null) {
				return Reply.text(p, CODE_REFUSED, TITLE, "请输入查询日期");
			}
			return orderTable(p, account, o -> !o.date.isBefore(from) && !o.date.isAfter(to));
		}
		case PAGE_STATEMENT:
			return orderTable(p, account, o -> true);
		default:
			return null;
		}
	}

	// ---- the products and the buy (RePurChaseBuyPage) ----

	private Reply productTable(Request.Page p) {
		Table t = new Table(new int[] { C_CODE, C_NAME, COL_TERM, COL_MATURITY_RATE, COL_EARLY_RATE, C_FLAG },
				new String[] { "产品代码", "产品名称", "产品期限", "到期年收益率", "提前终止年收益率", "续做" });
		for (Product r : products.values()) {
			String[] cells = { r.code, r.name, r.days + "天", pct(r.rate), pct(r.earlyRate), r.flag };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	private Reply fields(Request.Page p, Account account) {
		Product r = products.get(Table.nz(p.ctrl(C_CODE)));
		if (r == null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "产品代码不存在：" + Table.nz(p.ctrl(C_CODE)));
		}
		return Reply.controls(p, new Controls().put(C_CODE, 0, r.code).put(C_NAME, 0, r.name)
				.put(C_LIMIT, 0, Account.yuan(account.availableCash())).put(C_MATURITY_RATE, 0, pct(r.rate))
				.put(C_EARLY_RATE, 0, pct(r.earlyRate)).put(C_RENEW, 0, r.flag).put(C_FLAG, 0, r.flag));
	}

	private Reply buy(Request.Page p, Account account) {
		Product r = products.get(Table.nz(p.ctrl(C_CODE)));
		if (r == null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "产品代码不存在：" + Table.nz(p.ctrl(C_CODE)));
		}
		long amount = fen(p.ctrl(C_AMOUNT));
		if (amount < MIN_AMOUNT) {
			return Reply.text(p, CODE_REFUSED, TITLE, "委托金额不能低于" + Account.yuan(MIN_AMOUNT) + "元");
		}
		String refusal = account.pay(amount);
		if (refusal != null) {
			return Reply.text(p, CODE_REFUSED, TITLE, refusal);
		}
		Contract c = contract(account, r, amount, LocalDate.now(), "1".equals(r.flag) && "1".equals(p.ctrl(C_RENEW)));
		return Reply.text(p, CODE_DONE, TITLE_DONE, "委托已成交，成交编号：" + c.no);
	}

	private Contract contract(Account account, Product r, long amount, LocalDate start, boolean renew) {
		Contract c = new Contract();
		c.no = nextContract++;
		c.product = r;
		c.amount = amount;
		c.start = start;
		c.end = start.plusDays(r.days);
		c.renew = renew;
		contracts.computeIfAbsent(account.id, k -> new ArrayList<>()).add(c);
		record(account, c, "买入", amount, start);
		return c;
	}

	private Order record(Account account, Contract c, String kind, long amount, LocalDate date) {
		Order o = new Order();
		o.no = nextOrder++;
		o.contract = c;
		o.kind = kind;
		o.amount = amount;
		o.date = date;
		o.time = LocalTime.now().format(TIME);
		orders.computeIfAbsent(account.id, k -> new ArrayList<>()).add(o);
		return o;
	}

	// ---- the contracts: early end, reservation and its cancel, stop of renewal ----

	private Contract find(Account account, String no) {
		for (Contract c : contracts.getOrDefault(account.id, List.of())) {
			if (String.valueOf(c.no).equals(Table.nz(no).trim()) && c.isOpen()) {
				return c;
			}
		}
		return null;
	}

	private Reply earlyEnd(Request.Page p, Account account) {
		Contract c = find(account, p.ctrl(C_KEY));
		if (c == null || c.reserved != null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "没有可提前购回的合约");
		}
		long back = c.amount + c.interest(c.product.earlyRate, ChronoUnit.DAYS.between(c.start, LocalDate.now()));
		account.pay(-back);
		c.status = "已提前购回";
		c.end = LocalDate.now();
		record(account, c, "提前购回", back, LocalDate.now());
		return Reply.text(p, CODE_DONE, TITLE, "提前购回成功，购回金额：" + Account.yuan(back) + "元");
	}

	private Reply reserve(Request.Page p, Account account) {
		Contract c = find(account, p.ctrl(C_KEY2));
		LocalDate day = date(p.ctrl(C_RESERVE_DATE));
		if (c == null || c.reserved != null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "没有可预约购回的合约");
		}
		if (day == null || day.isBefore(LocalDate.now()) || day.isAfter(c.end)) {
			return Reply.text(p, CODE_REFUSED, TITLE, "预约日期须在今天与到期日之间");
		}
		c.reserved = day;
		c.reservation = record(account, c, "预约购回", c.amount, LocalDate.now());
		c.reservation.status = STANDING;
		return Reply.text(p, CODE_DONE, TITLE, "预约购回成功，预约日期：" + day.format(DAY));
	}

	private Reply cancelReservation(Request.Page p, Account account) {
		// RePurChaseCancelPage sends the row's code, its date (2141) and its reserved date (2196).
		Contract c = null;
		for (Contract k : contracts.getOrDefault(account.id, List.of())) {
			if (k.isOpen() && k.reserved != null && k.product.code.equals(Table.nz(p.ctrl(C_CODE)))
					&& k.start.format(DAY).equals(Table.nz(p.ctrl(C_KEY))) && k.reserved.format(DAY).equals(Table.nz(p.ctrl(C_KEY2)))) {
				c = k;
			}
		}
		if (c == null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "没有可撤销的预约");
		}
		c.reserved = null;
		c.reservation.status = "已撤单";
		c.reservation = null;
		record(account, c, "撤销预约", c.amount, LocalDate.now());
		return Reply.text(p, CODE_DONE, TITLE, "撤销预约成功");
	}

	/** Cancels a standing reservation's application (RePurChaseCeDanPage sends its code and 委托编号). */
	private Reply cancelOrder(Request.Page p, Account account) {
		for (Contract c : contracts.getOrDefault(account.id, List.of())) {
			if (c.reservation != null && c.product.code.equals(Table.nz(p.ctrl(C_CODE)))
					&& String.valueOf(c.reservation.no).equals(Table.nz(p.ctrl(COL_ORDER_NO)).trim())) {
				c.reservation.status = "已撤单";
				c.reservation = null;
				c.reserved = null;
				return Reply.text(p, CODE_DONE, TITLE, "撤单成功");
			}
		}
		return Reply.text(p, CODE_REFUSED, TITLE, "没有可撤的委托");
	}

	private Reply stopRenewal(Request.Page p, Account account) {
		Contract c = find(account, p.ctrl(COL_CONTRACT_NO));
		if (c == null || !c.renew) {
			return Reply.text(p, CODE_REFUSED, TITLE, "该合约不在续做中");
		}
		c.renew = false;
		record(account, c, "终止续做", c.amount, LocalDate.now());
		return Reply.text(p, CODE_DONE, TITLE, "终止续做成功");
	}

	/** The contracts that pass the test, as every contract page reads them. */
	private Reply contractTable(Request.Page p, Account account, java.util.function.Predicate<Contract> test) {
		Table t = new Table(new int[] { C_CODE, C_NAME, COL_CONTRACT_NO, COL_DATE, COL_END_DATE, COL_AMOUNT, COL_REPAY,
				COL_MATURITY_RATE, COL_EARLY_RATE, COL_RESERVED, COL_STATUS, C_KEY, C_KEY2 },
				new String[] { "产品代码", "产品名称", "成交编号", "成交日期", "到期日期", "成交金额", "购回金额", "到期年收益率",
						"提前终止年收益率", "预约日期", "续做", "合约编号", "合约编号" });
		for (Contract c : contracts.getOrDefault(account.id, List.of())) {
			if (!test.test(c)) {
				continue;
			}
			String no = String.valueOf(c.no);
			// The early end sends 36672 and 36673 (the contract number), the stop 2130.
			String[] cells = { c.product.code, c.product.name, no, c.start.format(DAY), c.end.format(DAY),
					Account.yuan(c.amount), Account.yuan(c.repay()), pct(c.product.rate), pct(c.product.earlyRate),
					c.reserved == null ? "--" : c.reserved.format(DAY), c.renew ? "自动续做" : "不续做", no, no };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	// ---- the applications: today's, history by date, the statement (also PledgePage's request) ----

	private Reply orderTable(Request.Page p, Account account, java.util.function.Predicate<Order> test) {
		Table t = new Table(new int[] { C_CODE, C_NAME, COL_END_DATE, COL_TIME, COL_KIND, COL_AMOUNT, COL_STATUS,
				COL_ORDER_NO, COL_CONTRACT_NO },
				new String[] { "产品代码", "产品名称", "委托日期", "委托时间", "操作", "委托金额", "状态", "委托编号", "成交编号" });
		for (Order o : orders.getOrDefault(account.id, List.of())) {
			if (!test.test(o)) {
				continue;
			}
			String[] cells = { o.contract.product.code, o.contract.product.name, o.date.format(DAY), o.time, o.kind,
					Account.yuan(o.amount), o.status, String.valueOf(o.no), String.valueOf(o.contract.no) };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	// ---- helpers ----

	private static LocalDate date(String text) {
		try {
			return text == null ? null : LocalDate.parse(text.trim().replace("-", ""), DAY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Yuan as typed into fen; -1 when not a number. */
	private static long fen(String yuan) {
		try {
			return Math.round(Double.parseDouble(Table.nz(yuan).trim()) * 100);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static String pct(int rate) {
		return String.format("%d.%02d%%", rate / 100, rate % 100);
	}

}
