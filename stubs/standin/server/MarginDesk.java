// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Answers the trading app's margin pages (Rzrq*): a margin account's collateral (its cash and
 * positions, an Account), its financing debt and short-selling debt with their limits, and the
 * stocks it may buy on credit or sell short. Requests name frame 2604 (2605, 2606, 2609, 2689,
 * 2647) and a function id as their page: 1951-1954 the four order forms (quote, order to
 * confirm), 1955-1958, 1993, 1995 their confirms, 1974 assets and debts, 1975 and 1978 the short
 * and financing debts, 1966-1968 cash repayment, 1990 the marginable stocks, 1959/1961 collateral
 * transfers, 2012-2015 and 1963 orders and deals, 1996/1998 bank transfers and 2011 their records, 2016 the password.
 */
final class MarginDesk {
	static final int FRAME_TRADE = 2604;
	static final int FRAME_QUERY = 2605;
	static final int FRAME_RECORDS = 2606;
	static final int FRAME_DEALS = 2609;
	static final int FRAME_HISTORY = 2689;
	static final int FRAME_FIRST_PAGE = 2647;

	/** The login reply of a margin account: WeituoLogin opens the margin first page (2647). */
	static final int CODE_MARGIN_LOGIN = 3044;
	static final int CODE_CONFIRM = 3016;
	/** The collateral out's confirm asked for (RzrqDbpTransaction answers it with 1962). */
	static final int CODE_CONFIRM_OUT = 3020;

	// Order forms (RzrqTransaction.init: tradeType 1-4) and their confirms (RzrqTransaction.onClick).
	static final int FN_FINANCING_BUY = 1951;
	static final int FN_SHORT_SELL = 1952;
	static final int FN_SELL_TO_REPAY = 1954;
	static final int FN_BUY_TO_RETURN = 1953;
	static final int FN_CONFIRM_FINANCING_BUY = 1955;
	static final int FN_CONFIRM_SHORT_SELL = 1956;
	static final int FN_CONFIRM_BUY_TO_RETURN = 1957;
	static final int FN_CONFIRM_SELL_TO_REPAY = 1958;
	static final int FN_CONFIRM_COLLATERAL_BUY = 1993;
	static final int FN_CONFIRM_COLLATERAL_SELL = 1995;
	static final int FN_ASSETS = 1974;
	static final int FN_SHORT_DEBT = 1975;
	static final int FN_FINANCING_DEBT = 1978;
	static final int FN_REPAY_FORM = 1966;
	static final int FN_REPAY_CONFIRM = 1967;
	static final int FN_REPAY = 1968;
	static final int FN_MARKS = 1990;
	static final int FN_MARKETS = 2020;
	/** The password change (RzrqChangePassword: 36708 old, 36709 new, 36710 which: 1558 trade, 1560 communication). */
	static final int FN_PASSWORD = 2016;
	static final int FN_ALL_MARKS = 1970;
	/** Collateral transfers (RzrqDbpTransaction): 1959 in from the ordinary account (its shares: 20110), 1961 out; 1960/1962 their confirms. */
	static final int FN_COLLATERAL_IN = 1959;
	static final int FN_COLLATERAL_IN_CONFIRM = 1960;
	static final int FN_COLLATERAL_OUT = 1961;
	static final int FN_COLLATERAL_OUT_CONFIRM = 1962;
	static final int FN_ORDINARY_POSITIONS = 20110;
	/** Orders and deals (RzrqWeituoRecord on 2606): 2012 today's orders, 2014 deals, 2015 orders, by date range (36633, 36634) when given. */
	static final int FN_TODAY_ORDERS = 2012;
	static final int FN_DEALS = 2014;
	static final int FN_ORDERS = 2015;
	/** Bank transfers (RzrqYzzzTransform): 1996 bank to account (then its passwords), 1998 account to bank; 1997/1999 their confirms. */
	static final int FN_TO_BROKER = 1996;
	static final int FN_TO_BROKER_CONFIRM = 1997;
	static final int FN_TO_BANK = 1998;
	static final int FN_TO_BANK_CONFIRM = 1999;
	/** The bank transfers' records (RzrqYzzzTransferRecord on 2606). */
	static final int FN_TRANSFER_RECORDS = 2011;
	static final int CODE_CONFIRM_TO_BROKER = 3014;
	static final int CODE_CONFIRM_TO_BANK = 3015;
	private static final String BANK = "中国工商银行";
	/** The collateral held (RzrqDebtQueryPage credit and market modes, RzrqWeituoRecord on 2605). */
	static final int FN_POSITIONS = 2010;
	/** The financing buy form's opening request (RzrqTransaction.request, tradeType 1): the marginable stocks. */
	static final int FN_MARK_LIST = 20111;

