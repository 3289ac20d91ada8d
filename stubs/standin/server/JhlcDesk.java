// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the trading app's wealth products pages (Jhlc*). They send on the frames 2972-2988 that the
 * repurchase pages use too; what tells them apart is the function id they send as page, 20200-20237
 * (the repurchase pages send 2000-2040). It holds a few wealth products and cash products and, by
 * account, the contracts signed, the shares held, the orders and the cash product registrations. A
 * subscription or purchase needs the product's contract signed and takes the cash; a redemption
 * freezes the shares; both stay open orders until cancelled, which gives the cash or shares back.
 */
final class JhlcDesk {
	static final int PAGE_FIRST = 20200;
	static final int PAGE_LAST = 20237;
	static final int[] PAGES = new int[PAGE_LAST - PAGE_FIRST + 1];

	static {
		for (int i = 0; i < PAGES.length; i++) {
			PAGES[i] = PAGE_FIRST + i;
		}
	}

	// Function ids (page) of the requests.
	static final int SUBSCRIBE_LIST = 20200;
	static final int SUBSCRIBE = 20202;
	static final int PURCHASE_LIST = 20204;
	static final int PURCHASE = 20206;
	static final int REDEEM_LIST = 20208;
	static final int REDEEM_SELECT = 20209;
	static final int REDEEM = 20210;
	static final int CANCEL_LIST = 20212;
	static final int CANCEL = 20213;
	static final int HOLDINGS = 20214;
	static final int ORDERS = 20215;
	static final int DEALS = 20216;
	static final int PRODUCT_INFO = 20217;
	static final int SIGN_LIST = 20220;
	static final int SIGN = 20221;
	static final int CONTRACT_STATUS = 20222;
	static final int CONTRACT_LOG = 20223;
	static final int CASH_REGISTER_LIST = 20224;
	static final int CASH_REGISTER = 20225;
	static final int CASH_QUERY = 20226;
	static final int CASH_MODIFY_LIST = 20227;
	static final int CASH_MODIFY = 20228;
	static final int CASH_CANCEL_LIST = 20229;
	static final int CASH_CANCEL = 20230;
	static final int SIGN_COUNT = 20237;

	// Controls.
	static final int C_CODE = 36676;
	static final int C_AMOUNT = 36677;
	static final int C_ORDER_NO = 2135;
	static final int C_START = 2922;
	static final int C_END = 2923;
	static final int C_SIGN_CODE = 36801;
	static final int C_CHANNEL = 36802;
	static final int C_TRIGGER = 36803;
	static final int C_STATE = 36804;
	static final int C_PRODUCT_NAME = 36681;
	static final int C_COUNT = 36812;
	// Columns.
	static final int COL_CODE = 2606;
	static final int COL_NAME = 2607;
	static final int COL_MIN_PURCHASE = 2610;
	static final int COL_MIN_SUBSCRIBE = 2611;
	/** A product's net value in the product lists; a holding's 预期收益率 (JhlcProductRedemption). */
	static final int COL_NET_VALUE = 2615;
	static final int COL_HELD_YIELD = 2615;
	/** A holding's 风险等级 (JhlcProductRedemption); a product's 风险级别 in the lists (JhlcProductSubscription). */
	static final int COL_RISK = 2616;
	static final int COL_RISK_LEVEL = 2634;
	static final int COL_SHARES = 2617;
	static final int COL_AVAILABLE = 2618;
	static final int COL_KIND = 2201;
	static final int COL_ORDER_NO = 2135;
	static final int COL_AMOUNT = 2624;
	static final int COL_TYPE = 2139;
	static final int COL_STATUS = 2105;
	static final int COL_DATE = 2141;
	static final int COL_TIME = 2140;
	static final int COL_COMPANY = 2623;
	static final int COL_CHANNEL = 2631;
	static final int COL_TRIGGER = 2626;
	static final int COL_STATE = 3887;
	static final int COL_PRODUCT_STATUS = 2630;

	static final int CODE_DONE = 3004;
	static final int CODE_REFUSED = 0;
	static final int CODE_LOGGED_OUT = 3000;
	private static final String TITLE = "系统信息";
	private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
	private static final Charset GBK = Charset.forName("GBK");

	/** A wealth product: in its subscription period (认购期) or open (开放期), net value in 1/10000 yuan. */
	static final class Product {
		final String code;
		final String name;
		final String status;
		final int netValue;
		final long minFen;
		final String risk;
		final String yield;

