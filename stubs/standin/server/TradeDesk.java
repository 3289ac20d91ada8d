// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the quotes app's own trading pages (com.evtanix.ui.component) from the accounts:
 * login (WeituoLoginLayout), buy and sell with their confirm step (Transaction, WeiTuoConfirm),
 * cancel (WeituoChedan, WeituoChedanConfirm), capital and positions
 * (WeiTuoChichangPersonalCapital, WeiTuoChicangStockList), today's orders (CurdayWeituoLayout)
 * and deals (TodayDeal), deal history by date (WeiTuoHistory), bank transfers with their confirm
 * step (WeiTuoBankToStockLayout, WeiTuoStockToBankLayout, WeiTuoTransferResult) and password
 * changes (WeiTuoRevisePassword).
 */
final class TradeDesk {
	static final int FRAME_LOGIN = 2602;
	static final int FRAME_SELL = 2604;
	static final int FRAME_CAPITAL = 2605;
	static final int FRAME_DEALS = 2609;
	static final int FRAME_ORDERS = 2610;
	static final int FRAME_LOGIN_PAGE = 2616;
	static final int FRAME_CONFIRM_BUY = 2617;
	static final int FRAME_CONFIRM_SELL = 2618;
	static final int FRAME_CANCEL_CONFIRM = 2619;
	static final int FRAME_MENU = 2680;
	static final int FRAME_BUY = 2682;
	static final int FRAME_CANCEL = 2683;
	static final int FRAME_HISTORY = 2611;
	static final int FRAME_PASSWORD = 2613;
	static final int FRAME_COMM_PASSWORD = 2614;
	static final int FRAME_TRANSFER = 2621;
	static final int FRAME_TRANSFER_IN_CONFIRM = 2622;
	static final int FRAME_TRANSFER_OUT_CONFIRM = 2623;
	/** The message frame the quotes app takes for any request it sent lately (CommunicationManager2.isPackageInCheckList). */
	static final int FRAME_MESSAGE = 65520;
	/** The trading app's branch list query (WeituoLogin.sendRequest, reqctrl 1803, mobile=...). */
	static final int FRAME_YYB = 2020;
	/** The trading app's five-level book (StockWDMMView.request: 2205, page 1211, stockcode=...). */
	static final int FRAME_FIVE_LEVELS = 2205;

	static final int PAGE_BANK_TO_STOCK = 1826;
	static final int PAGE_STOCK_TO_BANK = 1828;
	static final int PAGE_TRANSFERS = 1829;

	static final int PAGE_LOGIN = 1803;
	/** The trading menu's (WeituoHost) re-login (2602/1989, reqctrl 2020). */
	static final int PAGE_RELOGIN = 1989;
	/** The quotes app's password pages (WeiTuoRevisePassword: 2613 page 1814, 2614 page 1815). */
	static final int PAGE_PASSWORD = 1814;
	static final int PAGE_COMM_PASSWORD = 1815;
	static final int PAGE_CAPITAL = 1807;
	static final int PAGE_POSITIONS = 1808;

	static final int[] PAGES = { 1803, 1804, 1805, 1806, 1807, 1808, 1810, 1811, 1814, 1815, 1817, 1820, 1821, 1822,
			1824, 1826, 1828, 1829, 1830, 1831, 1989 };

	/** Text codes the pages act on. */
	static final int CODE_PLAIN = 0;
	static final int CODE_LOGGED_OUT = 3000;
	static final int CODE_CONFIRM_ORDER = 3016;
	static final int CODE_CONFIRM_CANCEL = 3024;
	/** A cancel's outcome (done 3008, refused 3009): WithDrawals alerts it and refreshes its list on dismissal. */
	static final int CODE_CANCEL_DONE = 3008;
	static final int CODE_CANCEL_REFUSED = 3009;
	/** Transfer confirmations: WeiTuoBankToStockLayout (3014), WeiTuoStockToBankLayout (3015). */
	static final int CODE_CONFIRM_TO_BROKER = 3014;
	static final int CODE_CONFIRM_TO_BANK = 3015;
	/** The session ended: WeituoHost asks for the password again (3053 would ask for the account too). */
	static final int CODE_ASK_PASSWORD = 3052;

	// History (WeiTuoHistory), transfer (WeiTuoBankToStockLayout, WeiTuoStockToBankLayout,
	// WeiTuoTransferResult) and password (WeiTuoRevisePassword) fields.
	static final int ID_BEGIN_DATE = 36633;
	static final int ID_END_DATE = 36634;
	static final int ID_DEAL_DATE = 2141;
	static final int ID_DEAL_NO = 2117;
	static final int ID_TRANSFER_AMOUNT = 2110;
	static final int ID_OLD_PASSWORD = 36630;
	static final int ID_NEW_PASSWORD = 36631;
	static final int ID_NEW_PASSWORD_AGAIN = 36632;
	static final int REQ_TO_BROKER = 6011;
	static final int REQ_TO_BANK = 6012;
	static final int REQ_TO_BROKER_CONFIRM = 6013;
	static final int REQ_TO_BANK_CONFIRM = 6014;
	static final int REQ_BANK_BALANCE = 6015;
	private static final String BANKS = "中国工商银行";