	static final int[] PAGES = { 1951, 1952, 1953, 1954, 1955, 1956, 1957, 1958, 1966, 1967, 1968, 1974, 1975,
			1959, 1960, 1961, 1962, 1970, 1978, 1990, 1993, 1995, 1996, 1997, 1998, 1999, 2010, 2011, 2012, 2014, 2015, 2016, 2020, 20110, 20111 };

	static final int ID_CODE = 2102;
	static final int ID_NAME = 2103;
	static final int ID_PRICE = 2127;
	static final int ID_LAST = 2124;
	static final int ID_BUY_QTY = 36615;
	static final int ID_SELL_QTY = 36621;
	static final int ID_AMOUNT = 2111;
	static final int ID_BEGIN_DATE = 36633;
	static final int ID_END_DATE = 36634;
	static final int ID_MARKET = 3663;
	static final int ID_QTY = 2128;
	static final int ID_DEBT = 2131;
	static final int ID_DATE = 2141;
	static final int ID_RATE = 36728;
	/** RzrqAssetDebtQuery's two columns: values in the order of its two TextView lists. */
	static final int ID_ASSETS_LEFT = 98;
	static final int ID_ASSETS_RIGHT = 99;

	private static final String TITLE = "系统信息";
	private static final DateTimeFormatter DATE = DateTimeFormatter.BASIC_ISO_DATE;

	/** A stock the account may buy on credit and sell short, with its collateral rate and rate of interest. */
	static final class Mark {
		final String code;
		final int collateralPct;
		final String rate;

		Mark(String code, int collateralPct, String rate) {
			this.code = code;
			this.collateralPct = collateralPct;
			this.rate = rate;
		}
	}

	/** One financing or short debt contract. amount in fen; qty the shares (short) or bought (financing). */
	static final class Debt {
		String code;
		String name;
		String date;
		long qty;
		long amount;
	}

	/** A margin account: its collateral account, limits and debts. */
	static final class Credit {
		final Account account;
		/** The customer's ordinary account, where collateral comes from and goes back to. */
		final Account ordinary;
		final long financingLimit;
		final long shortLimit;
		final List<Debt> financing = new ArrayList<>();
		final List<Debt> shorts = new ArrayList<>();

		Credit(Account account, Account ordinary, long financingLimit, long shortLimit) {
			this.account = account;
			this.ordinary = ordinary;
			this.financingLimit = financingLimit;
			this.shortLimit = shortLimit;
		}

		long financingDebt() {
			long sum = 0;
			for (Debt d : financing) {
				sum += d.amount;
			}
			return sum;
		}

		long shortDebt(Market market) {
			long sum = 0;
			for (Debt d : shorts) {
				sum += Math.round(market.find(d.code).last * 100) * d.qty;
			}
			return sum;
		}
	}

	/** An order form's order between its request and its confirm. */
	static final class Draft {
		int function;
		Market.Stock stock;
		long price;
		long qty;
	}

	/** What a connection has asked of this desk: the order or repayment waiting for its confirm. */
	static final class State {
		/** The stock last quoted on an order form, for its amount lookup (RzrqTransactionQuote: the price alone). */
		Market.Stock quoted;
		Draft draft;
		Debt repay;
		long repayAmount;
		/** A bank transfer's amount waiting for its passwords or confirm, in fen; -1 none. */
		long transfer = -1;
		boolean toBroker;
		boolean passwordsGiven;
		/** A collateral transfer waiting for its confirm. */
		Draft collateral;
	}

	private final Market market;
	private final Map<String, Credit> credits = new LinkedHashMap<>();
	private final Map<String, Mark> marks = new LinkedHashMap<>();
	private final Map<TradeDesk.Session, State> states = new WeakHashMap<>();

	MarginDesk(Market market) {
		this.market = market;
		for (Mark m : new Mark[] { new Mark("600036", 70, "8.60%"), new Mark("600000", 70, "8.60%"),
				new Mark("601318", 65, "8.60%"), new Mark("600519", 60, "8.60%"), new Mark("000001", 65, "8.60%"),
				new Mark("000858", 60, "8.60%") }) {
			marks.put(m.code, m);
		}
	}

	/** Makes account a margin account of the owner of ordinary, with these limits (fen). */
	void open(Account account, Account ordinary, long financingLimit, long shortLimit) {
		account.margin = true;
		credits.put(account.id, new Credit(account, ordinary, financingLimit, shortLimit));
	}

	/** A financing buy made daysAgo, before the server started: the shares held and the contract owed, in fen. */
	void financed(Account account, Market.Stock s, long qty, long amount, int daysAgo) {
		account.hold(s, qty, amount);
		Debt d = debt(s, qty, amount);
		d.date = LocalDate.now().minusDays(daysAgo).format(DATE);
		credits.get(account.id).financing.add(d);
	}

