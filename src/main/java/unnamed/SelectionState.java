package unnamed;

import java.util.HashMap;

/**
 * The trading session's shared state: whether the user is logged in and with which account, the
 * stock and direction handed over from the quotes app (or chosen on a page) for the order page to
 * open with, and the flags the activity and pages set for one another.
 */
public class SelectionState {

	private boolean loggedIn;
	private int loginType;
	private String account;
	/** Set while the activity goes to the landscape page, so leaving it is not taken as a quit. */
	private boolean refreshing;
	/** The hand-over from the quotes app: its ':' separated fields, the stock, buy or sell. */
	private String[] parts;
	private NamedValue stock;
	private boolean buy;
	private String buyCode;
	private String sellCode;
	private boolean pending;
	private boolean subscribed;
	private boolean marketOrderChecked;
	private HashMap marketMap;
	private boolean checked;
	private boolean mobileSynced;
	private boolean userSynced;

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * isLogin, isReady and isAuthenticated all read the same flag as isLoggedIn.
	 */
	public boolean isLogin() { return isLoggedIn(); }

	public boolean isReady() { return isLoggedIn(); }

	public boolean isAuthenticated() { return isLoggedIn(); }

	public void setLogin(boolean loggedIn) { setLoggedIn(loggedIn); }

	/**
	 * A logged-in session is closed after the quit timeout.
	 */
	public boolean shouldQuit() { return isLoggedIn(); }

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	/**
	 * Reports the refreshing flag, set while the activity goes to the landscape page.
	 */
	public boolean isOffline() {
		return refreshing;
	}

	public void setParts(String[] parts) {
		this.parts = parts;
	}

	/**
	 * Only stores the array it is given.
	 */
	public void update(String[] parts) { setParts(parts); }

	public void setStock(NamedValue stock) {
		this.stock = stock;
	}

	/**
	 * Both set the one stock that getSelectedValue and getPendingItem return.
	 */
	public void setSelectedStock(NamedValue stock) { setStock(stock); }

	public void setCurrentStock(NamedValue stock) { setStock(stock); }

	public NamedValue getSelectedValue() {
		return stock;
	}

	public NamedValue getPendingItem() { return getSelectedValue(); }

	/**
	 * Whether the handed-over stock is to be bought (the buy page) rather than sold.
	 */
	public void setBuyFlag(boolean buy) {
		this.buy = buy;
	}

	/**
	 * Sets the buy flag, which isTransfer and isSecondaryMode read back.
	 */
	public void setReadOnly(boolean buy) { setBuyFlag(buy); }

	public boolean isTransfer() {
		return buy;
	}

	public boolean isSecondaryMode() { return isTransfer(); }

	public void setBuyCode(String code) {
		this.buyCode = code;
	}

	public void setSellCode(String code) {
		this.sellCode = code;
	}

	/**
	 * Both only store the code.
	 */
	public void queryBuyLimit(String code) { setBuyCode(code); }

	public void querySellLimit(String code) { setSellCode(code); }

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean isSubscribed() {
		return subscribed;
	}

	public void setSubscribed(boolean subscribed) {
		this.subscribed = subscribed;
	}

	public boolean isMarketOrderChecked() {
		return marketOrderChecked;
	}

	public void setMarketOrderChecked(boolean checked) {
		this.marketOrderChecked = checked;
	}

	/** The margin markets' names by index, from the margin first page. */
	public void setMarketMap(HashMap marketMap) {
		this.marketMap = marketMap;
	}

	/**
	 * The map given to setMarketMap, null until then.
	 */
	public HashMap getConfigMap() {
		return marketMap;
	}

	/** Whether the bind-mobile check is still running. */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Reads the flag set by setMobileSynced.
	 */
	public boolean isMobileBound() {
		return mobileSynced;
	}

	public void setMobileSynced(boolean synced) {
		this.mobileSynced = synced;
	}

	public void setUserSynced(boolean synced) {
		this.userSynced = synced;
	}
}