		Product(String code, String name, String status, int netValue, long minFen, String risk, String yield) {
			this.code = code;
			this.name = name;
			this.status = status;
			this.netValue = netValue;
			this.minFen = minFen;
			this.risk = risk;
			this.yield = yield;
		}
	}

	/** A cash product an account may register, with its company and sales channel. */
	static final class CashProduct {
		final String code;
		final String name;
		final String company;
		final String channel;

		CashProduct(String code, String name, String company, String channel) {
			this.code = code;
			this.name = name;
			this.company = company;
			this.channel = channel;
		}
	}

	/** An order: a subscription or purchase (amount in fen) or a redemption (shares). */
	static final class Order {
		int no;
		Product product;
		String kind;
		long amount;
		LocalDate date;
		String time;
		String status = "已报";

		boolean isOpen() {
			return "已报".equals(status);
		}

		boolean redeems() {
			return "赎回".equals(kind);
		}
	}

	/** A cash product registered by an account: the trigger amount in fen and its state. */
	static final class Registration {
		CashProduct product;
		long trigger;
		boolean active = true;
	}

	/** An account's wealth products: contracts signed (code -> date), shares held and frozen, orders, cash products. */
	static final class Book {
		final Map<String, LocalDate> signed = new LinkedHashMap<>();
		final Map<String, Long> shares = new LinkedHashMap<>();
		final Map<String, Long> frozen = new HashMap<>();
		final List<Order> orders = new ArrayList<>();
		final Map<String, Registration> cash = new LinkedHashMap<>();

		long available(String code) {
			return shares.getOrDefault(code, 0L) - frozen.getOrDefault(code, 0L);
		}
	}

	private final Map<String, Product> products = new LinkedHashMap<>();
	private final Map<String, CashProduct> cashProducts = new LinkedHashMap<>();
	private final Map<String, Book> books = new HashMap<>();
	private int nextOrder = 61001;

	JhlcDesk() {
		add(new Product("A10001", "稳健理财1号", "认购期", 10000, 100000, "低风险", "4.50%"));
		add(new Product("A10002", "增利理财2号", "开放期", 10230, 100000, "中风险", "5.20%"));
		add(new Product("A10003", "成长理财3号", "认购期", 10000, 500000, "高风险", "8.00%"));
		cashProducts.put("C00001", new CashProduct("C00001", "现金宝1号", "模拟资管", "01"));
		cashProducts.put("C00002", new CashProduct("C00002", "天天利", "模拟基金", "02"));
	}

	private void add(Product p) {
		products.put(p.code, p);
	}

	/** The account's contract for 增利理财2号, signed 30 days ago, and 20000 of its shares bought then (a deal). */
	synchronized void open(Account account) {
		Book b = book(account);
		b.signed.put("A10002", LocalDate.now().minusDays(30));
		b.shares.put("A10002", 20000L);
		Order o = record(b, products.get("A10002"), "申购", 2000000);
		o.date = LocalDate.now().minusDays(30);
		o.status = "已成交";
	}

	static boolean serves(int frame, int page) {
		return frame >= 2970 && frame <= 2988 && page >= PAGE_FIRST && page <= PAGE_LAST;
	}

	private Book book(Account account) {
		return books.computeIfAbsent(account.id, k -> new Book());
	}

	/** The account's book (for a check of the server's data). */
	synchronized Book book(String accountId) {
		return books.get(accountId);
	}