	Credit credit(String id) {
		return credits.get(id);
	}

	static boolean serves(int frame, int page) {
		if (frame != FRAME_TRADE && frame != FRAME_QUERY && frame != FRAME_RECORDS && frame != FRAME_DEALS
				&& frame != FRAME_HISTORY && frame != FRAME_FIRST_PAGE) {
			return false;
		}
		for (int p : PAGES) {
			if (p == page) {
				return true;
			}
		}
		return false;
	}

	Reply handle(Request.Page p, TradeDesk.Session session) {
		Credit credit = session.account == null ? null : credits.get(session.account.id);
		if (credit == null) {
			return Reply.text(p, TradeDesk.CODE_LOGGED_OUT, TITLE, "交易已退出，请重新登录");
		}
		State state;
		synchronized (states) {
			state = states.computeIfAbsent(session, s -> new State());
		}
		synchronized (credit) {
			switch (p.page) {
			case FN_MARKETS:
				return Reply.text(p, 0, "", "上海A股1#1;深圳A股1#2");
			case FN_FINANCING_BUY:
			case FN_SHORT_SELL:
			case FN_SELL_TO_REPAY:
			case FN_BUY_TO_RETURN:
				return order(p, state, credit);
			case FN_CONFIRM_FINANCING_BUY:
			case FN_CONFIRM_SHORT_SELL:
			case FN_CONFIRM_BUY_TO_RETURN:
			case FN_CONFIRM_SELL_TO_REPAY:
			case FN_CONFIRM_COLLATERAL_BUY:
			case FN_CONFIRM_COLLATERAL_SELL:
				return confirm(p, state, credit);
			case FN_ASSETS:
				return assets(p, credit);
			case FN_FINANCING_DEBT:
				return debts(p, credit.financing, false);
			case FN_SHORT_DEBT:
				return debts(p, credit.shorts, true);
			case FN_REPAY_FORM:
				// RzrqZjhk's cash form: the account, the rate, the cash it may repay with.
				return Reply.controls(p, new Controls().field(36696, "资金账号", credit.account.id).field(36700, "融资利率", "8.60%")
						.field(36643, "可用资金", Account.yuan(credit.account.availableCash())));
			case FN_REPAY:
				return repay(p, state, credit);
			case FN_REPAY_CONFIRM:
				return repayConfirm(p, state, credit);
			case FN_POSITIONS:
				return positions(p, credit.account);
			case FN_TODAY_ORDERS:
			case FN_ORDERS:
			case FN_DEALS:
				return records(p, credit.account);
			case FN_ORDINARY_POSITIONS:
				return positions(p, credit.ordinary);
			case FN_COLLATERAL_IN:
			case FN_COLLATERAL_OUT:
			case FN_COLLATERAL_IN_CONFIRM:
			case FN_COLLATERAL_OUT_CONFIRM:
				return collateral(p, state, credit);
			case FN_TO_BROKER:
			case FN_TO_BANK:
			case FN_TO_BROKER_CONFIRM:
			case FN_TO_BANK_CONFIRM:
				return transfer(p, state, credit.account);
			case FN_TRANSFER_RECORDS:
				return Reply.table(p, TradeDesk.transfers(credit.account));
			case FN_PASSWORD: {
				boolean comm = "1560".equals(p.ctrl(36710));
				String refusal = credit.account.changePassword(comm, p.ctrl(36708), p.ctrl(36709), p.ctrl(36709));
				return Reply.text(p, 0, TITLE, refusal != null ? "密码修改失败：" + refusal : (comm ? "通讯" : "交易") + "密码修改成功");
			}
			case FN_MARKS:
			case FN_ALL_MARKS:
			case FN_MARK_LIST:
				return marks(p);
			default:
				return null;
			}
		}
	}

