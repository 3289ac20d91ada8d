// Part of the stand-in for the app's quote and trade servers (standin.server.StandInServer), on loopback only.
package standin.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One trading account: cash, positions, today's orders and deals. Money is held in fen (1/100
 * yuan). An order freezes what it needs; a limit order that meets the day's last price fills at
 * once at that price, any other stays open until cancelled. Shares bought today can't be sold
 * today (T+1).
 */
final class Account {
	static final String STATUS_OPEN = "已报";
	static final String STATUS_FILLED = "已成";
	static final String STATUS_CANCELLED = "已撤";

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	static final class Position {
		String code;
		String name;
		long qty;
		/** Shares that may be sold now: held before today and not in an open sell order. */
		long available;
		/** What the shares held cost, fees included, in fen. */
		long cost;
	}

	static final class Order {
		int no;
		String code;
		String name;
		boolean buy;
		long price;
		long qty;
		long filledQty;
		long filledPrice;
		/** Fen frozen for an open buy order. */
		long frozen;
		/** A buy whose shares go back to their lender once bought (MarginDesk: buy to return). */
		boolean returns;
		String status;
		String time;

		boolean isOpen() {
			return STATUS_OPEN.equals(status);
		}

		Order copy() {
			Order c = new Order();
			c.no = no;
			c.code = code;
			c.name = name;
			c.buy = buy;
			c.price = price;
			c.qty = qty;
			c.filledQty = filledQty;
			c.filledPrice = filledPrice;
			c.frozen = frozen;
			c.returns = returns;
			c.status = status;
			c.time = time;
			return c;
		}
	}

	static final class Deal {
		int orderNo;
		String code;
		String name;
		boolean buy;
		long price;
		long qty;
		String time;
		/** yyyyMMdd */
		String date;
	}

	/** One move of cash between the account and its bank. */
	static final class Transfer {
		String time;
		boolean toBroker;
		long amount;
		String status;
	}

	final String id;
	private String password;
	private String commPassword;
	private String bankPassword;
	/** A margin (credit) account: its login opens the margin pages (MarginDesk). */
	boolean margin;
	private long bank;
	private final List<Transfer> transfers = new ArrayList<>();
	private long cash;
	private long frozen;
	private final Map<String, Position> positions = new LinkedHashMap<>();
	private final List<Order> orders = new ArrayList<>();
	private final List<Deal> deals = new ArrayList<>();
	private int nextOrderNo = 1001;

	Account(String id, String password, long cashFen) {
		this.id = id;
		this.password = password;
		this.commPassword = password;
		this.cash = cashFen;
	}

	/** The bank account linked to this one: its password and balance in fen. */
	synchronized void linkBank(String password, long balanceFen) {
		bankPassword = password;
		bank = balanceFen;
	}

	synchronized boolean bankPasswordMatches(String given) {
		return bankPassword != null && bankPassword.equals(given);
	}

	synchronized long bankBalance() {
		return bank;
	}

	/**
	 * Moves cash between the bank and the account; null when done, else why not. Money leaving
	 * the account may only be its free cash.
	 */
	synchronized String transfer(boolean toBroker, long amount) {
		if (amount <= 0) {
			return "转账金额不正确";
		}
		if (toBroker ? amount > bank : amount > availableCash()) {
			return toBroker ? "银行余额不足：余额" + yuan(bank) + "元" : "可取资金不足：可取" + yuan(availableCash()) + "元";
		}
		bank += toBroker ? -amount : amount;
		cash += toBroker ? amount : -amount;
		Transfer t = new Transfer();
		t.time = LocalTime.now().format(TIME);
		t.toBroker = toBroker;
		t.amount = amount;
		t.status = "成功";
		transfers.add(t);
		return null;
	}

	/**
	 * Pays out of the free cash (a fund purchase), or takes money back in when amount is negative
	 * (a redemption, a cancelled purchase); null when done, else why not.
	 */
	synchronized String pay(long amount) {
		if (amount > availableCash()) {
			return "可用资金不足：需要" + yuan(amount) + "元，可用" + yuan(availableCash()) + "元";
		}
		cash -= amount;
		return null;
	}

	synchronized List<Transfer> transfers() {
		return new ArrayList<>(transfers);
	}