	synchronized Reply handle(Request.Page p, TradeDesk.Session session) {
		Account account = session.account;
		if (account == null) {
			return Reply.text(p, CODE_LOGGED_OUT, TITLE, "交易已退出，请重新登录");
		}
		Book b = book(account);
		switch (p.page) {
		case SUBSCRIBE_LIST:
			return productTable(p, "认购期");
		case PURCHASE_LIST:
			return productTable(p, "开放期");
		case PRODUCT_INFO:
			return productTable(p, null);
		case SUBSCRIBE:
		case PURCHASE:
			return buy(p, account, b, p.page == SUBSCRIBE ? "认购" : "申购");
		case REDEEM_LIST:
		case HOLDINGS:
			return holdings(p, b);
		case REDEEM_SELECT: {
			Product r = products.get(Table.nz(p.ctrl(C_CODE)));
			return Reply.controls(p, new Controls().put(C_PRODUCT_NAME, 0, r == null ? "" : r.name));
		}
		case REDEEM:
			return redeem(p, b);
		case CANCEL_LIST:
			return orderTable(p, b, LocalDate.MIN, LocalDate.MAX, "已报");
		case CANCEL:
			return cancel(p, account, b);
		case ORDERS: {
			LocalDate from = date(p.ctrl(C_START));
			LocalDate to = date(p.ctrl(C_END));
			return orderTable(p, b, from == null ? LocalDate.now() : from, to == null ? LocalDate.now() : to, null);
		}
		case DEALS: {
			LocalDate from = date(p.ctrl(C_START));
			LocalDate to = date(p.ctrl(C_END));
			return orderTable(p, b, from == null ? LocalDate.MIN : from, to == null ? LocalDate.MAX : to, "已成交");
		}
		case SIGN_COUNT:
			return Reply.controls(p, new Controls().put(C_COUNT, 0, String.valueOf(unsigned(b).size())));
		case SIGN_LIST:
			return signList(p, b);
		case SIGN:
			return sign(p, b);
		case CONTRACT_STATUS:
		case CONTRACT_LOG:
			return contractTable(p, b, p.page == CONTRACT_LOG);
		case CASH_REGISTER_LIST:
			return cashProductTable(p);
		case CASH_REGISTER:
			return register(p, b);
		case CASH_QUERY:
		case CASH_MODIFY_LIST:
		case CASH_CANCEL_LIST:
			return registrationTable(p, b);
		case CASH_MODIFY:
			return modify(p, b);
		case CASH_CANCEL:
			return cancelRegistration(p, b);
		default:
			return null;
		}
	}

	// ---- the products, subscription and purchase ----