	/** An order form: the quote of the code typed (reqtype=262144), or an order to confirm (3016). */
	private Reply order(Request.Page p, State state, Credit credit) {
		int fn = p.page;
		boolean buy = fn == FN_FINANCING_BUY || fn == FN_BUY_TO_RETURN;
		String code = p.ctrl(ID_CODE);
		Account account = credit.account;
		if (code == null && p.get("reqctrl") == null && p.ctrl(ID_PRICE) != null && state.quoted != null) {
			// The amount lookup at the price typed: how much the form may buy or sell.
			long price = TradeDesk.fen(p.ctrl(ID_PRICE));
			return Reply.controls(p, buy ? new Controls().field(36614, "可买数量", Long.toString(maxQty(credit, fn,
					state.quoted, price))) : new Controls().field(36620, "可卖数量", Long.toString(maxQty(credit, fn,
					state.quoted, price))));
		}
		Market.Stock s = market.find(code);
		if (s == null || s.isIndex() || !market.stocks().contains(s)) {
			return Reply.text(p, 0, TITLE, "证券代码不存在：" + (code == null ? "" : code));
		}
		state.quoted = s;
		if (p.get("reqctrl") == null) {
			Controls c = new Controls();
			c.field(ID_CODE, "证券代码", s.code);
			c.field(ID_NAME, "证券名称", s.name);
			c.field(ID_PRICE, "委托价格", Market.fmt2(s.last));
			c.field(ID_LAST, "最新价", Market.fmt2(s.last));
			if (!buy) {
				c.field(ID_SELL_QTY, "可卖数量", Long.toString(fn == FN_SELL_TO_REPAY ? account.sellable(s.code) : 0));
			}
			return Reply.controls(p, c);
		}
		long price = TradeDesk.fen(p.ctrl(ID_PRICE));
		long qty = parse(p.ctrl(buy ? ID_BUY_QTY : ID_SELL_QTY));
		String refusal = refusal(credit, fn, s, price, qty, p.get("collateral") != null);
		if (refusal != null) {
			state.draft = null;
			return Reply.text(p, 0, TITLE, refusal);
		}
		Draft d = new Draft();
		d.function = fn;
		d.stock = s;
		d.price = price;
		d.qty = qty;
		state.draft = d;
		return Reply.text(p, CODE_CONFIRM, "委托确认", "操作：" + label(fn) + "\n证券代码：" + s.code + "\n证券名称：" + s.name
				+ "\n委托价格：" + Account.yuan(price) + "\n委托数量：" + qty + "\n确认要提交该委托吗？");
	}

	/** The most an order form may order of s at price: within the limit left, the cash, the shares held or owed. */
	private long maxQty(Credit credit, int fn, Market.Stock s, long price) {
		if (price <= 0) {
			return 0;
		}
		switch (fn) {
		case FN_FINANCING_BUY:
			return marks.containsKey(s.code) ? (credit.financingLimit - credit.financingDebt()) / price / 100 * 100 : 0;
		case FN_SHORT_SELL:
			return marks.containsKey(s.code) ? (credit.shortLimit - credit.shortDebt(market)) / price / 100 * 100 : 0;
		case FN_SELL_TO_REPAY:
			return credit.account.sellable(s.code);
		default:
			long owed = 0;
			for (Debt d : credit.shorts) {
				owed += d.code.equals(s.code) ? d.qty : 0;
			}
			return Math.min(owed, credit.account.maxBuy(price));
		}
	}

	private static String label(int fn) {
		switch (fn) {
		case FN_FINANCING_BUY:
			return "融资买入";
		case FN_SHORT_SELL:
			return "融券卖出";
		case FN_SELL_TO_REPAY:
			return "卖券还款";
		default:
			return "买券还券";
		}
	}

	/** Why an order can't go in, or null. */
	private String refusal(Credit credit, int fn, Market.Stock s, long price, long qty, boolean collateral) {
		Account account = credit.account;
		if (qty <= 0 || qty % 100 != 0 && fn != FN_SELL_TO_REPAY) {
			return "委托数量不正确：须为100股的整数倍";
		}
		long up = Math.round(s.limitUp() * 100);
		long down = Math.round(s.limitDown() * 100);
		if (price <= 0 || price > up || price < down) {
			return "委托价格超出涨跌停范围（" + Market.fmt2(down / 100.0) + "-" + Market.fmt2(up / 100.0) + "）";
		}
		long amount = price * qty;
		switch (fn) {
		case FN_FINANCING_BUY:
			if (!marks.containsKey(s.code)) {
				return s.code + s.name + "不是融资融券标的证券";
			}
			long need = amount + Account.fee(amount, true);
			if (credit.financingDebt() + need > credit.financingLimit) {
				return "超出融资额度：可融资金额" + Account.yuan(credit.financingLimit - credit.financingDebt()) + "元";
			}
			return null;
		case FN_SHORT_SELL:
			if (!marks.containsKey(s.code)) {
				return s.code + s.name + "不是融资融券标的证券";
			}
			if (credit.shortDebt(market) + amount > credit.shortLimit) {
				return "超出融券额度：可融券金额" + Account.yuan(credit.shortLimit - credit.shortDebt(market)) + "元";
			}
			return null;
		case FN_SELL_TO_REPAY:
			return qty > account.sellable(s.code) ? "可卖数量不足：可卖" + account.sellable(s.code) + "股" : null;
		default:
			long owed = 0;
			for (Debt d : credit.shorts) {
				owed += d.code.equals(s.code) ? d.qty : 0;
			}
			if (owed == 0) {
				return "没有" + s.name + "的融券负债";
			}
			if (qty > owed) {
				return "超出融券负债：应还" + owed + "股";
			}
			return account.refusal(s, true, price, qty);
		}
	}

