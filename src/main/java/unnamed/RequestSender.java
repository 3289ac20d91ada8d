/*
 * Works as a static registry and forwarding layer. AppFrame calls register, and afterwards any
 * code reaches the window, settings, selection, database and pages through static getters without
 * holding references. Messages go to RequestDispatcher, and text or byte requests go to the bound
 * CommunicationService; they are dropped silently while none is bound. Each alternate name
 * forwards to one method. Getters return null after clear, and the stock database helpers assume
 * register has run.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.duliweituo.plat.android.CommunicationService;

/**
 * Static hub of the trading app: holds what AppFrame registers (window, settings, item table,
 * selection state, database, page factory), the bound CommunicationService and the remote service
 * of the quotes app, sends requests through the service and routes messages to RequestDispatcher.
 */
public class RequestSender {
	/** Request type of a plain text request (the 4th int of sendRequestWithType). */
	private static final int TEXT_REQUEST = 65536;

	/**
	 * These fields live as long as the process; clear resets the registered ones so the window and
	 * its activity can be released.
	 */
	private static AppWindow window;
	private static ResourceLoader settings;
	private static ItemTable itemTable;
	private static FlagHolder flagHolder;
	private static SelectionState selection;
	private static StockRepository database;
	private static PageFactory pageFactory;
	private static HqClientHelper quoteHelper;
	private static CommunicationService service;
	private static IRemoteService remoteService;

	private static SingleItem currentPage;
	/**
	 * -1 means no trading page is in front. activatePage and clearActivePage change it, and
	 * isForeground reads it.
	 */
	private static int activePageId = -1;
	private static boolean resumed;
	private static boolean background;

	/**
	 * Every stored reference is replaced at once, so a later register points all getters at the
	 * new objects.
	 */
	public static void register(ResourceLoader resourceLoader, ItemTable table, AppWindow frame,
			FrameGroupTable groupTable, FlagHolder flags, DataCache dataCache,
			SelectionState selectionState, UpdateManager updateManager, FrameHelper helper,
			StockRepository db, PageFactory factory, ServiceHelper serviceHelper,
			HqClientHelper hqClientHelper) {
		settings = resourceLoader;
		itemTable = table;
		window = frame;
		flagHolder = flags;
		selection = selectionState;
		database = db;
		pageFactory = factory;
		quoteHelper = hqClientHelper;
	}

	public static void setWindow(AppWindow frame) {
		window = frame;
	}

	public static void setService(CommunicationService communicationService) {
		service = communicationService;
	}

	public static void bind(IRemoteService remote) {
		remoteService = remote;
	}

	/**
	 * Drops every registered object; called at the end of AppFrame.exitApp.
	 */
	public static void clear() {
		// remoteService and the background and resumed flags are not reset here; only the frame's
		// objects and the page pointers are.
		window = null;
		settings = null;
		itemTable = null;
		flagHolder = null;
		selection = null;
		database = null;
		pageFactory = null;
		quoteHelper = null;
		service = null;
		currentPage = null;
		activePageId = -1;
	}

	/**
	 * Releases the trading frame (network, database, listeners); the caller then ends the process.
	 * It is the frame of the trading Hexin: when message 7 closed the window, the holder has
	 * already let it go, and a new frame from the holder would have nothing to release.
	 */
	public static void shutdown() {
		// Without a window, or when its activity is not a Hexin, frame stays null and nothing is
		// released.
		android.app.Activity activity = window != null ? window.getActivity() : null;
		AppFrameBase frame = activity instanceof com.evtanix.duliweituo.plat.android.Hexin
				? com.evtanix.duliweituo.plat.android.Hexin.getMainController((com.evtanix.duliweituo.plat.android.Hexin) activity)
				: null;
		if (frame != null)
			frame.exitApp();
	}

	/**
	 * Asks the trading window to quit (message 7 to its handler: release and finish); its
	 * onDestroy then shuts the frame down.
	 */
	public static void exit() {
		// This does not read the window field, so it does not depend on register or clear having
		// run.
		AppFrameHolder.getAppFrame().sendRefreshMessage();
	}

