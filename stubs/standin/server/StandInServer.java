// A stand-in for the app's quote and trade servers, on loopback only (127.0.0.1), speaking the app's own protocol.
package standin.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Listens on 127.0.0.1 and serves each connection on its own thread: the session open, the
 * trading app's heartbeat, the quote pages (frame 2238: tables, curves, five-level book) from a
 * market of a few dozen stocks and a few indexes, the stock list sync and watch list, the quotes
 * account login and auth service (one user it starts with, more registered over HTTP), and the
 * trading pages from one account with cash, positions and a linked bank balance whose orders,
 * deals, cancels, transfers and password changes really change it. A small HTTP server beside it
 * (HttpDesk, port 18080 as the app's settings name it) serves news, F10, logos, the update check
 * and the register page.
 * <p>
 * Run on its own: {@code java -cp target/classes standin.server.StandInServer [port]}.
 */
public final class StandInServer {
	/** The port src/main/assets/address.xml names. */
	public static final int DEFAULT_PORT = 19528;
	/** The trading account it holds: account and password for the trade login. */
	public static final String ACCOUNT = "88001234";
	public static final String PASSWORD = "123456";
	/** Its cash before any order, in yuan. */
	public static final long START_CASH_YUAN = 100000;
	/** The linked bank account: its password and balance before any transfer, in yuan. */
	public static final String BANK_PASSWORD = "888888";
	public static final long START_BANK_YUAN = 50000;
	/** The quotes account it starts with (Login, LoginQSNew): user name, password, bound mobile. */
	public static final String QUOTES_USER = "13800138000";
	public static final String QUOTES_PASSWORD = "123456";
	/** The margin (credit) account (MarginDesk), same password; its financing and short-selling limits in yuan. */
	public static final String MARGIN_ACCOUNT = "88005678";
	public static final long MARGIN_FINANCING_LIMIT_YUAN = 100000;
	public static final long MARGIN_SHORT_LIMIT_YUAN = 50000;

	private final int port;
	private final Market market = new Market();
	private final QuoteDesk quotes = new QuoteDesk(market);
	private final TradeDesk trade = new TradeDesk(market);
	private final AuthDesk auth = new AuthDesk();
	private final BranchDesk branches = new BranchDesk();
	private final YybDesk yyb = new YybDesk(branches);
	private final FundDesk funds = new FundDesk();
	private final XinsbDesk xinsb = new XinsbDesk(market);
	private final BankDesk banks = new BankDesk();
	private final RepurchaseDesk repurchase = new RepurchaseDesk();
	private final JhlcDesk jhlc = new JhlcDesk();
	private final MarginDesk margin = new MarginDesk(market);
	private final HttpDesk http;
	private final Set<Integer> knownPages;
	private final Set<Connection> connections = Collections.synchronizedSet(new LinkedHashSet<>());
	private volatile boolean verbose;
	private volatile ServerSocket serverSocket;
	private Thread acceptor;

	public StandInServer() {
		this(DEFAULT_PORT);
	}

	/** port 0 takes any free port; getPort() tells which once started. */
	public StandInServer(int port) {
		this.port = port;
		// With port 0 (any free port) the HTTP side takes any free port too.
		this.http = new HttpDesk(market, auth, port == 0 ? 0 : HttpDesk.DEFAULT_PORT);
		auth.add(new AuthDesk.User(QUOTES_USER, QUOTES_PASSWORD, QUOTES_USER));
		Account account = new Account(ACCOUNT, PASSWORD, START_CASH_YUAN * 100);
		account.hold(market.find("600036"), 1000, 1120000);
		account.hold(market.find("000858"), 500, 1550000);
		account.linkBank(BANK_PASSWORD, START_BANK_YUAN * 100);
		// The buys of those holdings on earlier days, for the history query.
		account.pastDeal(market.find("000858"), true, 3100, 500, 20);
		account.pastDeal(market.find("600036"), true, 1120, 1000, 12);
		trade.add(account);
		funds.open(account);
		xinsb.open(account);
		repurchase.open(account);
		jhlc.open(account);
		Account credit = new Account(MARGIN_ACCOUNT, PASSWORD, START_CASH_YUAN * 100);
		credit.hold(market.find("600036"), 2000, 2360000);
		credit.hold(market.find("000858"), 500, 1550000);
		credit.linkBank(BANK_PASSWORD, START_BANK_YUAN * 100);
		margin.open(credit, account, MARGIN_FINANCING_LIMIT_YUAN * 100, MARGIN_SHORT_LIMIT_YUAN * 100);
		margin.financed(credit, market.find("601318"), 300, 1113000, 20);
		trade.add(credit);
		Set<Integer> pages = new HashSet<>();
		for (int p : QuoteDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : TradeDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : AuthDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : BranchDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : BankDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : RepurchaseDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : FundDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : MarginDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : XinsbDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		for (int p : JhlcDesk.PAGES) {
			pages.add(Integer.valueOf(p));
		}
		knownPages = Collections.unmodifiableSet(pages);
	}

	/** The version the update check (HttpDesk, /update/gphoneappversion.txt) offers from now on. */
	public void offerAppVersion(String version) {
		http.offerVersion(version);
	}

	/**
	 * A logged-in trading session with no request for this long ends, and its next request asks for
	 * the password again (default 30 minutes, or the property standin.tradeIdleMillis).
	 */
	public void endTradingAfterIdle(long millis) {
		trade.setIdleMillis(millis);
	}

	/** Prints one line per request to standard error. */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public synchronized void start() throws IOException {
		if (serverSocket != null) {
			return;
		}
		ServerSocket ss = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		serverSocket = ss;
		acceptor = new Thread(() -> acceptLoop(ss), "standin-accept-" + ss.getLocalPort());
		acceptor.setDaemon(true);
		acceptor.start();
		log("listening on " + ss.getInetAddress().getHostAddress() + ":" + ss.getLocalPort());
		try {
			http.start();
			log("http on 127.0.0.1:" + http.getPort());
		} catch (IOException e) {
			log("http port " + http.getPort() + " not taken: " + e.getMessage());
		}
	}

	public synchronized void stop() {
		ServerSocket ss = serverSocket;
		serverSocket = null;
		if (ss == null) {
			return;
		}
		http.stop();
		try {
			ss.close();
		} catch (IOException e) {
			// closing anyway
		}
		Connection[] open;
		synchronized (connections) {
			open = connections.toArray(new Connection[0]);
		}
		for (Connection c : open) {
			c.close();
		}
		try {
			acceptor.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		acceptor = null;
	}

	public boolean isRunning() {
		return serverSocket != null;
	}

	/** The port it listens on: the one asked for, or the one taken for port 0. */
	public int getPort() {
		ServerSocket ss = serverSocket;
		return ss != null ? ss.getLocalPort() : port;
	}

	private void acceptLoop(ServerSocket ss) {
		while (!ss.isClosed()) {
			Socket s;
			try {
				s = ss.accept();
			} catch (IOException e) {
				break;
			}
			Connection c = new Connection(this, s);
			connections.add(c);
			Thread t = new Thread(c, "standin-conn-" + s.getPort());
			t.setDaemon(true);
			t.start();
		}
	}

	void closed(Connection c) {
		connections.remove(c);
	}

	/** Stops the HTTP side only, as when that server is down; the quote and trade side keeps serving. */
	public void stopHttp() {
		http.stop();
	}

	/** The HTTP port (news, F10, logos, update check). */
	public int getHttpPort() {
		return http.getPort();
	}

	QuoteDesk quotes() {
		return quotes;
	}

	AuthDesk auth() {
		return auth;
	}

	BranchDesk branches() {
		return branches;
	}

	YybDesk yyb() {
		return yyb;
	}

	TradeDesk trade() {
		return trade;
	}

	BankDesk banks() {
		return banks;
	}

	RepurchaseDesk repurchase() {
		return repurchase;
	}

	XinsbDesk xinsb() {
		return xinsb;
	}

	JhlcDesk jhlc() {
		return jhlc;
	}

	FundDesk funds() {
		return funds;
	}

	MarginDesk margin() {
		return margin;
	}

	Set<Integer> knownPages() {
		return knownPages;
	}

	void log(String line) {
		if (verbose) {
			System.err.println("[standin] " + line);
		}
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = DEFAULT_PORT;
		if (args.length > 0) {
			try {
				port = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) {
				System.err.println("usage: java -cp target/classes standin.server.StandInServer [port]");
				System.exit(2);
			}
		}
		StandInServer server = new StandInServer(port);
		server.setVerbose(true);
		server.start();
		System.out.println("stand-in server on 127.0.0.1:" + server.getPort() + "; trade account " + ACCOUNT
				+ " password " + PASSWORD + "; Ctrl-C stops it");
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		Thread.currentThread().join();
	}
}