	/** An order form's confirm: the order goes in and the debts change with it. */
	private Reply confirm(Request.Page p, State state, Credit credit) {
		Draft d = state.draft;
		state.draft = null;
		if (d == null) {
			return Reply.text(p, 0, TITLE, "没有待确认的委托");
		}
		boolean own = p.page == FN_CONFIRM_COLLATERAL_BUY || p.page == FN_CONFIRM_COLLATERAL_SELL;
		String refusal = own ? null : refusal(credit, d.function, d.stock, d.price, d.qty, false);
		if (refusal != null) {
			return Reply.text(p, 0, TITLE, refusal);
		}
		Account account = credit.account;
		if (p.page == FN_CONFIRM_COLLATERAL_BUY || p.page == FN_CONFIRM_COLLATERAL_SELL) {
			// The collateral forms (RzrqTransaction isDbpBuy/isDbpSell) trade the account's own cash and shares.
			boolean buy = p.page == FN_CONFIRM_COLLATERAL_BUY;
			String ownRefusal = account.refusal(d.stock, buy, d.price, d.qty);
			if (ownRefusal != null) {
				return Reply.text(p, 0, TITLE, ownRefusal);
			}
			Account.Order o = account.place(d.stock, buy, d.price, d.qty);
			return Reply.text(p, 0, TITLE, (buy ? "担保品买入" : "担保品卖出") + "委托已提交，合同编号：" + o.no);
		}
		long amount = d.price * d.qty;
		Account.Order o;
		switch (d.function) {
		case FN_FINANCING_BUY: {
			// The broker lends the whole cost; the debt is the amount lent.
			long lent = amount + Account.fee(amount, true);
			account.addCash(lent);
			o = account.place(d.stock, true, d.price, d.qty);
			credit.financing.add(debt(d.stock, d.qty, lent));
			break;
		}
		case FN_SHORT_SELL:
			// The shares are lent and sold at once; the sale's proceeds stay with the account.
			account.addCash(amount - Account.fee(amount, false));
			o = null;
			credit.shorts.add(debt(d.stock, d.qty, amount));
			break;
		case FN_SELL_TO_REPAY: {
			long before = account.cash();
			o = account.place(d.stock, false, d.price, d.qty);
			long repaid = repayFinancing(credit, null, account.cash() - before);
			account.addCash(-repaid);
			break;
		}
		default: {
			// The shares bought go back to the lender: they pay the short debt when the order fills
			// (at once, or never: an order under the last price stays open) and don't stay in the account.
			o = account.place(d.stock, true, d.price, d.qty, true);
			long left = Account.STATUS_FILLED.equals(o.status) ? d.qty : 0;
			for (Debt debt : new ArrayList<>(credit.shorts)) {
				if (left > 0 && debt.code.equals(d.stock.code)) {
					long back = Math.min(left, debt.qty);
					debt.amount -= debt.amount * back / debt.qty;
					debt.qty -= back;
					left -= back;
					if (debt.qty == 0) {
						credit.shorts.remove(debt);
					}
				}
			}
			break;
		}
		}
		String no = o == null ? "" : "，合同编号：" + o.no;
		return Reply.text(p, 0, TITLE, label(d.function) + "委托已提交" + no);
	}

	private static Debt debt(Market.Stock s, long qty, long amount) {
		Debt d = new Debt();
		d.code = s.code;
		d.name = s.name;
		d.qty = qty;
		d.amount = amount;
		d.date = LocalDate.now().format(DATE);
		return d;
	}

	/** Pays up to amount on the financing contracts (of code, or all), oldest first; the amount paid. */
	private static long repayFinancing(Credit credit, String code, long amount) {
		long left = amount;
		for (Debt d : new ArrayList<>(credit.financing)) {
			if (left <= 0) {
				break;
			}
			if (code != null && !code.equals(d.code)) {
				continue;
			}
			long pay = Math.min(left, d.amount);
			d.amount -= pay;
			left -= pay;
			if (d.amount == 0) {
				credit.financing.remove(d);
			}
		}
		return amount - left;
	}