	/** A binary login's seqNo (WeituoLoginLayout.sendLoginRequest: 70024; 70034 the new form). */
	static final int SEQ_LOGIN = 70024;
	static final int SEQ_LOGIN_NEW = 70034;

	// Form field and column ids (Transaction, WeituoLoginLayout, the trading tables).
	static final int ID_CODE = 2102;
	static final int ID_NAME = 2103;
	static final int ID_SIDE = 2109;
	static final int ID_STATUS = 2105;
	static final int ID_ORDER_QTY = 2126;
	static final int ID_ORDER_PRICE = 2127;
	static final int ID_DEAL_QTY = 2128;
	static final int ID_DEAL_PRICE = 2129;
	static final int ID_DEAL_AMOUNT = 2131;
	static final int ID_ORDER_NO = 2135;
	static final int ID_ORDER_TIME = 2140;
	static final int ID_DEAL_TIME = 2142;
	static final int ID_HOLDING = 2117;
	static final int ID_AVAILABLE = 2121;
	static final int ID_COST_PRICE = 2122;
	static final int ID_PRICE = 2124;
	static final int ID_VALUE = 2125;
	static final int ID_PROFIT = 2147;
	static final int ID_PROFIT_PCT = 3616;
	static final int ID_BUY_QTY = 36615;
	static final int ID_SELL_QTY = 36621;
	static final int ID_MAX_BUY = 36614;
	static final int ID_LIMIT_UP = 36616;
	static final int ID_LIMIT_DOWN = 36617;
	static final int ID_SELL_BOOK = 36618;
	static final int ID_BUY_BOOK = 36619;
	static final int ID_MAX_SELL = 36620;
	static final int ID_CASH_AVAILABLE = 36625;
	// As WeiTuoChichangPersonalCapital's labels read them: 36629 股票市值, 36626 冻结资金, 36623 浮动盈亏.
	static final int ID_MARKET_VALUE = 36629;
	static final int ID_FROZEN_CASH = 36626;
	static final int ID_TOTAL_ASSET = 36628;
	static final int ID_TOTAL_PROFIT = 36623;
	static final int ID_BRANCHES = 36609;
	static final int ID_ACCOUNT_TYPES = 36610;
	/** The re-login's fields (SubmitCredentialsClickListener): account (with 3053 only) and password. */
	static final int ID_RELOGIN_ACCOUNT = 36698;
	static final int ID_RELOGIN_PASSWORD = 36699;

	static final int REQ_BUY_QUOTE = 4491;
	static final int REQ_SELL_QUOTE = 4514;
	static final int REQ_BUY = 4507;
	static final int REQ_SELL = 4530;
	static final int REQ_LOGOUT = 2021;
	/** A branch picked on the login page (WeituoLoginLayout.onItemSelected: 36609 the row). */
	static final int REQ_PICK_BRANCH = 4483;

	private static final String BRANCHES = "总部营业部\n北京营业部\n上海营业部";
	private static final String ACCOUNT_TYPES = "资金账号\n客户号";
	private static final String TITLE = "系统信息";

	private static final int[] ORDER_IDS = { ID_NAME, ID_ORDER_TIME, ID_ORDER_PRICE, ID_DEAL_PRICE, ID_ORDER_QTY,
			ID_DEAL_QTY, ID_SIDE, ID_STATUS, ID_CODE, ID_ORDER_NO };
	private static final String[] ORDER_TITLES = { "证券名称", "委托时间", "委托价格", "成交均价", "委托数量", "成交数量", "操作",
			"状态", "证券代码", "合同编号" };
	private static final int[] DEAL_IDS = { ID_NAME, ID_DEAL_TIME, ID_DEAL_PRICE, ID_DEAL_QTY, ID_SIDE,
			ID_DEAL_AMOUNT, ID_CODE, ID_ORDER_NO };
	private static final String[] DEAL_TITLES = { "证券名称", "成交时间", "成交价格", "成交数量", "操作", "成交金额", "证券代码",
			"合同编号" };
	private static final int[] POSITION_IDS = { ID_NAME, ID_VALUE, ID_PROFIT, ID_PROFIT_PCT, ID_HOLDING,
			ID_AVAILABLE, ID_COST_PRICE, ID_PRICE, ID_CODE };
	private static final String[] POSITION_TITLES = { "证券名称", "市值", "盈亏", "盈亏比例", "持仓", "可用", "成本价", "现价",
			"证券代码" };
	private static final int[] CAPITAL_IDS = { ID_CASH_AVAILABLE, ID_MARKET_VALUE, ID_TOTAL_ASSET, ID_TOTAL_PROFIT,
			ID_FROZEN_CASH };
	private static final String[] CAPITAL_TITLES = { "可用资金", "总市值", "总资产", "总盈亏", "冻结资金" };