	/**
	 * Set by CommunicationService from the trading Hexin's state: false once it has started,
	 * true once it has stopped.
	 */
	public static void setConnectionFlag(boolean flag) {
		// A value of true makes isForeground return false, whatever page is active.
		background = flag;
	}

	// ---- messages: every name below hands the message to RequestDispatcher

	public static void send(Message2 msg) {
		RequestDispatcher.dispatch(msg);
	}

	public static void dispatch(Message2 msg) { send(msg); }
	public static void sendRequest(Message2 msg) { send(msg); }
	public static void dispatchAction(Message2 msg) { send(msg); }
	public static void sendMessage(Message2 msg) { send(msg); }
	public static void sendAction(Message2 msg) { send(msg); }
	public static void post(Message2 msg) { send(msg); }
	public static void postMessage(Message2 msg) { send(msg); }
	public static void postValueMessage(Message2 msg) { send(msg); }
	public static void executeAction(Message2 msg) { send(msg); }
	public static void sendValueMessage(Message2 msg) { send(msg); }
	public static void sendClearState(Message2 msg) { send(msg); }
	public static void postClearState(Message2 msg) { send(msg); }
	public static void sendClearStateMessage(Message2 msg) { send(msg); }
	public static void postAction(Message2 msg) { send(msg); }
	public static void executeClearAction(Message2 msg) { send(msg); }
	public static void postState(Message2 msg) { send(msg); }
	public static void sendStateMessage(Message2 msg) { send(msg); }
	public static void postPageAction(Message2 msg) { send(msg); }
	public static void postStateMessage(Message2 msg) { send(msg); }

	// ---- requests to the server through CommunicationService

	/**
	 * Text request with its request type, the two flags and the server type; dropped while no
	 * service is bound.
	 */
	private static void sendText(int frameId, int pageId, int instanceId, int requestType,
			String text, boolean wait, boolean shortWait, int serverType) {
		// With no service bound the request is lost; nothing queues or reports it.
		if (service != null)
			service.sendRequestWithType(frameId, pageId, instanceId, requestType, text, wait,
					shortWait, serverType);
	}

	public static void sendRequestWithOptions(int frameId, int pageId, int instanceId, String text,
			boolean wait, boolean shortWait, int serverType) {
		sendText(frameId, pageId, instanceId, TEXT_REQUEST, text, wait, shortWait, serverType);
	}

	public static void sendRequest(int frameId, int pageId, int instanceId, String text,
			boolean wait, boolean shortWait) {
		// Server type 2 is the default for every text request that does not name one.
		sendText(frameId, pageId, instanceId, TEXT_REQUEST, text, wait, shortWait, 2);
	}

	public static void send(int f, int p, int i, String s, boolean b1, boolean b2) { sendRequest(f, p, i, s, b1, b2); }
	public static void sendRequestWithFlags(int f, int p, int i, String s, boolean b1, boolean b2) { sendRequest(f, p, i, s, b1, b2); }

	public static void sendRequestWithParam(int frameId, int pageId, int instanceId,
			int requestType, String text) {
		// Both wait flags are false here; only the request type varies.
		sendText(frameId, pageId, instanceId, requestType, text, false, false, 2);
	}

	public static void sendRequestWithFlag(int f, int p, int i, int t, String s) { sendRequestWithParam(f, p, i, t, s); }

	/**
	 * The (frame, page, instance, text) request that the pages send; the names below are the same
	 * send.
	 */
	public static void request(int frameId, int pageId, int instanceId, String text) {
		sendRequest(frameId, pageId, instanceId, text, false, false);
	}