	/** Cash repayment (RzrqZjhk): a contract's code and an amount, to confirm (3016). */
	private Reply repay(Request.Page p, State state, Credit credit) {
		String code = p.ctrl(ID_CODE);
		long amount = TradeDesk.fen(p.ctrl(ID_AMOUNT));
		long owed = 0;
		String name = "";
		for (Debt d : credit.financing) {
			owed += d.code.equals(code) ? d.amount : 0;
			name = d.code.equals(code) ? d.name : name;
		}
		if (p.get("reqctrl") == null && owed > 0) {
			// A code typed (ZjhkHandler message 7, reqtype=262144): its contract's debt and rate.
			Mark m = marks.get(code);
			return Reply.controls(p, new Controls().field(ID_CODE, "证券代码", code).field(ID_NAME, "融资负债",
					Account.yuan(owed)).field(ID_RATE, "融资利率", m == null ? "--" : m.rate).field(36638, "证券名称", name)
					.field(ID_AMOUNT, "还款金额", Account.yuan(owed)));
		}
		if (owed == 0) {
			return Reply.text(p, 0, TITLE, "没有" + (code == null ? "" : code) + "的融资负债");
		}
		if (amount <= 0) {
			return Reply.text(p, 0, TITLE, "还款金额不正确");
		}
		if (amount > owed) {
			return Reply.text(p, 0, TITLE, "还款金额超出负债：负债" + Account.yuan(owed) + "元");
		}
		if (amount > credit.account.availableCash()) {
			return Reply.text(p, 0, TITLE, "可用资金不足：可用" + Account.yuan(credit.account.availableCash()) + "元");
		}
		Debt d = new Debt();
		d.code = code;
		state.repay = d;
		state.repayAmount = amount;
		return Reply.text(p, CODE_CONFIRM, "还款确认", "证券代码：" + code + "\n还款金额：" + Account.yuan(amount)
				+ "元\n确认要直接还款吗？");
	}

	private Reply repayConfirm(Request.Page p, State state, Credit credit) {
		Debt d = state.repay;
		state.repay = null;
		if (d == null) {
			return Reply.text(p, 0, TITLE, "没有待确认的还款");
		}
		long paid = repayFinancing(credit, d.code, Math.min(state.repayAmount, credit.account.availableCash()));
		credit.account.addCash(-paid);
		return Reply.text(p, 0, TITLE, "还款成功：" + Account.yuan(paid) + "元，剩余融资负债" + Account.yuan(credit.financingDebt())
				+ "元");
	}

	/**
	 * Bank transfers: the form's fields (no reqctrl), an amount (5113: 36702 account, 36703
	 * currency, 36704 amount), the passwords of a transfer in (5114: 36706 bank, 36707 fund), the
	 * confirm asked for (3014/3015) and its answer (1997/1999).
	 */
	private Reply transfer(Request.Page p, State state, Account account) {
		boolean toBroker = p.page == FN_TO_BROKER || p.page == FN_TO_BROKER_CONFIRM;
		if (p.page == FN_TO_BROKER_CONFIRM || p.page == FN_TO_BANK_CONFIRM) {
			long amount = state.transfer;
			boolean ready = amount > 0 && state.toBroker == toBroker && (!toBroker || state.passwordsGiven);
			state.transfer = -1;
			if (!ready) {
				return Reply.text(p, 0, TITLE, "没有待确认的转账");
			}
			String refusal = account.transfer(toBroker, amount);
			return Reply.text(p, 0, TITLE, refusal != null ? "转账失败：" + refusal : "转账成功：" + (toBroker ? "银行转证券" : "证券转银行")
					+ Account.yuan(amount) + "元，资金余额" + Account.yuan(account.cash()) + "元");
		}
		String req = p.get("reqctrl");
		if (req == null) {
			Controls c = new Controls().field(36701, "银行名称", BANK).field(36702, "资金账号", account.id).field(36703, "币种",
					"人民币").field(36704, "转账金额", "").field(36706, "银行密码", "").field(36707, "资金密码", "");
			// The transfer out shows what may go (TransferableAmountUpdater: a number).
			return Reply.controls(p, toBroker ? c : c.field(36705, "可转资金", Account.yuan(account.availableCash())));
		}
		if ("5114".equals(req)) {
			if (!toBroker || state.transfer <= 0 || !state.toBroker) {
				return Reply.text(p, 0, TITLE, "请先输入转账金额");
			}
			if (!account.bankPasswordMatches(p.ctrl(36706)) || !account.passwordMatches(p.ctrl(36707))) {
				state.transfer = -1;
				return Reply.text(p, 0, TITLE, "银行密码或资金密码错误");
			}
			state.passwordsGiven = true;
			return Reply.text(p, CODE_CONFIRM_TO_BROKER, "转账确认", "银行：" + BANK + "\n业务：银行转证券\n金额："
					+ Account.yuan(state.transfer) + "元\n确认要转账吗？");
		}
		long amount = TradeDesk.fen(p.ctrl(36704));
		if (amount <= 0) {
			return Reply.text(p, 0, TITLE, "转账金额不正确");
		}
		state.transfer = amount;
		state.toBroker = toBroker;
		state.passwordsGiven = false;
		if (toBroker) {
			// The form clears the amount (TransformMessageHandler 4) and waits for the passwords (5114).
			return Reply.controls(p, new Controls());
		}
		return Reply.text(p, CODE_CONFIRM_TO_BANK, "转账确认", "银行：" + BANK + "\n业务：证券转银行\n金额：" + Account.yuan(amount)
				+ "元\n确认要转账吗？");
	}