	private static final int[] HISTORY_IDS = { ID_NAME, ID_DEAL_DATE, ID_DEAL_PRICE, ID_DEAL_QTY, ID_DEAL_NO,
			ID_SIDE, ID_DEAL_AMOUNT, ID_CODE };
	private static final String[] HISTORY_TITLES = { "证券名称", "成交日期", "成交价格", "成交数量", "合同编号", "操作", "成交金额",
			"证券代码" };
	private static final int[] TRANSFER_IDS = { ID_SIDE, ID_TRANSFER_AMOUNT, ID_STATUS };
	private static final String[] TRANSFER_TITLES = { "业务", "金额", "状态" };

	/** What one connection has said to the trading desk. */
	static final class Session {
		Account account;
		/** The branches of the connection's quotes user (BranchDesk), one a line, for the login page. */
		String branches;
		/** The trading app's kept branch records (YybDesk), for its branch query (2020). */
		YybDesk yyb;
		/** An order waiting for its confirm request (2617/2618). */
		Draft draft;
		/** The order numbers of the last cancel list, by row. */
		List<Integer> cancelRows = new ArrayList<>();
		/** The order picked in the cancel list, waiting for 2619. */
		int cancelPick = -1;
		/** A transfer waiting for its confirm (2622 into the account, 2623 out to the bank), in fen. */
		long transferAmount = -1;
		boolean transferToBroker;
		/** The instance of the trading menu (WeituoHost) that asked for its frame, or -1. */
		int menu = -1;
		/** When the last request needing the account came in. */
		long lastUse;
		/** The account whose session ended for idleness, until it logs in again. */
		Account ended;
		/** The requests that came in after the session ended, answered after the re-login. */
		List<Request.Page> held = new ArrayList<>();
		/** The dtkltype of each broker of the last branch list, in its order (the login's field 0 indexes it). */
		List<String> brokerKinds;
	}

	/** An order's fields between the order request and its confirmation. */
	static final class Draft {
		Market.Stock stock;
		boolean buy;
		long price;
		long qty;
	}

	private final Market market;
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	/** A logged-in session with no request for this long ends (a stand-in setting). */
	private volatile long idleMillis = Long.getLong("standin.tradeIdleMillis", 30 * 60 * 1000L);

	TradeDesk(Market market) {
		this.market = market;
	}

	void add(Account account) {
		accounts.put(account.id, account);
	}

	Account account(String id) {
		return accounts.get(id);
	}

	void setIdleMillis(long millis) {
		idleMillis = millis;
	}

	/**
	 * For a request that needs the account: ends the session when it has been idle for longer than
	 * idleMillis; true while it is ended (the request then waits for the re-login).
	 */
	boolean idleEnded(Session session) {
		long now = System.currentTimeMillis();
		if (session.account != null && now - session.lastUse > idleMillis) {
			session.ended = session.account;
			session.account = null;
			session.draft = null;
			session.cancelPick = -1;
		}
		session.lastUse = now;
		return session.ended != null;
	}

	/** The notice that the session ended, to the trading menu when it has asked for its frame, else to the page. */
	static Reply askPassword(Request.Page p, Session session) {
		Reply r = Reply.text(p, CODE_ASK_PASSWORD, "长时间未操作，请重新输入交易密码", "交易已超时退出");
		return session.menu < 0 ? r : new Reply(r.kind, session.menu, FRAME_LOGIN, r.body);
	}

	/** The menu's re-login: the right password (and account, where sent) takes the ended session back. */
	private Reply relogin(Request.Page p, Session session) {
		String id = p.ctrl(ID_RELOGIN_ACCOUNT);
		Account account = id == null ? session.ended : accounts.get(id);
		if (account == null || !account.passwordMatches(Table.nz(p.ctrl(ID_RELOGIN_PASSWORD)))) {
			return Reply.text(p, CODE_ASK_PASSWORD, "交易密码错误，请重新输入", "交易密码错误");
		}
		session.account = account;
		session.ended = null;
		session.lastUse = System.currentTimeMillis();
		return Reply.text(p, CODE_PLAIN, TITLE, "登录成功");
	}