	public static void sendRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void send(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void dispatch(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendRefreshRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendCtrlRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void postRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendParamRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendPageRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendControl(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void requestWithText(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendQuery(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendUpdateRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void queryData(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void requestPage(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void submitRequest(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendUpdate(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void query(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void submit(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendRequestNow(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void requestImmediately(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void requestData(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void requestPageData(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendRequestDirectly(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void requestDirect(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendRequestWithResult(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendRequestWithParams(int f, int p, int i, String s) { request(f, p, i, s); }
	public static void sendDataRequest(int f, int p, int i, String s) { request(f, p, i, s); }

	public static void sendBytesRequest(int frameId, int pageId, int instanceId, byte[] data,
			int offset, int length, boolean wait, boolean shortWait, boolean flag3, int serverType) {
		// Byte requests follow the same drop-while-unbound rule as text requests. This overload
		// passes a server type, while the sendRequest overload below does not.
		if (service != null)
			service.sendBinaryRequestWithType(frameId, pageId, instanceId, data, offset, length,
					wait, shortWait, flag3, serverType);
	}

	public static void sendRequest(int frameId, int pageId, int instanceId, byte[] data,
			int offset, int length, boolean wait, boolean shortWait, boolean flag3) {
		if (service != null)
			service.sendBinaryRequest(frameId, pageId, instanceId, data, offset, length, wait,
					shortWait, flag3);
	}

	/**
	 * Adds the stock to the watch list and sends request 1401 only when it is not stored yet;
	 * returns false for a null or already stored code.
	 */
	public static boolean sendRequest(int serviceNum, int nOrder, String stockCode, String stockName) {
		// The stock is stored before the request goes out, so a second call with the same code
		// returns false even if no service was bound to send the first request. A registered
		// database is required; otherwise this throws NullPointerException.
		if (stockCode != null && !isSelfStock(stockCode)) {
			database.addSelfStock(stockCode, stockName);
			// The page id is -1 and nOrder is passed as the instance. For the code 600000, the
			// text is "reqctrl=1401" and "stockcode=600000" on two lines.
			request(serviceNum, -1, nOrder, "reqctrl=1401\nstockcode=" + stockCode);
			return true;
		}
		return false;
	}

	// ---- registered objects

	public static AppWindow getAppWindow() {
		return window;
	}

	public static AppWindow getWindow() { return getAppWindow(); }
	public static AppWindow getInstance() { return getAppWindow(); }
	public static AppWindow getCurrentUi() { return getAppWindow(); }
	public static AppWindow getSession() { return getAppWindow(); }
	public static AppWindow getAppSession() { return getAppWindow(); }
	public static AppWindow getRequestManager() { return getAppWindow(); }
	public static AppWindow getListenerManager() { return getAppWindow(); }
	/**
	 * The cast throws ClassCastException if the registered window is not a TabController; a null
	 * window casts to null.
	 */
	public static TabController getUiController() { return (TabController) getAppWindow(); }

	public static ResourceLoader getConfig() {
		return settings;
	}

	public static ResourceLoader getSettings() { return getConfig(); }
	public static ResourceLoader getPreferences() { return getConfig(); }
	public static ResourceLoader getSettingsStore() { return getConfig(); }

	public static SelectionState getSelectionState() {
		return selection;
	}

	public static void setPending(boolean pending) {
		// This is ignored while no selection state is registered.
		if (selection != null)
			selection.setPending(pending);
	}

	public static UserInfo getUserInfo() {
		// The result is null while no service is bound, which needsUserLogin treats as not logged
		// in.
		return service != null ? service.getChannelInfo() : null;
	}

	/**
	 * True while no app user is logged in (none, or the test user that stands until a user name
	 * is known).
	 */
	public static boolean needsUserLogin() {
		UserInfo userInfo = getUserInfo();
		return userInfo == null || userInfo.isTestUser();
	}

	public static IRemoteService getRemoteService() {
		return remoteService;
	}

	public static IRemoteService getLoginInfo() { return getRemoteService(); }

	/**
	 * The branch (yyb) list stored with the mobile number, sent back with the branch query.
	 */
	public static String getSessionToken() {
		// With no window, the manager is asked for its instance with a null context.
		return WeituoYybManager.getInstance(window != null ? window.getActivity() : null).getYybList();
	}

	/**
	 * State of the connection and the server, shown by the search box's help entry.
	 */
	public static String getHelpText() {
		return service != null ? service.dumpState() : "";
	}

	public static boolean isFeatureEnabled(int feature) {
		// Every feature reads as false while no flag holder is registered.
		return flagHolder != null && flagHolder.isEnabled(feature);
	}

	/**
	 * True on a mobile network, where downloads go through the system's http proxy.
	 */
	public static boolean useProxy() {
		if (window == null || window.getActivity() == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) window.getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network gives false, as does wifi or any other non-mobile
		// type.
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * Colour of a colour id sent in quote tables; 0 when no quote helper is registered.
	 */
	public static int toColor(int colorId) {
		return quoteHelper != null ? quoteHelper.getColor(colorId) : 0;
	}

	// ---- pages

	public static PageController getPageById(int pageId) {
		// Each call asks the factory's createPage, and the result is null while no factory is
		// registered.
		return pageFactory != null ? pageFactory.createPage(pageId) : null;
	}

	public static PageController getComponent(int pageId) { return getPageById(pageId); }

	public static ItemNode getNavigatorItem(int navigatorId) {
		return itemTable != null ? itemTable.getNode(navigatorId) : null;
	}

	public static SingleItem getCurrentPage() {
		return currentPage;
	}

	public static void setCurrentPageInfo(SingleItem pageInfo) {
		currentPage = pageInfo;
	}

	public static void clearCurrentPageInfo(SingleItem pageInfo) {
		// The pages are compared by identity, so a page that leaves after another has taken its
		// place does not clear the newer pointer.
		if (currentPage == pageInfo)
			currentPage = null;
	}

	/**
	 * Sets the page pointer back to the page with the given id (-1: none).
	 */
	public static void restorePage(int pageId) {
		ItemNode node = (pageId != -1 && itemTable != null) ? itemTable.getNode(pageId) : null;
		// An id of -1, a missing node, or a node that is not a SingleItem leaves the pointer null.
		currentPage = node instanceof SingleItem ? (SingleItem) node : null;
	}

	public static void setResumed(boolean flag) {
		resumed = flag;
	}

	public static void activatePage(int pageId) {
		activePageId = pageId;
	}

	public static void clearActivePage() {
		activePageId = -1;
	}

	/**
	 * True while the trading Hexin is started (see setConnectionFlag) and one of its pages is in
	 * front.
	 */
	public static boolean isForeground() {
		// For example, background false with activePageId 5 gives true, while background true or
		// activePageId -1 gives false.
		return !background && activePageId != -1;
	}

	// ---- stock database

	public static StockRepository getDatabase() {
		return database;
	}

	public static Cursor querySearchLog(int limit) {
		// These database helpers require register to have run; after clear the database is null
		// and each of them throws NullPointerException.
		return database.getRecentSearches(limit);
	}

	public static Cursor getSearchLogCursor(int limit) { return querySearchLog(limit); }

	public static void addSearchLog(String code) {
		database.recordSearch(code);
	}

	public static void saveSearchLog(String code) { addSearchLog(code); }
	public static void saveSearch(String code) { addSearchLog(code); }

	public static String getStockName(String code) {
		return database.getStockName(code);
	}

	public static String lookupName(String code) { return getStockName(code); }

	public static boolean isSelfStock(String code) {
		return database.isSelfStock(code);
	}

	public static Cursor rawQuery(String sql) {
		return database.rawQuery(sql);
	}

	/**
	 * The stock's type (see StockRepository.getStockType) as text, the index FrameGroupTable
	 * looks the frame up with.
	 */
	public static String resolveCode(String stockCode) {
		// The type is turned into text, so a type of 3 becomes "3" for FrameGroupTable's lookup.
		return String.valueOf(database.getStockType(stockCode));
	}
}