	/** Collateral in (1959) or out (1961): code 2102 and shares 2111, confirmed (3016/3020) by 1960/1962. */
	private Reply collateral(Request.Page p, State state, Credit credit) {
		boolean in = p.page == FN_COLLATERAL_IN || p.page == FN_COLLATERAL_IN_CONFIRM;
		Account from = in ? credit.ordinary : credit.account;
		Account to = in ? credit.account : credit.ordinary;
		if (p.page == FN_COLLATERAL_IN_CONFIRM || p.page == FN_COLLATERAL_OUT_CONFIRM) {
			Draft d = state.collateral;
			state.collateral = null;
			if (d == null || (d.function == FN_COLLATERAL_IN) != in) {
				return Reply.text(p, 0, TITLE, "没有待确认的划转");
			}
			String refusal = from.moveShares(to, d.stock, d.qty);
			return Reply.text(p, 0, TITLE, refusal != null ? "划转失败：" + refusal : "担保品" + (in ? "转入" : "转出") + "成功："
					+ d.stock.name + d.qty + "股");
		}
		Market.Stock s = market.find(p.ctrl(ID_CODE));
		long qty = parse(p.ctrl(ID_AMOUNT));
		if (s == null || s.isIndex()) {
			return Reply.text(p, 0, TITLE, "证券代码不存在");
		}
		if (qty <= 0 || qty > from.sellable(s.code)) {
			return Reply.text(p, 0, TITLE, "可划转数量不足：可划转" + from.sellable(s.code) + "股");
		}
		if (in && !marks.containsKey(s.code)) {
			return Reply.text(p, 0, TITLE, s.code + s.name + "不是可充抵保证金证券");
		}
		Draft d = new Draft();
		d.function = in ? FN_COLLATERAL_IN : FN_COLLATERAL_OUT;
		d.stock = s;
		d.qty = qty;
		state.collateral = d;
		return Reply.text(p, in ? CODE_CONFIRM : CODE_CONFIRM_OUT, "划转确认", "业务：担保品" + (in ? "转入" : "转出") + "\n证券代码：" + s.code + "\n证券名称："
				+ s.name + "\n划转数量：" + qty + "\n确认要划转吗？");
	}

	/** The account's orders (all of today: the orders kept are the day's) or deals in the date range asked for. */
	private Reply records(Request.Page p, Account account) {
		String today = LocalDate.now().format(DATE);
		String begin = p.ctrl(ID_BEGIN_DATE);
		String end = p.ctrl(ID_END_DATE);
		begin = begin == null || begin.isEmpty() ? today : begin;
		end = end == null || end.isEmpty() ? today : end;
		int w = Market.WHITE;
		if (p.page == FN_DEALS) {
			Table t = new Table(new int[] { ID_NAME, ID_CODE, 2142, ID_DATE, 2129, ID_QTY, 2109, 2135 }, new String[] { "证券名称",
					"证券代码", "成交时间", "成交日期", "成交价格", "成交数量", "操作", "合同编号" });
			for (Account.Deal d : account.deals()) {
				if (d.date.compareTo(begin) >= 0 && d.date.compareTo(end) <= 0) {
					t.row(new String[] { d.name, d.code, d.time, d.date, Account.yuan(d.price), Long.toString(d.qty),
							d.buy ? "买入" : "卖出", Integer.toString(d.orderNo) }, new int[] { w, w, w, w, w, w, w, w });
				}
			}
			return Reply.table(p, t);
		}
		Table t = new Table(new int[] { ID_NAME, ID_CODE, 2140, ID_DATE, ID_PRICE, 2126, 2109, 2105, 2135 }, new String[] {
				"证券名称", "证券代码", "委托时间", "委托日期", "委托价格", "委托数量", "操作", "状态", "合同编号" });
		if (today.compareTo(begin) >= 0 && today.compareTo(end) <= 0) {
			for (Account.Order o : account.orders(false)) {
				t.row(new String[] { o.name, o.code, o.time, today, Account.yuan(o.price), Long.toString(o.qty),
						o.buy ? "买入" : "卖出", o.status, Integer.toString(o.no) }, new int[] { w, w, w, w, w, w, w, w, w });
			}
		}
		return Reply.table(p, t);
	}