	/** The key a login of this account gets, the same across restarts so a saved key.dat holds. */
	static byte[] keyOf(String accountId) {
		try {
			return MessageDigest.getInstance("MD5").digest(("standin:" + accountId).getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	Collection<byte[]> keys() {
		List<byte[]> keys = new ArrayList<>();
		for (String id : accounts.keySet()) {
			keys.add(keyOf(id));
		}
		return keys;
	}

	/**
	 * The binary login of WeituoLoginLayout.buildLoginPacket: 06 02, then fields of u8 tag,
	 * u16 length, bytes: 0 branch index, 1 account type index, 2 account, 3 password,
	 * 4 communication password, 5 dynamic password. Answered with a key (kind 4) or a text.
	 */
	Reply login(byte[] body, int instance, int frame, Session session) {
		Map<Integer, String> fields = new LinkedHashMap<>();
		int i = 2;
		while (i + 3 <= body.length) {
			int tag = body[i] & 0xFF;
			int len = (body[i + 1] & 0xFF) | ((body[i + 2] & 0xFF) << 8);
			i += 3;
			if (i + len > body.length) {
				break;
			}
			fields.put(Integer.valueOf(tag), new String(body, i, len, StandardCharsets.UTF_8));
			i += len;
		}
		String id = fields.getOrDefault(Integer.valueOf(2), "").trim();
		String password = fields.getOrDefault(Integer.valueOf(3), "");
		Account account = accounts.get(id);
		Request.Page p = new Request.Page();
		p.instance = instance;
		p.frame = frame;
		// The trading app's WeituoLogin (RequestCache.buildLoginData) names its own instance in
		// field 7 of the body; the frame header carries none.
		if (fields.getOrDefault(Integer.valueOf(7), "").matches("\\d+")) {
			p.instance = Integer.parseInt(fields.get(Integer.valueOf(7)));
		}
		if (account == null) {
			session.account = null;
			return Reply.text(p, CODE_PLAIN, TITLE, "资金账号不存在：" + id);
		}
		if (!account.passwordMatches(password)) {
			session.account = null;
			return Reply.text(p, CODE_PLAIN, TITLE, "交易密码错误，请重新输入");
		}
		// A communication password, where the login page sends one or the broker asks for it (dtkltype
		// 2), must be the account's.
		String comm = fields.getOrDefault(Integer.valueOf(4), "");
		String broker = fields.getOrDefault(Integer.valueOf(0), "");
		int at = broker.matches("\\d{1,4}") ? Integer.parseInt(broker) : -1;
		boolean asked = session.brokerKinds != null && at >= 0 && at < session.brokerKinds.size()
				&& "2".equals(session.brokerKinds.get(at));
		if ((asked || !comm.isEmpty()) && !account.commPasswordMatches(comm)) {
			session.account = null;
			return Reply.text(p, CODE_PLAIN, TITLE, "通讯密码错误，请重新输入");
		}
		session.account = account;
		session.draft = null;
		session.cancelPick = -1;
		session.lastUse = System.currentTimeMillis();
		session.ended = null;
		session.held.clear();
		if (account.margin) {
			// A margin account: WeituoLogin takes 3044 as the login and opens the margin first page.
			return Reply.text(p, MarginDesk.CODE_MARGIN_LOGIN, TITLE, "信用账户登录成功");
		}
		return new Reply(Wire.KIND_KEY, p.instance, frame, keyOf(account.id));
	}

	/** The reply for one page of a trading frame, or null when this stand-in doesn't serve it. */
	Reply handle(Request.Page p, Session session) {
		int req = p.reqctrl();
		switch (p.frame) {
		case FRAME_LOGIN_PAGE:
		case FRAME_LOGIN:
			if (p.page == PAGE_RELOGIN) {
				return relogin(p, session);
			}
			// The login page's opening request (2616, reqctrl 1803) gets the spinner lists, their
			// first rows selected (the low byte; 0x08000000 would hide a list, SpinnerAdapterTask);
			// a branch picked (2602, reqctrl 4483, 36609 its row) gets the branch's account types.
			if (req == REQ_PICK_BRANCH) {
				return Reply.controls(p, new Controls().put(ID_ACCOUNT_TYPES, 0, ACCOUNT_TYPES));
			}
			return Reply.controls(p, new Controls().put(ID_BRANCHES, 0, session.branches != null ? session.branches : BRANCHES)
					.put(ID_ACCOUNT_TYPES, 0, ACCOUNT_TYPES));
		case FRAME_YYB:
			return branchList(p, session);
		case FRAME_FIVE_LEVELS: {
			Market.Stock s = market.find(p.get("stockcode"));
			return s == null ? null
					: Reply.controls(p, new Controls().put(ID_SELL_BOOK, 0, book(s, false)).put(ID_BUY_BOOK, 0, book(s, true)));
		}
		case FRAME_MENU:
			if (req == REQ_LOGOUT) {
				session.account = null;
				session.ended = null;
				session.held.clear();
				session.draft = null;
				session.cancelPick = -1;
			} else {
				session.menu = p.instance;
			}
			return Reply.controls(p, new Controls());
		default:
			break;
		}
		if (!isTradeFrame(p.frame)) {
			return null;
		}
		if (session.account == null) {
			return Reply.text(p, CODE_LOGGED_OUT, TITLE, "交易已退出，请重新登录");
		}
		Account account = session.account;
		switch (p.frame) {
		case FRAME_BUY:
		case FRAME_SELL:
			return order(p, session, account);
		case FRAME_CONFIRM_BUY:
		case FRAME_CONFIRM_SELL:
			return confirm(p, session, account);
		case FRAME_CANCEL:
			if (p.get("index") != null) {
				return pickCancel(p, session, account);
			}
			return cancelList(p, session, account);
		case FRAME_CANCEL_CONFIRM:
			return cancel(p, session, account);
		case FRAME_CAPITAL:
			return p.page == PAGE_CAPITAL ? capital(p, account) : positions(p, account);
		case FRAME_ORDERS:
			return Reply.table(p, orderTable(account.orders(false)));
		case FRAME_DEALS:
			return Reply.table(p, dealTable(account.deals()));
		case FRAME_HISTORY:
			return history(p, account);
		case FRAME_PASSWORD:
		case FRAME_COMM_PASSWORD: {
			String refusal = account.changePassword(p.frame == FRAME_COMM_PASSWORD, p.ctrl(ID_OLD_PASSWORD),
					p.ctrl(ID_NEW_PASSWORD), p.ctrl(ID_NEW_PASSWORD_AGAIN));
			if (refusal == null && (p.page == PAGE_PASSWORD || p.page == PAGE_COMM_PASSWORD)) {
				// The quotes app's WeiTuoRevisePassword takes a change as done when the answer comes
				// in the login page's frame 2602; it then opens that page for a new login.
				Reply r = Reply.text(p, CODE_PLAIN, TITLE, (p.frame == FRAME_COMM_PASSWORD ? "通讯" : "交易") + "密码修改成功，请重新登录");
				return new Reply(r.kind, r.instance, FRAME_LOGIN, r.body);
			}
			return Reply.text(p, CODE_PLAIN, TITLE, refusal != null ? "密码修改失败：" + refusal
					: (p.frame == FRAME_COMM_PASSWORD ? "通讯" : "交易") + "密码修改成功");
		}
		case FRAME_TRANSFER:
		case FRAME_TRANSFER_IN_CONFIRM:
		case FRAME_TRANSFER_OUT_CONFIRM:
			return transfer(p, session, account);
		default:
			return null;
		}
	}

	/**
	 * The trading app's branch list as WeituoLogin reads it (XmlRecordParser: a root tag named
	 * wlh_query_yyb, one item a broker; WeituoYybManager.parseAccount: yybname the URL-encoded
	 * branches split on '|'; dtkltype as WeituoLogin.applyLoginMode reads it: 2, this broker's, asks for the
	 * communication password beside the password), GBK text in a plain binary frame.
	 */
	private static Reply branchList(Request.Page p, Session session) {
		String yyb = java.net.URLEncoder.encode(BRANCHES.replace('\n', '|'), StandardCharsets.UTF_8);
		String item = "<item qsid=\"" + p.getInt("qsid", 0) + "\" wtid=\"\" qsname=\"模拟证券\" yybname=\""
				+ yyb + "\" accounttype=\"1\" dtkltype=\"2\" area=\"\" pinyin=\"mnzq\" getzb=\"\" zztype=\"\"/>";
		// With the branches the app added (YybDesk), in the order of its yyblist.
		String body = "<wlh_query_yyb>" + (session.yyb == null ? item : session.yyb.kept(p.get("yyblist"), item))
				+ "</wlh_query_yyb>";
		session.brokerKinds = new ArrayList<>();
		for (Matcher m = Pattern.compile("dtkltype=\"(\\d*)\"").matcher(body); m.find();) {
			session.brokerKinds.add(m.group(1));
		}
		return new Reply(Wire.KIND_BINARY, p.instance, p.frame, body.getBytes(java.nio.charset.Charset.forName("GBK")));
	}

	/** The deals whose date is in the range asked for (yyyyMMdd, both ends included). */
	private Reply history(Request.Page p, Account account) {
		String begin = p.ctrl(ID_BEGIN_DATE);
		String end = p.ctrl(ID_END_DATE);
		Table t = new Table(HISTORY_IDS, HISTORY_TITLES);
		for (Account.Deal d : account.history()) {
			if ((begin != null && d.date.compareTo(begin) < 0) || (end != null && d.date.compareTo(end) > 0)) {
				continue;
			}
			int side = d.buy ? Market.RED : Market.GREEN;
			t.row(new String[] { d.name, d.date, Account.yuan(d.price), Long.toString(d.qty), Integer.toString(d.orderNo),
					d.buy ? "买入" : "卖出", Account.yuan(d.price * d.qty), d.code }, new int[] { Market.WHITE,
					Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, side, Market.WHITE, Market.WHITE });
		}
		return Reply.table(p, t);
	}

	/**
	 * Bank transfers: the pages' fields (1826 into the account, 1828 out to the bank), the bank
	 * balance (6015), a transfer to confirm (6011, 6012) and its confirm (2622 6013, 2623 6014),
	 * and the day's transfers (1829).
	 */
	private Reply transfer(Request.Page p, Session session, Account account) {
		int req = p.reqctrl();
		if (p.frame == FRAME_TRANSFER_IN_CONFIRM || p.frame == FRAME_TRANSFER_OUT_CONFIRM) {
			boolean toBroker = p.frame == FRAME_TRANSFER_IN_CONFIRM;
			long amount = session.transferAmount;
			session.transferAmount = -1;
			if (amount < 0 || session.transferToBroker != toBroker) {
				return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的转账");
			}
			String refusal = account.transfer(toBroker, amount);
			Reply r = Reply.text(p, CODE_PLAIN, TITLE, refusal != null ? "转账失败：" + refusal
					: "转账成功：" + (toBroker ? "银行转证券" : "证券转银行") + Account.yuan(amount) + "元");
			// The confirm's page asks for its fields right after the confirm (BankActionClickListener),
			// so this answer comes after a newer request: it goes in the message frame.
			return new Reply(r.kind, r.instance, FRAME_MESSAGE, r.body);
		}
		switch (req) {
		case REQ_BANK_BALANCE:
			if (!account.bankPasswordMatches(p.ctrl(103)) || !account.passwordMatches(p.ctrl(120))) {
				return Reply.text(p, CODE_PLAIN, TITLE, "银行密码或资金密码错误");
			}
			return Reply.controls(p, new Controls().put(116, 0, BANKS).put(104, 0, "银行余额\n"
					+ Account.yuan(account.bankBalance()) + "\n"));
		case REQ_TO_BROKER:
		case REQ_TO_BANK: {
			boolean toBroker = req == REQ_TO_BROKER;
			String bankPwd = p.ctrl(toBroker ? 96 : 99);
			String tradePwd = p.ctrl(toBroker ? 97 : 100);
			long amount = fen(p.ctrl(toBroker ? 98 : 101));
			if (!account.bankPasswordMatches(bankPwd) || !account.passwordMatches(tradePwd)) {
				return Reply.text(p, CODE_PLAIN, TITLE, "银行密码或交易密码错误");
			}
			if (amount <= 0) {
				return Reply.text(p, CODE_PLAIN, TITLE, "转账金额不正确");
			}
			session.transferAmount = amount;
			session.transferToBroker = toBroker;
			return Reply.text(p, toBroker ? CODE_CONFIRM_TO_BROKER : CODE_CONFIRM_TO_BANK, "转账确认", "银行：" + BANKS
					+ "\n业务：" + (toBroker ? "银行转证券" : "证券转银行") + "\n金额：" + Account.yuan(amount) + "元\n确认要转账吗？");
		}
		default:
			break;
		}
		if (p.page == PAGE_TRANSFERS) {
			return Reply.table(p, transfers(account));
		}
		if (p.page == PAGE_STOCK_TO_BANK) {
			return Reply.controls(p, new Controls().put(118, 0, BANKS).put(99, 0, "").put(100, 0, "").put(101, 0, "")
					.put(102, 0, "可取资金\n" + Account.yuan(account.availableCash()) + "\n"));
		}
		return Reply.controls(p, new Controls().put(116, 0, BANKS).put(96, 0, "").put(97, 0, "").put(98, 0, "")
				.put(103, 0, "").put(120, 0, ""));
	}

	/** The account's bank transfers (also the margin account's transfer records, MarginDesk). */
	static Table transfers(Account account) {
		Table t = new Table(TRANSFER_IDS, TRANSFER_TITLES);
		for (Account.Transfer tr : account.transfers()) {
			t.row(new String[] { tr.toBroker ? "银行转证券" : "证券转银行", Account.yuan(tr.amount), tr.status },
					new int[] { Market.WHITE, Market.WHITE, Market.WHITE });
		}
		return t;
	}

	static boolean isTradeFrame(int frame) {
		switch (frame) {
		case FRAME_BUY:
		case FRAME_SELL:
		case FRAME_CONFIRM_BUY:
		case FRAME_CONFIRM_SELL:
		case FRAME_CANCEL:
		case FRAME_CANCEL_CONFIRM:
		case FRAME_CAPITAL:
		case FRAME_ORDERS:
		case FRAME_DEALS:
		case FRAME_HISTORY:
		case FRAME_PASSWORD:
		case FRAME_COMM_PASSWORD:
		case FRAME_TRANSFER:
		case FRAME_TRANSFER_IN_CONFIRM:
		case FRAME_TRANSFER_OUT_CONFIRM:
			return true;
		default:
			return false;
		}
	}

	/** Buy and sell pages: a quote for the code typed, or an order to confirm. */
	private Reply order(Request.Page p, Session session, Account account) {
		int req = p.reqctrl();
		boolean buy = (req == REQ_BUY || req == REQ_BUY_QUOTE) || (req != REQ_SELL && req != REQ_SELL_QUOTE
				&& p.frame == FRAME_BUY);
		String code = p.ctrl(ID_CODE);
		Market.Stock s = market.find(code);
		if (s == null || s.isIndex() || !market.stocks().contains(s)) {
			return Reply.text(p, CODE_PLAIN, TITLE, "证券代码不存在：" + (code == null ? "" : code));
		}
		if (req == REQ_BUY_QUOTE || req == REQ_SELL_QUOTE) {
			return Reply.controls(p, quote(s, buy, account));
		}
		if (req != REQ_BUY && req != REQ_SELL) {
			return null;
		}
		long price = fen(p.ctrl(ID_ORDER_PRICE));
		long qty = parseLong(p.ctrl(buy ? ID_BUY_QTY : ID_SELL_QTY));
		String refusal = account.refusal(s, buy, price, qty);
		if (refusal != null) {
			session.draft = null;
			return Reply.text(p, CODE_PLAIN, TITLE, refusal);
		}
		Draft draft = new Draft();
		draft.stock = s;
		draft.buy = buy;
		draft.price = price;
		draft.qty = qty;
		session.draft = draft;
		String content = "操作：" + (buy ? "买入" : "卖出") + "\n证券代码：" + s.code + "\n证券名称：" + s.name + "\n委托价格："
				+ Account.yuan(price) + "\n委托数量：" + qty + "\n确认要提交该委托吗？";
		return Reply.text(p, CODE_CONFIRM_ORDER, "委托确认", content);
	}

	/** The buy or sell page's fields for a stock (Transaction.updateQuote). */
	private Controls quote(Market.Stock s, boolean buy, Account account) {
		long last = Math.round(s.last * 100);
		Controls c = new Controls();
		c.field(ID_CODE, "证券代码", s.code);
		c.field(ID_NAME, "证券名称", s.name);
		c.field(ID_LIMIT_UP, "涨停价", Market.fmt2(s.limitUp()));
		c.field(ID_LIMIT_DOWN, "跌停价", Market.fmt2(s.limitDown()));
		c.field(ID_ORDER_PRICE, "委托价格", Market.fmt2(s.last));
		if (buy) {
			c.field(ID_MAX_BUY, "可买数量", Long.toString(account.maxBuy(last)));
		} else {
			c.field(ID_MAX_SELL, "可卖数量", Long.toString(account.sellable(s.code)));
		}
		c.put(ID_SELL_BOOK, 0, book(s, false));
		c.put(ID_BUY_BOOK, 0, book(s, true));
		return c;
	}

	/**
	 * Five levels as FiveGearsTable.parseContent reads them: rows and columns in hex, each on its
	 * line, then per cell its text, a newline, its colour's palette index in hex and a tab.
	 */
	private static String book(Market.Stock s, boolean bids) {
		StringBuilder sb = new StringBuilder("5\n3\n");
		String[] labels = bids ? new String[] { "买一", "买二", "买三", "买四", "买五" }
				: new String[] { "卖五", "卖四", "卖三", "卖二", "卖一" };
		long prev = Math.round(s.prevClose * 100);
		for (int row = 0; row < 5; row++) {
			int level = bids ? row : 4 - row;
			long price = Market.bookPrice(s, bids, level);
			boolean there = price >= 0;
			long hands = Market.bookHands(s, bids, level);
			int colour = price > prev ? 1 : price < prev ? 2 : 0;
			cell(sb, labels[row], 0);
			cell(sb, there ? Account.yuan(price) : "--", there ? colour : 0);
			cell(sb, there ? Long.toString(hands) : "--", 0);
		}
		return sb.toString();
	}

	private static void cell(StringBuilder sb, String text, int paletteIndex) {
		sb.append(text).append('\n').append(Integer.toHexString(paletteIndex)).append('\t');
	}

	/** WeiTuoConfirm's confirm (2617 reqctrl 2001, or 2618 reqctrl 4626): the order goes in. */
	private Reply confirm(Request.Page p, Session session, Account account) {
		Draft draft = session.draft;
		session.draft = null;
		if (draft == null) {
			return Reply.text(p, CODE_PLAIN, TITLE, "没有待确认的委托");
		}
		String refusal = account.refusal(draft.stock, draft.buy, draft.price, draft.qty);
		if (refusal != null) {
			return Reply.text(p, CODE_PLAIN, TITLE, refusal);
		}
		Account.Order o = account.place(draft.stock, draft.buy, draft.price, draft.qty);
		String state = o.isOpen() ? "，未成交" : "，已成交，成交价格" + Account.yuan(o.filledPrice);
		return Reply.text(p, CODE_PLAIN, TITLE, "委托已提交，合同编号：" + o.no + state);
	}

	/** The cancel page's list: the open orders. */
	private Reply cancelList(Request.Page p, Session session, Account account) {
		List<Account.Order> open = account.orders(true);
		session.cancelRows.clear();
		for (Account.Order o : open) {
			session.cancelRows.add(Integer.valueOf(o.no));
		}
		if (open.isEmpty()) {
			// WeituoChedan clears its list on a text starting with this.
			return Reply.text(p, CODE_PLAIN, TITLE, "没有撤单信息");
		}
		return Reply.table(p, orderTable(open));
	}

	/** A row picked in the cancel list (index=N): asks for the confirmation page 2619. */
	private Reply pickCancel(Request.Page p, Session session, Account account) {
		int index = p.getInt("index", -1);
		if (index < 0 || index >= session.cancelRows.size()) {
			return Reply.text(p, CODE_PLAIN, TITLE, "请选择要撤销的委托");
		}
		Account.Order o = account.order(session.cancelRows.get(index).intValue());
		if (o == null || !o.isOpen()) {
			return Reply.text(p, CODE_PLAIN, TITLE, "该委托已不能撤单");
		}
		session.cancelPick = o.no;
		String content = "合同编号：" + o.no + "\n证券代码：" + o.code + "\n证券名称：" + o.name + "\n操作：" + (o.buy ? "买入" : "卖出")
				+ "\n委托价格：" + Account.yuan(o.price) + "\n委托数量：" + o.qty + "\n确认要撤销该委托吗？";
		return Reply.text(p, CODE_CONFIRM_CANCEL, "撤单确认", content);
	}

	/** WeituoChedanConfirm's confirm (2619 reqctrl 4630): the picked order is cancelled. */
	private Reply cancel(Request.Page p, Session session, Account account) {
		int no = session.cancelPick;
		session.cancelPick = -1;
		if (no < 0) {
			return Reply.text(p, CODE_CANCEL_REFUSED, TITLE, "没有待确认的撤单");
		}
		if (!account.cancel(no)) {
			return Reply.text(p, CODE_CANCEL_REFUSED, TITLE, "撤单失败：该委托已不能撤单");
		}
		return Reply.text(p, CODE_CANCEL_DONE, TITLE, "撤单成功，合同编号：" + no);
	}

	private Reply capital(Request.Page p, Account account) {
		long value = 0;
		long profit = 0;
		for (Account.Position pos : account.positions()) {
			Market.Stock s = market.find(pos.code);
			long v = Math.round(s.last * 100) * pos.qty;
			value += v;
			profit += v - pos.cost;
		}
		long total = account.cash() + value;
		Table t = new Table(CAPITAL_IDS, CAPITAL_TITLES);
		t.row(new String[] { Account.yuan(account.availableCash()), Account.yuan(value), Account.yuan(total),
				Account.yuan(profit), Account.yuan(account.cash() - account.availableCash()) },
				new int[] { Market.WHITE, Market.WHITE, Market.WHITE, tone(profit), Market.WHITE });
		return Reply.table(p, t);
	}

	private Reply positions(Request.Page p, Account account) {
		Table t = new Table(POSITION_IDS, POSITION_TITLES);
		for (Account.Position pos : account.positions()) {
			Market.Stock s = market.find(pos.code);
			long last = Math.round(s.last * 100);
			long value = last * pos.qty;
			long profit = value - pos.cost;
			String pct = pos.cost == 0 ? "--" : Market.fmt2(profit * 100.0 / pos.cost) + "%";
			String costPrice = pos.qty == 0 ? "--" : String.format(Locale.ROOT, "%.3f", pos.cost / 100.0 / pos.qty);
			int tone = tone(profit);
			t.row(new String[] { pos.name, Account.yuan(value), Account.yuan(profit), pct, Long.toString(pos.qty),
					Long.toString(pos.available), costPrice, Account.yuan(last), pos.code }, new int[] { Market.WHITE,
					Market.WHITE, tone, tone, Market.WHITE, Market.WHITE, Market.WHITE, Market.trend(s.last, s.prevClose),
					Market.WHITE });
		}
		return Reply.table(p, t);
	}

	private static Table orderTable(List<Account.Order> orders) {
		Table t = new Table(ORDER_IDS, ORDER_TITLES);
		for (Account.Order o : orders) {
			int side = o.buy ? Market.RED : Market.GREEN;
			t.row(new String[] { o.name, o.time, Account.yuan(o.price),
					o.filledQty == 0 ? "0.00" : Account.yuan(o.filledPrice), Long.toString(o.qty),
					Long.toString(o.filledQty), o.buy ? "买入" : "卖出", o.status, o.code, Integer.toString(o.no) },
					new int[] { Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, Market.WHITE, side,
							Market.WHITE, Market.WHITE, Market.WHITE });
		}
		return t;
	}

	private static Table dealTable(List<Account.Deal> deals) {
		Table t = new Table(DEAL_IDS, DEAL_TITLES);
		for (Account.Deal d : deals) {
			int side = d.buy ? Market.RED : Market.GREEN;
			t.row(new String[] { d.name, d.time, Account.yuan(d.price), Long.toString(d.qty), d.buy ? "买入" : "卖出",
					Account.yuan(d.price * d.qty), d.code, Integer.toString(d.orderNo) }, new int[] { Market.WHITE,
					Market.WHITE, Market.WHITE, Market.WHITE, side, Market.WHITE, Market.WHITE, Market.WHITE });
		}
		return t;
	}

	private static int tone(long v) {
		return v > 0 ? Market.RED : v < 0 ? Market.GREEN : Market.WHITE;
	}

	/** A price as typed ("12.3") in fen; -1 when it isn't one. */
	static long fen(String s) {
		if (s == null) {
			return -1;
		}
		try {
			return new BigDecimal(s.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP)
					.longValueExact();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static long parseLong(String s) {
		if (s == null) {
			return -1;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