	/** Changes the trading (comm false) or communication password; null when done, else why not. */
	synchronized String changePassword(boolean comm, String old, String fresh, String again) {
		if (!(comm ? commPassword : password).equals(old)) {
			return "原密码错误";
		}
		if (fresh == null || fresh.length() != 6 || !fresh.chars().allMatch(Character::isDigit)) {
			return "新密码必须是6位数字";
		}
		if (!fresh.equals(again)) {
			return "两次输入的新密码不一致";
		}
		if (comm) {
			commPassword = fresh;
		} else {
			password = fresh;
		}
		return null;
	}

	/** A holding from before today, so all of it may be sold. */
	synchronized void hold(Market.Stock s, long qty, long costFen) {
		Position p = new Position();
		p.code = s.code;
		p.name = s.name;
		p.qty = qty;
		p.available = qty;
		p.cost = costFen;
		positions.put(s.code, p);
	}

	synchronized boolean passwordMatches(String given) {
		return password.equals(given);
	}

	synchronized boolean commPasswordMatches(String given) {
		return commPassword.equals(given);
	}

	/** Cash lent to the account or paid back by it (MarginDesk: financing, short sales, repayment), in fen. */
	synchronized void addCash(long fen) {
		cash += fen;
	}

	/** Moves qty shares of s with their share of the cost to another account of the customer (MarginDesk: collateral in and out); why not, or null. */
	synchronized String moveShares(Account to, Market.Stock s, long qty) {
		Position p = positions.get(s.code);
		if (p == null || qty <= 0 || qty > p.available) {
			return "可划转数量不足：可划转" + (p == null ? 0 : p.available) + "股";
		}
		long cost = p.cost * qty / p.qty;
		p.qty -= qty;
		p.available -= qty;
		p.cost -= cost;
		if (p.qty == 0) {
			positions.remove(s.code);
		}
		to.receiveShares(s, qty, cost);
		return null;
	}

	private synchronized void receiveShares(Market.Stock s, long qty, long cost) {
		Position p = positions.get(s.code);
		if (p == null) {
			hold(s, 0, 0);
			p = positions.get(s.code);
		}
		p.qty += qty;
		p.available += qty;
		p.cost += cost;
	}

	synchronized long cash() {
		return cash;
	}

	synchronized long availableCash() {
		return cash - frozen;
	}

	synchronized List<Position> positions() {
		List<Position> copy = new ArrayList<>();
		for (Position p : positions.values()) {
			Position c = new Position();
			c.code = p.code;
			c.name = p.name;
			c.qty = p.qty;
			c.available = p.available;
			c.cost = p.cost;
			copy.add(c);
		}
		return copy;
	}

	synchronized long sellable(String code) {
		Position p = positions.get(code);
		return p == null ? 0 : p.available;
	}

	/** Commission 0.03 %, at least 5 yuan; a sale also pays 0.1 % stamp duty. */
	static long fee(long amount, boolean buy) {
		long commission = Math.max(500, (amount * 3 + 9999) / 10000);
		long stamp = buy ? 0 : (amount + 999) / 1000;
		return commission + stamp;
	}

	/** The most shares, in lots of 100, that the free cash buys at the price. */
	synchronized long maxBuy(long price) {
		if (price <= 0) {
			return 0;
		}
		long lots = availableCash() / (price * 100);
		while (lots > 0 && lots * 100 * price + fee(lots * 100 * price, true) > availableCash()) {
			lots--;
		}
		return lots * 100;
	}

	/** Why the order can't be taken, or null when it can. */
	synchronized String refusal(Market.Stock s, boolean buy, long price, long qty) {
		if (s == null || s.isIndex()) {
			return "证券代码不存在";
		}
		if (qty <= 0) {
			return "委托数量不正确";
		}
		if (buy && qty % 100 != 0) {
			return "买入数量必须是100股的整数倍";
		}
		long up = Math.round(s.limitUp() * 100);
		long down = Math.round(s.limitDown() * 100);
		if (price <= 0 || price > up || price < down) {
			return "委托价格超出涨跌停范围（" + Market.fmt2(down / 100.0) + "-" + Market.fmt2(up / 100.0) + "）";
		}
		if (buy) {
			long need = price * qty + fee(price * qty, true);
			if (need > availableCash()) {
				return "可用资金不足：需要" + yuan(need) + "元，可用" + yuan(availableCash()) + "元";
			}
		} else if (qty > sellable(s.code)) {
			return "可卖数量不足：可卖" + sellable(s.code) + "股";
		}
		return null;
	}