	/** RzrqAssetDebtQuery's two columns, row by row in the order of its TextViews. */
	private Reply assets(Request.Page p, Credit credit) {
		Account account = credit.account;
		long value = 0;
		long collateral = 0;
		for (Account.Position pos : account.positions()) {
			Market.Stock s = market.find(pos.code);
			long v = Math.round(s.last * 100) * pos.qty;
			value += v;
			Mark m = marks.get(pos.code);
			collateral += m == null ? 0 : v * m.collateralPct / 100;
		}
		long cash = account.cash();
		long total = cash + value;
		long financing = credit.financingDebt();
		long shorts = credit.shortDebt(market);
		long debt = financing + shorts;
		String ratio = debt == 0 ? "--" : Market.fmt2(total * 100.0 / debt) + "%";
		String[] left = { Account.yuan(total), Account.yuan(cash + collateral), Account.yuan(financing), "0.00", "0.00",
				"0.00", "0.00", "0.00", "0.00", Account.yuan(value), Account.yuan(debt), debt == 0 ? "正常" : "关注",
				ratio, "0.00", "0.00", "0.00", Account.yuan(account.availableCash()), "", "", "", "", "", "", "" };
		String[] right = { Account.yuan(Math.max(0, cash + collateral - debt)), Account.yuan(cash + collateral),
				Account.yuan(credit.financingLimit - financing), "0.00", "0.00", "0.00", "0.00", Account.yuan(cash), "0.00",
				Account.yuan(value), Account.yuan(debt), ratio, ratio, "0.00", Account.yuan(shorts), "0.00",
				Account.yuan(credit.shortLimit - shorts), "", "", "", "", "", "", "" };
		Table t = new Table(new int[] { ID_ASSETS_LEFT, ID_ASSETS_RIGHT }, new String[] { "资产", "负债" });
		for (int i = 0; i < left.length; i++) {
			t.row(new String[] { left[i], right[i] }, new int[] { Market.WHITE, Market.WHITE });
		}
		return Reply.table(p, t);
	}

	/** The financing or short contracts, those opened in the date range asked for (yyyyMMdd) when one is given. */
	private Reply debts(Request.Page p, List<Debt> list, boolean shortDebt) {
		String begin = p.ctrl(ID_BEGIN_DATE);
		String end = p.ctrl(ID_END_DATE);
		Table t = new Table(new int[] { ID_NAME, ID_CODE, ID_DATE, ID_QTY, ID_DEBT, ID_MARKET }, new String[] { "证券名称",
				"证券代码", "开仓日期", shortDebt ? "融券数量" : "融资数量", shortDebt ? "融券负债" : "融资负债", "市场" });
		for (Debt d : list) {
			if ((begin != null && !begin.isEmpty() && d.date.compareTo(begin) < 0)
					|| (end != null && !end.isEmpty() && d.date.compareTo(end) > 0)) {
				continue;
			}
			long owed = shortDebt ? Math.round(market.find(d.code).last * 100) * d.qty : d.amount;
			t.row(new String[] { d.name, d.code, d.date, Long.toString(d.qty), Account.yuan(owed),
					d.code.startsWith("6") ? "1" : "2" }, new int[] { Market.WHITE, Market.WHITE, Market.WHITE,
					Market.WHITE, Market.WHITE, Market.WHITE });
		}
		return Reply.table(p, t);
	}

	/** The collateral shares held. */
	private Reply positions(Request.Page p, Account account) {
		Table t = new Table(new int[] { ID_NAME, ID_CODE, 2117, 2121, ID_LAST, 2125, ID_MARKET }, new String[] { "证券名称",
				"证券代码", "股票余额", "可用数量", "最新价", "市值", "市场" });
		for (Account.Position pos : account.positions()) {
			Market.Stock s = market.find(pos.code);
			long last = Math.round(s.last * 100);
			t.row(new String[] { pos.name, pos.code, Long.toString(pos.qty), Long.toString(pos.available), Account.yuan(last),
					Account.yuan(last * pos.qty), pos.code.startsWith("6") ? "1" : "2" }, new int[] { Market.WHITE,
					Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE });
		}
		return Reply.table(p, t);
	}

	/** The marginable stocks (RzrqFinancingMark). */
	private Reply marks(Request.Page p) {
		Table t = new Table(new int[] { ID_NAME, ID_CODE, 36729, ID_RATE }, new String[] { "证券名称", "证券代码", "折算率",
				"融资利率" });
		for (Mark m : marks.values()) {
			Market.Stock s = market.find(m.code);
			t.row(new String[] { s.name, s.code, m.collateralPct + "%", m.rate }, new int[] { Market.WHITE, Market.WHITE,
					Market.WHITE, Market.WHITE });
		}
		return Reply.table(p, t);
	}

	private static long parse(String s) {
		try {
			return s == null ? -1 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