	private Reply productTable(Request.Page p, String status) {
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_MIN_SUBSCRIBE, COL_MIN_PURCHASE, COL_NET_VALUE, COL_PRODUCT_STATUS, COL_RISK_LEVEL },
				new String[] { "产品代码", "产品名称", "最小认购金额", "最小申购金额", "产品净值", "产品状态", "风险级别" });
		for (Product r : products.values()) {
			if (status == null || status.equals(r.status)) {
				String[] cells = { r.code, r.name, Account.yuan(r.minFen), Account.yuan(r.minFen), net(r.netValue), r.status, r.risk };
				t.row(cells, Table.white(cells.length));
			}
		}
		return Reply.table(p, t);
	}

	private Reply buy(Request.Page p, Account account, Book b, String kind) {
		Product r = products.get(Table.nz(p.ctrl(C_CODE)));
		if (r == null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "产品代码不存在：" + Table.nz(p.ctrl(C_CODE)));
		}
		if (!r.status.equals("认购".equals(kind) ? "认购期" : "开放期")) {
			return Reply.text(p, CODE_REFUSED, TITLE, r.name + "不在" + ("认购".equals(kind) ? "认购期" : "开放期"));
		}
		if (!b.signed.containsKey(r.code)) {
			return Reply.text(p, CODE_REFUSED, TITLE, r.name + "尚未签署电子合同，请先签署");
		}
		long amount = TradeDesk.fen(p.ctrl(C_AMOUNT));
		if (amount < r.minFen) {
			return Reply.text(p, CODE_REFUSED, TITLE, kind + "金额不能低于" + Account.yuan(r.minFen) + "元");
		}
		String refusal = account.pay(amount);
		if (refusal != null) {
			return Reply.text(p, CODE_REFUSED, TITLE, refusal);
		}
		Order o = record(b, r, kind, amount);
		return Reply.text(p, CODE_DONE, TITLE, kind + "委托已提交，委托编号：" + o.no);
	}

	private Order record(Book b, Product r, String kind, long amount) {
		Order o = new Order();
		o.no = nextOrder++;
		o.product = r;
		o.kind = kind;
		o.amount = amount;
		o.date = LocalDate.now();
		o.time = LocalTime.now().format(TIME);
		b.orders.add(o);
		return o;
	}

	// ---- holdings and redemption ----

	private Reply holdings(Request.Page p, Book b) {
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_SHARES, COL_AVAILABLE, COL_HELD_YIELD, COL_RISK },
				new String[] { "产品代码", "产品名称", "持有份额", "可用份额", "预期收益率", "风险等级" });
		for (Map.Entry<String, Long> e : b.shares.entrySet()) {
			Product r = products.get(e.getKey());
			String[] cells = { r.code, r.name, String.valueOf(e.getValue()), String.valueOf(b.available(r.code)), r.yield, r.risk };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	private Reply redeem(Request.Page p, Book b) {
		Product r = products.get(Table.nz(p.ctrl(C_CODE)));
		if (r == null || !b.shares.containsKey(r.code)) {
			return Reply.text(p, CODE_REFUSED, TITLE, "没有该产品的持仓：" + Table.nz(p.ctrl(C_CODE)));
		}
		long shares;
		try {
			shares = Long.parseLong(Table.nz(p.ctrl(C_AMOUNT)));
		} catch (NumberFormatException e) {
			shares = -1;
		}
		if (shares <= 0 || shares > b.available(r.code)) {
			return Reply.text(p, CODE_REFUSED, TITLE, "赎回份额须在1与可用份额" + b.available(r.code) + "之间");
		}
		b.frozen.merge(r.code, shares, Long::sum);
		Order o = record(b, r, "赎回", shares);
		return Reply.text(p, CODE_DONE, TITLE, "赎回委托已提交，委托编号：" + o.no);
	}

	// ---- orders: cancel, query ----

	/** The orders of the dates asked for, of that status only unless it is null. */
	private Reply orderTable(Request.Page p, Book b, LocalDate from, LocalDate to, String status) {
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_KIND, COL_AMOUNT, COL_STATUS, COL_ORDER_NO, COL_TYPE, COL_DATE, COL_TIME },
				new String[] { "产品代码", "产品名称", "操作", "委托金额/份额", "状态", "委托编号", "产品类型", "委托日期", "委托时间" });
		for (Order o : b.orders) {
			if ((status != null && !status.equals(o.status)) || o.date.isBefore(from) || o.date.isAfter(to)) {
				continue;
			}
			String[] cells = { o.product.code, o.product.name, o.kind, o.redeems() ? String.valueOf(o.amount) : Account.yuan(o.amount),
					o.status, String.valueOf(o.no), "理财", o.date.format(DAY), o.time };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	private Reply cancel(Request.Page p, Account account, Book b) {
		for (Order o : b.orders) {
			if (String.valueOf(o.no).equals(Table.nz(p.ctrl(C_ORDER_NO))) && o.isOpen()) {
				if (o.redeems()) {
					b.frozen.merge(o.product.code, -o.amount, Long::sum);
				} else {
					account.pay(-o.amount);
				}
				o.status = "已撤";
				return Reply.text(p, CODE_DONE, TITLE, "撤单成功，委托编号：" + o.no);
			}
		}
		return Reply.text(p, CODE_REFUSED, TITLE, "没有可撤的委托：" + Table.nz(p.ctrl(C_ORDER_NO)));
	}

	// ---- contracts ----

	private List<Product> unsigned(Book b) {
		List<Product> list = new ArrayList<>();
		for (Product r : products.values()) {
			if (!b.signed.containsKey(r.code)) {
				list.add(r);
			}
		}
		return list;
	}

	/**
	 * The products whose contract the account may sign, as JhlcContractSign.parseContracts reads them: a JSON
	 * array, GBK, its three documents in D_3903, D_3904, D_3905 (the steps it shows them in), each a data: address
	 * holding the document.
	 */
	private Reply signList(Request.Page p, Book b) {
		StringBuilder json = new StringBuilder("[");
		for (Product r : unsigned(b)) {
			json.append(json.length() > 1 ? "," : "").append("{\"D_2606\":\"").append(r.code).append("\",\"D_2607\":\"")
					.append(r.name).append("\",\"D_3899\":\"HT").append(r.code).append("\",\"D_2630\":\"").append(r.status)
					.append("\",\"D_2634\":\"").append(r.yield).append("\",\"D_2631\":\"0\",\"D_3903\":\"")
					.append(doc(r, "风险揭示书", "本产品风险等级为" + r.risk + "，投资者应充分了解产品风险。"))
					.append("\",\"D_3904\":\"").append(doc(r, "资产管理计划说明书", "产品状态：" + r.status + "，预期收益率：" + r.yield + "。"))
					.append("\",\"D_3905\":\"").append(doc(r, "资产管理合同", "投资者签署本合同即同意认购或申购" + r.name + "。"))
					.append("\"}");
		}
		json.append("]");
		return new Reply(Wire.KIND_BINARY, p.instance, p.frame, json.toString().getBytes(GBK));
	}

	private Reply sign(Request.Page p, Book b) {
		Product r = products.get(Table.nz(p.ctrl(C_SIGN_CODE)));
		if (r == null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "产品代码不存在：" + Table.nz(p.ctrl(C_SIGN_CODE)));
		}
		if (b.signed.containsKey(r.code)) {
			return Reply.text(p, CODE_REFUSED, TITLE, r.name + "的电子合同已签署");
		}
		b.signed.put(r.code, LocalDate.now());
		return Reply.text(p, CODE_DONE, TITLE, r.name + "电子合同签署成功");
	}

	private Reply contractTable(Request.Page p, Book b, boolean signedOnly) {
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_STATUS, COL_DATE },
				new String[] { "产品代码", "产品名称", "合同状态", "签署日期" });
		for (Product r : products.values()) {
			LocalDate day = b.signed.get(r.code);
			if (signedOnly && day == null) {
				continue;
			}
			String[] cells = { r.code, r.name, day == null ? "未签署" : "已签署", day == null ? "--" : day.format(DAY) };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	// ---- cash products ----

	private Reply cashProductTable(Request.Page p) {
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_COMPANY, COL_CHANNEL },
				new String[] { "产品代码", "产品名称", "产品公司", "销售渠道" });
		for (CashProduct c : cashProducts.values()) {
			String[] cells = { c.code, c.name, c.company, c.channel };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	private Reply register(Request.Page p, Book b) {
		CashProduct c = cashProducts.get(Table.nz(p.ctrl(C_SIGN_CODE)));
		if (c == null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "产品代码不存在：" + Table.nz(p.ctrl(C_SIGN_CODE)));
		}
		if (b.cash.containsKey(c.code)) {
			return Reply.text(p, CODE_REFUSED, TITLE, c.name + "已登记");
		}
		long trigger = TradeDesk.fen(p.ctrl(C_TRIGGER));
		if (trigger <= 0) {
			return Reply.text(p, CODE_REFUSED, TITLE, "触发金额须大于0");
		}
		Registration g = new Registration();
		g.product = c;
		g.trigger = trigger;
		b.cash.put(c.code, g);
		return Reply.text(p, CODE_DONE, TITLE, c.name + "登记成功，触发金额：" + Account.yuan(trigger) + "元");
	}

	/** The account's registrations; 2623 is the channel the change and cancel send back (36802). */
	private Reply registrationTable(Request.Page p, Book b) {
		Table t = new Table(new int[] { COL_CODE, COL_NAME, COL_TRIGGER, COL_STATE, COL_COMPANY },
				new String[] { "产品代码", "产品名称", "触发金额", "状态", "销售渠道" });
		for (Registration g : b.cash.values()) {
			String[] cells = { g.product.code, g.product.name, Account.yuan(g.trigger), g.active ? "正常" : "停止", g.product.channel };
			t.row(cells, Table.white(cells.length));
		}
		return Reply.table(p, t);
	}

	private Reply modify(Request.Page p, Book b) {
		Registration g = b.cash.get(Table.nz(p.ctrl(C_SIGN_CODE)));
		if (g == null || !g.product.channel.equals(Table.nz(p.ctrl(C_CHANNEL)))) {
			return Reply.text(p, CODE_REFUSED, TITLE, "该现金产品未登记：" + Table.nz(p.ctrl(C_SIGN_CODE)));
		}
		long trigger = TradeDesk.fen(p.ctrl(C_TRIGGER));
		if (trigger <= 0) {
			return Reply.text(p, CODE_REFUSED, TITLE, "触发金额须大于0");
		}
		g.trigger = trigger;
		// JhlcCashProductModification sends 0 for 正常, 1 for 停止.
		g.active = "0".equals(Table.nz(p.ctrl(C_STATE)));
		return Reply.text(p, CODE_DONE, TITLE, g.product.name + "修改成功");
	}

	private Reply cancelRegistration(Request.Page p, Book b) {
		Registration g = b.cash.get(Table.nz(p.ctrl(C_SIGN_CODE)));
		if (g == null) {
			return Reply.text(p, CODE_REFUSED, TITLE, "该现金产品未登记：" + Table.nz(p.ctrl(C_SIGN_CODE)));
		}
		b.cash.remove(g.product.code);
		return Reply.text(p, CODE_DONE, TITLE, g.product.name + "已取消登记");
	}

	// ---- helpers ----

	private static String doc(Product r, String title, String text) {
		String html = "<html><body><h3>" + r.name + title + "</h3><p>" + text + "</p></body></html>";
		return "data:text/html;charset=utf-8," + java.net.URLEncoder.encode(html, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
	}

	private static LocalDate date(String text) {
		try {
			return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), DAY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String net(int value) {
		return String.format("%d.%04d", value / 10000, value % 10000);
	}
}