	/** Takes an order that refusal() passed, and fills it at once when it meets the last price. */
	synchronized Order place(Market.Stock s, boolean buy, long price, long qty) {
		return place(s, buy, price, qty, false);
	}

	/** As place, for a buy whose shares go back to their lender once bought (returns). */
	synchronized Order place(Market.Stock s, boolean buy, long price, long qty, boolean returns) {
		Order o = new Order();
		o.returns = returns;
		o.no = nextOrderNo++;
		o.code = s.code;
		o.name = s.name;
		o.buy = buy;
		o.price = price;
		o.qty = qty;
		o.status = STATUS_OPEN;
		o.time = LocalTime.now().format(TIME);
		if (buy) {
			o.frozen = price * qty + fee(price * qty, true);
			frozen += o.frozen;
		} else {
			positions.get(s.code).available -= qty;
		}
		orders.add(o);
		long last = Math.round(s.last * 100);
		if (buy ? price >= last : price <= last) {
			fill(o, last);
		}
		return o.copy();
	}

	private void fill(Order o, long dealPrice) {
		long amount = dealPrice * o.qty;
		long fee = fee(amount, o.buy);
		if (o.buy) {
			frozen -= o.frozen;
			o.frozen = 0;
			cash -= amount + fee;
			Position p = positions.get(o.code);
			if (p == null && !o.returns) {
				p = new Position();
				p.code = o.code;
				p.name = o.name;
				positions.put(o.code, p);
			}
			if (!o.returns) {
				p.qty += o.qty;
				p.cost += amount + fee;
			}
		} else {
			cash += amount - fee;
			Position p = positions.get(o.code);
			p.cost -= p.cost * o.qty / p.qty;
			p.qty -= o.qty;
			if (p.qty == 0) {
				positions.remove(o.code);
			}
		}
		o.filledQty = o.qty;
		o.filledPrice = dealPrice;
		o.status = STATUS_FILLED;
		Deal d = new Deal();
		d.orderNo = o.no;
		d.code = o.code;
		d.name = o.name;
		d.buy = o.buy;
		d.price = dealPrice;
		d.qty = o.qty;
		d.time = LocalTime.now().format(TIME);
		d.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		deals.add(d);
	}

	/** Cancels an open order and gives back what it froze; false when it isn't open. */
	synchronized boolean cancel(int orderNo) {
		for (Order o : orders) {
			if (o.no == orderNo && o.isOpen()) {
				if (o.buy) {
					frozen -= o.frozen;
					o.frozen = 0;
				} else {
					Position p = positions.get(o.code);
					if (p != null) {
						p.available += o.qty;
					}
				}
				o.status = STATUS_CANCELLED;
				return true;
			}
		}
		return false;
	}

	/** Fills an open order at once at the given price (XinsbDesk: a deal confirmed at the agreed price); false when it isn't open. */
	synchronized boolean fillAt(int orderNo, long dealPrice) {
		for (Order o : orders) {
			if (o.no == orderNo && o.isOpen()) {
				fill(o, dealPrice);
				return true;
			}
		}
		return false;
	}

	synchronized Order order(int orderNo) {
		for (Order o : orders) {
			if (o.no == orderNo) {
				return o.copy();
			}
		}
		return null;
	}

	synchronized List<Order> orders(boolean openOnly) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders) {
			if (!openOnly || o.isOpen()) {
				list.add(o.copy());
			}
		}
		return list;
	}

	synchronized List<Deal> deals() {
		return new ArrayList<>(deals);
	}

	/** Deals of earlier days (the history query): oldest first, before today's. */
	private final List<Deal> past = new ArrayList<>();

	/** Records a deal made days ago, such as the buy of a holding from before today. */
	synchronized void pastDeal(Market.Stock s, boolean buy, long price, long qty, int daysAgo) {
		Deal d = new Deal();
		d.orderNo = past.size() + 1;
		d.code = s.code;
		d.name = s.name;
		d.buy = buy;
		d.price = price;
		d.qty = qty;
		d.time = "10:00:00";
		d.date = LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE);
		past.add(d);
	}

	/** Every deal, earlier days' and today's. */
	synchronized List<Deal> history() {
		List<Deal> all = new ArrayList<>(past);
		all.addAll(deals);
		return all;
	}

	static String yuan(long fen) {
		return Market.fmt2(fen / 100.0);
	}
}
