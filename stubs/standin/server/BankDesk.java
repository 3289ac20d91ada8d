// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the trading app's multi-bank pages (DYH*): a client's fund accounts in several
 * currencies (the main one is the trading account's own cash, the others sub-accounts), each
 * linked to its bank; capital by account (DYHAccountCapitalQuery, 2906), bank to stock and stock
 * to bank on a chosen bank (DYHBankToStock 2902, DYHStockToBank 2903, each with its confirm step),
 * moving funds between accounts of one currency (DYHCurrencyNBHZ, 2904), collecting the
 * sub-accounts' funds to the main one (DYHBuyCapitalCollection, 2905), and the history of each
 * move (DYHInternalTransferQuery with its tables: 2907 bank transfers, 2908 internal moves, 2909
 * all fund moves). The first bank is the account's linked bank (Account.linkBank), so its
 * transfers are the account's own (Account.transfer); the main account's cash is the account's.
 */
final class BankDesk {
	static final int FRAME_BANK_TO_STOCK = 2902;
	static final int FRAME_STOCK_TO_BANK = 2903;
	static final int FRAME_INTERNAL = 2904;
	static final int FRAME_COLLECT = 2905;
	static final int FRAME_CAPITAL = 2906;
	static final int FRAME_BANK_FLOW = 2907;
	static final int FRAME_INTERNAL_FLOW = 2908;
	static final int FRAME_FUND_FLOW = 2909;

	// DYHBankToStock: its fields (20000), a transfer in (20001) or out (20003) to confirm, the
	// confirm (20002), a bank chosen (20021); DYHStockToBank: its fields (20004), a transfer to
	// confirm (20005), its confirm (2902 20006), a bank chosen (2902 20022).
	static final int REQ_B2S_FIELDS = 20000;
	static final int REQ_B2S_IN = 20001;
	static final int REQ_B2S_CONFIRM = 20002;
	static final int REQ_B2S_OUT = 20003;
	static final int REQ_S2B_FIELDS = 20004;
	static final int REQ_S2B = 20005;
	static final int REQ_S2B_CONFIRM = 20006;
	// DYHCurrencyNBHZ: accounts (20007), a move to confirm (20008), its confirm (20009), an
	// account chosen (20023).
	static final int REQ_NBHZ_SUBMIT = 20008;
	static final int REQ_NBHZ_CONFIRM = 20009;
	static final int REQ_NBHZ_ACCOUNT = 20023;
	// DYHBuyCapitalCollection: the list (20010), a collection to confirm (20011), its confirm (20012).
	static final int REQ_COLLECT = 20011;
	static final int REQ_COLLECT_CONFIRM = 20012;
	// DYHInternalTransferQuery's type lists (20014, 20016, 20018); the other ids of 2907-2909 are tables.
	static final int REQ_BANK_FLOW_TYPES = 20014;
	static final int REQ_INTERNAL_FLOW_TYPES = 20016;
	static final int REQ_FUND_FLOW_TYPES = 20018;

	static final int[] PAGES = { 20000, 20001, 20002, 20003, 20004, 20005, 20006, 20007, 20008, 20009, 20010, 20011,
			20012, 20013, 20014, 20015, 20016, 20017, 20018, 20019, 20020, 20021, 20022, 20023 };

	/** Text codes: a step to confirm (3045 DYHBankToStock and the collection, 3046 DYHStockToBank and NBHZ). */
	static final int CODE_PLAIN = 0;
	static final int CODE_CONFIRM = 3045;
	static final int CODE_CONFIRM_OUT = 3046;
	/** Done: the collection lists its accounts again, NBHZ shows it and loads its accounts again. */
	static final int CODE_DONE_RELOAD = 3004;
	private static final int CODE_LOGGED_OUT = 3000;

	static final int ID_LIST = 36714;
	static final int ID_BANK = 36717;
	static final int ID_AMOUNT = 36718;
	static final int ID_BANK_PASSWORD = 36719;
	static final int ID_BANK_CARD = 36725;
	static final int ID_IN_ACCOUNT = 36720;
	static final int ID_OUT_ACCOUNT = 36721;
	/** NBHZ sends its amount under 36719, and the trading password (DYHStockToBank too) under 2624. */
	static final int ID_NBHZ_AMOUNT = 36719;
	static final int ID_TRADE_PASSWORD = 2624;
	static final int ID_MESSAGE = 2110;
	static final int ID_BEGIN_DATE = 0xe23;
	static final int ID_END_DATE = 0xe24;
	/** The query's type spinner position: 0 all currencies, else one of CURRENCIES. */
	static final int ID_TYPE = 0x8f6d;

	// Column ids: as DYHAccountCapitalQuery and DYHBuyCapitalCollection read them (2908 account,
	// 2172 currency, 2116 balance), and the histories' columns.
	static final int COL_ACCOUNT = 2908;
	static final int COL_BANK = 2173;
	static final int COL_CURRENCY = 2172;
	static final int COL_KIND = 2137;
	static final int COL_BALANCE = 2116;
	static final int COL_AVAILABLE = 2110;
	static final int COL_DRAWABLE = 2112;
	static final int COL_DATE = 2141;
	static final int COL_TIME = 2140;
	static final int COL_BUSINESS = 2109;
	static final int COL_TO_ACCOUNT = 2909;
	static final int COL_AMOUNT = 2131;
	static final int COL_STATUS = 2105;

	/** Currency codes as the pages read them (R, 2, 1) and their names. */
	static final String[] CURRENCIES = { "R", "2", "1" };
	static final String[] CURRENCY_NAMES = { "人民币", "美元", "港币" };

	private static final String TITLE = "系统信息";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	/** A fund account; the main one's money is the trading account's cash. */
	static final class Fund {
		final String no;
		final String currency;
		final boolean main;
		long balance;

		Fund(String no, String currency, boolean main, long balance) {
			this.no = no;
			this.currency = currency;
			this.main = main;
			this.balance = balance;
		}
	}

	/** A bank account linked to a fund account; the linked one is the account's own (Account.linkBank). */
	static final class Bank {
		final String name;
		final String card;
		final String password;
		final Fund fund;
		final boolean linked;
		long balance;

		Bank(String name, String card, String password, Fund fund, boolean linked, long balance) {
			this.name = name;
			this.card = card;
			this.password = password;
			this.fund = fund;
			this.linked = linked;
			this.balance = balance;
		}
	}

	/** One move of money: between a bank and a fund account, or between two fund accounts. */
	static final class Move {
		String date;
		String time;
		String business;
		String bank;
		String from;
		String to;
		String currency;
		long amount;
	}

	/** A step waiting for its confirm. */
	static final class Pending {
		int frame;
		boolean toBroker;
		Bank bank;
		Fund from;
		Fund to;
		long amount;
	}

	/** One client's multi-bank books. */
	static final class Books {
		final Account account;
		final List<Fund> funds = new ArrayList<>();
		final List<Bank> banks = new ArrayList<>();
		final List<Move> moves = new ArrayList<>();
		Pending pending;

		Books(Account account) {
			this.account = account;
		}

		long balance(Fund f) {
			return f.main ? account.cash() : f.balance;
		}

		long available(Fund f) {
			return f.main ? account.availableCash() : f.balance;
		}
	}

	private final Map<String, Books> books = new HashMap<>();

	static boolean serves(int frame) {
		return frame >= FRAME_BANK_TO_STOCK && frame <= FRAME_FUND_FLOW;
	}

	/**
	 * The account's books, made on first use: its main fund account (its cash, linked to its own
	 * bank), two RMB sub-accounts, a US dollar and a Hong Kong dollar account, each with its bank.
	 */
	synchronized Books books(Account account) {
		Books b = books.get(account.id);
		if (b == null) {
			b = new Books(account);
			String base = account.id.length() > 2 ? account.id.substring(0, account.id.length() - 2) : account.id;
			Fund main = new Fund(account.id, "R", true, 0);
			Fund rmb1 = new Fund(base + "51", "R", false, 2000000);
			Fund rmb2 = new Fund(base + "52", "R", false, 500000);
			Fund usd1 = new Fund(base + "61", "2", false, 300000);
			Fund usd2 = new Fund(base + "62", "2", false, 0);
			Fund hkd = new Fund(base + "71", "1", false, 1000000);
			b.funds.add(main);
			b.funds.add(rmb1);
			b.funds.add(rmb2);
			b.funds.add(usd1);
			b.funds.add(usd2);
			b.funds.add(hkd);
			String pwd = StandInServer.BANK_PASSWORD;
			b.banks.add(new Bank("中国工商银行", "6222020200001234", pwd, main, true, 0));
			b.banks.add(new Bank("中国建设银行", "6227000000005678", pwd, rmb1, false, 3000000));
			b.banks.add(new Bank("交通银行", "6222600000002468", pwd, rmb2, false, 1000000));
			b.banks.add(new Bank("中国银行", "6013820000009012", pwd, usd1, false, 800000));
			b.banks.add(new Bank("招商银行", "6225880000003456", pwd, hkd, false, 2000000));
			books.put(account.id, b);
		}
		return b;
	}

	/** The reply for one page of a multi-bank frame, or null when this stand-in doesn't serve it. */
	Reply handle(Request.Page p, TradeDesk.Session session) {
		if (session.account == null) {
			return Reply.text(p, CODE_LOGGED_OUT, TITLE, "交易已退出，请重新登录");
		}
		Books b = books(session.account);
		synchronized (b) {
			switch (p.frame) {
			case FRAME_BANK_TO_STOCK:
				return bankToStock(p, b);
			case FRAME_STOCK_TO_BANK:
				return stockToBank(p, b);
			case FRAME_INTERNAL:
				return internal(p, b);
			case FRAME_COLLECT:
				return collect(p, b);
			case FRAME_CAPITAL:
				return Reply.table(p, capital(b));
			default:
				return history(p, b);
			}
		}
	}

	private Reply bankToStock(Request.Page p, Books b) {
		switch (p.page) {
		case REQ_B2S_FIELDS:
			return Reply.controls(p, new Controls().put(ID_LIST, 0, bankList(b)));
		case REQ_B2S_IN:
		case REQ_B2S_OUT: {
			boolean toBroker = p.page == REQ_B2S_IN;
			Bank bank = bank(b, p.ctrl(ID_BANK));
			if (bank == null) {
				return Reply.text(p, CODE_PLAIN, TITLE, "请选择银行");
			}
			if (toBroker && (!bank.password.equals(p.ctrl(ID_BANK_PASSWORD))
					|| (p.ctrl(ID_BANK_CARD) != null && !bank.card.equals(p.ctrl(ID_BANK_CARD))))) {
				return Reply.text(p, CODE_PLAIN, TITLE, "银行账号或银行密码错误");
			}
			return ask(p, b, FRAME_BANK_TO_STOCK, toBroker, bank, TradeDesk.fen(p.ctrl(ID_AMOUNT)), CODE_CONFIRM);
		}
		case REQ_B2S_CONFIRM:
		case REQ_S2B_CONFIRM:
			return confirmed(p, b, p.page == REQ_B2S_CONFIRM ? FRAME_BANK_TO_STOCK : FRAME_STOCK_TO_BANK);
		default:
			// A bank chosen (20021, 20022): every bank takes the same fields.
			return Reply.controls(p, new Controls());
		}
	}

	private Reply stockToBank(Request.Page p, Books b) {
		if (p.page != REQ_S2B) {
			return Reply.controls(p, new Controls().put(ID_LIST, 0, bankList(b)));
		}
		Bank bank = bank(b, p.ctrl(ID_BANK));
		if (bank == null) {
			return Reply.text(p, CODE_PLAIN, TITLE, "请选择银行");
		}
		if (!bank.password.equals(p.ctrl(ID_BANK_PASSWORD)) || !b.account.passwordMatches(p.ctrl(ID_TRADE_PASSWORD))) {
			return Reply.text(p, CODE_PLAIN, TITLE, "银行密码或资金密码错误");
		}
		return ask(p, b, FRAME_STOCK_TO_BANK, false, bank, TradeDesk.fen(p.ctrl(ID_AMOUNT)), CODE_CONFIRM_OUT);
	}

	/** A transfer between a bank and its fund account, checked and held for its confirm. */
	private static Reply ask(Request.Page p, Books b, int frame, boolean toBroker, Bank bank, long amount, int code) {
		b.pending = null;
		String refusal = refusal(b, toBroker, bank, amount);
		if (refusal != null) {
			return Reply.text(p, CODE_PLAIN, TITLE, "转账失败：" + refusal);
		}
		Pending pending = new Pending();
		pending.frame = frame;
		pending.toBroker = toBroker;
		pending.bank = bank;
		pending.amount = amount;
		b.pending = pending;
		return Reply.text(p, code, "转账确认", "银行：" + bank.name + "\n资金账号：" + bank.fund.no + "\n业务："
				+ (toBroker ? "银行转证券" : "证券转银行") + "\n金额：" + Account.yuan(amount) + " " + currencyName(bank.fund.currency)
				+ "\n确认要转账吗？");
	}

	private static String refusal(Books b, boolean toBroker, Bank bank, long amount) {
		if (amount <= 0) {
			return "转账金额不正确";
		}
		long bankBalance = bank.linked ? b.account.bankBalance() : bank.balance;
		if (toBroker && amount > bankBalance) {
			return "银行余额不足：余额" + Account.yuan(bankBalance) + " " + currencyName(bank.fund.currency);
		}
		if (!toBroker && amount > b.available(bank.fund)) {
			return "可取资金不足：可取" + Account.yuan(b.available(bank.fund)) + " " + currencyName(bank.fund.currency);
		}
		return null;
	}

	private static Reply confirmed(Request.Page p, Books b, int frame) {
		Pending pending = b.pending;
		b.pending = null;
		if (pending == null || pending.frame != frame) {
			return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的转账");
		}
		Bank bank = pending.bank;
		String refusal = refusal(b, pending.toBroker, bank, pending.amount);
		if (refusal == null && bank.linked) {
			refusal = b.account.transfer(pending.toBroker, pending.amount);
		} else if (refusal == null) {
			bank.balance += pending.toBroker ? -pending.amount : pending.amount;
			bank.fund.balance += pending.toBroker ? pending.amount : -pending.amount;
		}
		if (refusal != null) {
			return Reply.text(p, CODE_PLAIN, TITLE, "转账失败：" + refusal);
		}
		String business = pending.toBroker ? "银行转证券" : "证券转银行";
		record(b, business, bank.name, pending.toBroker ? bank.card : bank.fund.no,
				pending.toBroker ? bank.fund.no : bank.card, bank.fund.currency, pending.amount);
		return Reply.text(p, CODE_PLAIN, TITLE, "转账成功：" + business + Account.yuan(pending.amount) + " "
				+ currencyName(bank.fund.currency));
	}

	/** Moves between fund accounts of one currency (DYHCurrencyNBHZ). */
	private Reply internal(Request.Page p, Books b) {
		switch (p.page) {
		case REQ_NBHZ_SUBMIT: {
			b.pending = null;
			Fund in = fund(b, p.ctrl(ID_IN_ACCOUNT));
			Fund out = fund(b, p.ctrl(ID_OUT_ACCOUNT));
			long amount = TradeDesk.fen(p.ctrl(ID_NBHZ_AMOUNT));
			if (!b.account.passwordMatches(p.ctrl(ID_TRADE_PASSWORD))) {
				return Reply.text(p, CODE_PLAIN, TITLE, "划转失败：交易密码错误");
			}
			if (in == null || out == null || in == out) {
				return Reply.text(p, CODE_PLAIN, TITLE, "划转失败：请选择不同的转入和转出账号");
			}
			if (!in.currency.equals(out.currency)) {
				return Reply.text(p, CODE_PLAIN, TITLE, "划转失败：转入和转出账号的币种不同");
			}
			if (amount <= 0) {
				return Reply.text(p, CODE_PLAIN, TITLE, "划转失败：划转金额不正确");
			}
			if (amount > b.available(out)) {
				return Reply.text(p, CODE_PLAIN, TITLE, "划转失败：转出账号可用资金不足，可用" + Account.yuan(b.available(out)) + " "
						+ currencyName(out.currency));
			}
			Pending pending = new Pending();
			pending.frame = FRAME_INTERNAL;
			pending.from = out;
			pending.to = in;
			pending.amount = amount;
			b.pending = pending;
			return Reply.text(p, CODE_CONFIRM_OUT, "划转确认", "转出账号：" + out.no + "\n转入账号：" + in.no + "\n金额："
					+ Account.yuan(amount) + " " + currencyName(out.currency) + "\n确认要划转吗？");
		}
		case REQ_NBHZ_CONFIRM: {
			Pending pending = b.pending;
			b.pending = null;
			if (pending == null || pending.frame != FRAME_INTERNAL) {
				return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的划转");
			}
			String refusal = move(b, pending.from, pending.to, pending.amount);
			if (refusal != null) {
				return Reply.text(p, CODE_PLAIN, TITLE, "划转失败：" + refusal);
			}
			record(b, "内部划转", "", pending.from.no, pending.to.no, pending.from.currency, pending.amount);
			return Reply.text(p, CODE_DONE_RELOAD, TITLE, "划转成功：" + pending.from.no + "转入" + pending.to.no + " "
					+ Account.yuan(pending.amount) + " " + currencyName(pending.from.currency));
		}
		case REQ_NBHZ_ACCOUNT: {
			Fund f = fund(b, p.ctrl(ID_BANK));
			return Reply.controls(p, new Controls().put(ID_MESSAGE, 0, f == null ? "" : "转入账号" + f.no + "余额："
					+ Account.yuan(b.balance(f)) + " " + currencyName(f.currency)));
		}
		default: {
			// The accounts, each ending in its currency code, in the order the requests name them.
			StringBuilder list = new StringBuilder();
			for (Fund f : b.funds) {
				list.append(f.no).append(f.main ? "(主)" : "(辅)").append(f.currency).append('\n');
			}
			return Reply.controls(p, new Controls().put(ID_LIST, 0, list.toString()).put(ID_MESSAGE, 0,
					"请选择币种、转入和转出账号"));
		}
		}
	}

	/** Funds from one fund account to another; null when done, else why not. */
	private static String move(Books b, Fund from, Fund to, long amount) {
		if (amount > b.available(from)) {
			return "转出账号可用资金不足";
		}
		if (from.main) {
			String refusal = b.account.pay(amount);
			if (refusal != null) {
				return refusal;
			}
		} else {
			from.balance -= amount;
		}
		if (to.main) {
			b.account.pay(-amount);
		} else {
			to.balance += amount;
		}
		return null;
	}

	/** The RMB accounts and their collection to the main one (DYHBuyCapitalCollection). */
	private Reply collect(Request.Page p, Books b) {
		Fund main = b.funds.get(0);
		long total = 0;
		for (Fund f : b.funds) {
			if (!f.main && f.currency.equals(main.currency)) {
				total += f.balance;
			}
		}
		switch (p.page) {
		case REQ_COLLECT:
			b.pending = null;
			if (total <= 0) {
				return Reply.text(p, CODE_PLAIN, TITLE, "没有可归集的资金");
			}
			Pending pending = new Pending();
			pending.frame = FRAME_COLLECT;
			b.pending = pending;
			return Reply.text(p, CODE_CONFIRM, "归集确认", "将辅资金账户的人民币资金" + Account.yuan(total) + "元归集到主资金账户"
					+ main.no + "，确认要归集吗？");
		case REQ_COLLECT_CONFIRM: {
			Pending waiting = b.pending;
			b.pending = null;
			if (waiting == null || waiting.frame != FRAME_COLLECT) {
				return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的归集");
			}
			if (total <= 0) {
				return Reply.text(p, CODE_PLAIN, TITLE, "没有可归集的资金");
			}
			for (Fund f : b.funds) {
				if (!f.main && f.currency.equals(main.currency) && f.balance > 0) {
					long amount = f.balance;
					move(b, f, main, amount);
					record(b, "资金归集", "", f.no, main.no, f.currency, amount);
				}
			}
			return Reply.text(p, CODE_DONE_RELOAD, TITLE, "资金归集成功：共归集" + Account.yuan(total) + "元到" + main.no);
		}
		default: {
			// Balances with three decimals: the page's check compares them with its own total.
			Table t = new Table(new int[] { COL_ACCOUNT, COL_BALANCE, COL_CURRENCY }, new String[] { "资金账号", "资金余额", "币种" });
			for (Fund f : b.funds) {
				if (f.currency.equals(main.currency)) {
					t.row(new String[] { f.no, String.format(Locale.ROOT, "%.3f", b.balance(f) / 100.0),
							currencyName(f.currency) }, new int[] { Market.WHITE, Market.WHITE, Market.WHITE });
				}
			}
			return Reply.table(p, t);
		}
		}
	}

	/** Each fund account's capital, its currency by code as DYHAccountCapitalQuery sorts them into tabs. */
	private static Table capital(Books b) {
		Table t = new Table(new int[] { COL_ACCOUNT, COL_KIND, COL_BANK, COL_CURRENCY, COL_BALANCE, COL_AVAILABLE,
				COL_DRAWABLE }, new String[] { "资金账号", "主辅", "存管银行", "币种", "资金余额", "可用资金", "可取资金" });
		for (Fund f : b.funds) {
			String bank = "--";
			for (Bank k : b.banks) {
				if (k.fund == f) {
					bank = k.name;
				}
			}
			t.row(new String[] { f.no, f.main ? "主" : "辅", bank, currencyName(f.currency), Account.yuan(b.balance(f)),
					Account.yuan(b.available(f)), Account.yuan(b.available(f)) }, new int[] { Market.WHITE, Market.WHITE,
					Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE });
		}
		return t;
	}

	/**
	 * The histories: a type list for the query's spinner, or the moves of the frame's kind in the
	 * dates asked for (both empty: today) and the currency chosen (0: all).
	 */
	private static Reply history(Request.Page p, Books b) {
		if (p.page == REQ_BANK_FLOW_TYPES || p.page == REQ_INTERNAL_FLOW_TYPES || p.page == REQ_FUND_FLOW_TYPES) {
			return Reply.controls(p, new Controls().put(ID_LIST, 0, "全部币种\n" + String.join("\n", CURRENCY_NAMES)));
		}
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		String begin = p.ctrl(ID_BEGIN_DATE);
		String end = p.ctrl(ID_END_DATE);
		begin = begin == null || begin.isEmpty() ? today : begin;
		end = end == null || end.isEmpty() ? today : end;
		int type = Request.parseInt(p.ctrl(ID_TYPE), 0);
		String currency = type > 0 && type <= CURRENCIES.length ? CURRENCIES[type - 1] : null;
		boolean bankMoves = p.frame == FRAME_BANK_FLOW;
		boolean internalMoves = p.frame == FRAME_INTERNAL_FLOW;
		Table t = new Table(new int[] { COL_DATE, COL_TIME, COL_BUSINESS, COL_ACCOUNT, COL_TO_ACCOUNT, COL_BANK,
				COL_CURRENCY, COL_AMOUNT, COL_STATUS }, new String[] { "日期", "时间", "业务", "转出账号", "转入账号", "银行", "币种",
				"金额", "状态" });
		for (Move m : b.moves) {
			boolean bankMove = !m.bank.isEmpty();
			if ((bankMoves && !bankMove) || (internalMoves && bankMove) || m.date.compareTo(begin) < 0
					|| m.date.compareTo(end) > 0 || (currency != null && !currency.equals(m.currency))) {
				continue;
			}
			int[] colors = new int[9];
			java.util.Arrays.fill(colors, Market.WHITE);
			t.row(new String[] { m.date, m.time, m.business, m.from, m.to, bankMove ? m.bank : "--",
					currencyName(m.currency), Account.yuan(m.amount), "成功" }, colors);
		}
		return Reply.table(p, t);
	}

	private static void record(Books b, String business, String bank, String from, String to, String currency, long amount) {
		Move m = new Move();
		m.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		m.time = LocalTime.now().format(TIME);
		m.business = business;
		m.bank = bank;
		m.from = from;
		m.to = to;
		m.currency = currency;
		m.amount = amount;
		b.moves.add(m);
	}

	/** The bank spinner's lines: each bank with its currency. */
	private static String bankList(Books b) {
		StringBuilder sb = new StringBuilder();
		for (Bank k : b.banks) {
			sb.append(k.name).append('(').append(currencyName(k.fund.currency)).append(")\n");
		}
		return sb.toString();
	}

	private static Bank bank(Books b, String index) {
		int i = Request.parseInt(index, -1);
		return i >= 0 && i < b.banks.size() ? b.banks.get(i) : null;
	}

	private static Fund fund(Books b, String index) {
		int i = Request.parseInt(index, -1);
		return i >= 0 && i < b.funds.size() ? b.funds.get(i) : null;
	}

	static String currencyName(String code) {
		for (int i = 0; i < CURRENCIES.length; i++) {
			if (CURRENCIES[i].equals(code)) {
				return CURRENCY_NAMES[i];
			}
		}
		return code;
	}
}
