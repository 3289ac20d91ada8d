/*
 * Gives the app one static entry point to shared services: a config and file store, a UI holder, a
 * node manager, a controller factory, a stock repository and the communication service singleton.
 * init or the single setters must run first, because most store and repository methods dereference
 * their field without a null check. Network methods instead fetch
 * CommunicationService.getInstance() on every call and silently do nothing when it returns null.
 * Many methods are aliases that forward to one implementation, such as the whole Message2 family,
 * which ends in MessageDispatcher.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;

import com.evtanix.net.CommunicationService;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * App-wide static access to shared services.
 */
public class AppGateway {
    /**
     * Backs config strings, resource records, file streams, file versions and file times; set by
     * init or setDataStore.
     */
    private static AbstractConfigManager dataStore;
    /**
     * Supplies the current Activity; isLoggedIn casts it to UiStackManager, so it must be of that
     * type when that method runs.
     */
    private static BaseUiManager activityHolder;
    private static CommunicationService communicationService;
    /**
     * Supplies menu colors, menu-item checks and nodes; only getQuoteField and isFieldSupported
     * guard it against null.
     */
    private static NodeManager quoteSource;
    /**
     * Stored by setCallback and returned by getCallback; no other method here reads it.
     */
    private static IRemoteCheck callback;
    /**
     * Holds the self-stock list, stock tables, news flags and search history; set only by init.
     */
    private static StockRepository databaseManager;
    private static ControllerFactory logoProvider;

    /**
     * Asks the repository for the news flag of this id and key; throws NullPointerException if
     * init has not supplied a repository.
     */
    public static int lookupValue(int id, String key) {
        return databaseManager.getNewsFlag(id, key);
    }

    public static int getNewsReadStatus(int id, String key) { return lookupValue(id, key); }

    /**
     * Opens the resource at this index from the data store as a little-endian reader; dataStore is
     * not checked for null here.
     */
    public static LittleEndianInputStream getRecord(int index) {
        return dataStore.openResource(index);
    }

    public static IRemoteCheck getCallback() {
        return callback;
    }

    /**
     * Returns null rather than throwing when no data store has been set.
     */
    public static InputStream openStream(String name) {
        if (dataStore != null)
            return dataStore.openInputStream(name);
        return null;
    }

    /**
     * Passes every argument unchanged to the singleton; when no instance exists the request is
     * dropped and the caller gets no signal.
     */
    public static void sendRequest(int requestID, int parm0, int reservedPolicy, int showWaiting, String stockcode, boolean async) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.sendRequest(requestID, parm0, reservedPolicy, showWaiting, stockcode, async);
        }
    }

    public static void requestData(int requestID, int parm0, int reservedPolicy, int showWaiting, String stockcode, boolean async) { sendRequest(requestID, parm0, reservedPolicy, showWaiting, stockcode, async); }

    /**
     * Uses sendMessage on the service, whereas sendRequestPlain uses sendTextRequest with async
     * false.
     */
    public static void sendRequestBasic(int i, int j, int serverType, String s) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.sendMessage(i, j, serverType, s);
        }
    }

    /**
     * Sends a text-body request; subscribeStock uses it with parm0 set to -1 and async set to
     * true.
     */
    public static void sendRequestFlagged(int requestID, int parm0, int reservedPolicy, String body, boolean async) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.sendTextRequest(requestID, parm0, reservedPolicy, body, async);
        }
    }

    public static void sendBytes(int i, int j, int serverType, byte[] bytes, int x, int y, boolean flag) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.sendBytes(i, j, serverType, bytes, x, y, flag);
        }
    }

    /**
     * Saves the news entry with the fixed arguments 2 and true; markNewsRead makes the same call
     * under another name.
     */
    public static void saveData(int id, String data, long value) {
        databaseManager.saveNews(id, data, value, 2, true);
    }

    public static void markNewsRead(int id, String data, long value) { saveData(id, data, value); }

    /**
     * Each Message2 overload below ends here, so a change to MessageDispatcher.dispatch affects
     * all of them at once.
     */
    public static void postMessage(Message2 msg) {
        MessageDispatcher.dispatch(msg);
    }

    // Login pages post their request tasks under this name; they go to the session's handshake
    // registry like sendPacket's.
    public static void postMessage(RequestTask task) { sendPacket(task); }

    // Names the components use for postMessage: every navigation, control and data message goes
    // to the MessageDispatcher.
    public static void dispatch(Message2 msg) { postMessage(msg); }
    public static void dispatchPacket(Message2 msg) { postMessage(msg); }
    public static void dispatchRequest(Message2 msg) { postMessage(msg); }
    public static void dispatchControl(Message2 msg) { postMessage(msg); }
    public static void executeAction(Message2 msg) { postMessage(msg); }
    public static void gotoFrame(Message2 msg) { postMessage(msg); }
    public static void openFrame(Message2 msg) { postMessage(msg); }
    public static void sendFrame(Message2 msg) { postMessage(msg); }
    public static void sendRequestPacket(Message2 msg) { postMessage(msg); }
    public static void sendControl(Message2 msg) { postMessage(msg); }
    public static void sendControlMessage(Message2 msg) { postMessage(msg); }
    public static void sendMessage(Message2 msg) { postMessage(msg); }
    public static void sendRequestMessage(Message2 msg) { postMessage(msg); }

    /**
     * Hands the task to registerCallback on the singleton; with no instance the task is discarded.
     */
    public static void sendPacket(RequestTask data) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.registerCallback(data);
        }
    }

    // Components also pass navigation messages (frames 2010, 2291, 2617, ...) under this name.
    public static void sendPacket(Message2 msg) { postMessage(msg); }

    public static void setCallback(IRemoteCheck iRemoteCheck) {
        callback = iRemoteCheck;
    }

    public static void setDataStore(AbstractConfigManager manager) {
        dataStore = manager;
    }

    /**
     * Sets four services in one call and replaces any earlier ones; the activity holder, the
     * callback and the communication service have separate setters.
     */
    public static void init(AbstractConfigManager manager, NodeManager quoteSource2, ControllerFactory logoProvider1, StockRepository database) {
        dataStore = manager;
        quoteSource = quoteSource2;
        logoProvider = logoProvider1;
        databaseManager = database;
    }

    public static void setActivityHolder(BaseUiManager holder) {
        activityHolder = holder;
    }

    public static void setCommunicationService(CommunicationService service) {
        communicationService = service;
    }

    public static void storeValue(String code, String name) {
        databaseManager.addSelfStock(code, name);
    }

    public static void storeTable(String tablename, String[] titles, String[][] content, int rowCount) {
        databaseManager.updateStockList(tablename, titles, content, rowCount);
    }

    public static void setPushEnabled(boolean flag) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.setNetworkEnabled(flag);
        }
    }

    /**
     * Replaces the whole self-stock list; unlike storeValue, it quietly does nothing when no
     * repository is set.
     */
    public static void storeNames(String[] strs) {
        if (databaseManager != null) {
            databaseManager.replaceSelfStocks(strs);
        }
    }

    /**
     * Stores the code and sends a reqctrl=1401 request only when the code is non-null and not
     * already a self-stock. For example, subscribing code "A1" twice returns true, then false, and
     * sends one request. It still returns true when the service is absent and no request goes out.
     */
    public static boolean subscribeStock(int serviceNum, int nOrder, String stockCode, String stockName) {
        if (stockCode != null && !exists(stockCode)) {
            storeValue(stockCode, stockName);
            sendRequestFlagged(serviceNum, -1, nOrder, "reqctrl=1401\nstockcode=" + stockCode, true);
            return true;
        }
        return false;
    }

    /**
     * Returns the node manager's getColor2 value for this menu id, or 0 when no node manager is
     * set.
     */
    public static int getQuoteField(int menuID) {
        if (quoteSource != null) {
            return quoteSource.getColor2(menuID);
        }
        return 0;
    }

    /**
     * Returns null when no holder has been set.
     */
    public static Activity getCurrentActivity() {
        if (activityHolder != null) {
            return activityHolder.getActivity();
        }
        return null;
    }

    public static OutputStream openOutputStream(String fileName) {
        if (dataStore != null) {
            return dataStore.openOutputStream(fileName);
        }
        return null;
    }

    /**
     * Sends a text request with async fixed to false; sendRequestDirect is the same call.
     */
    public static void sendRequestPlain(int i, int j, int serverType, String s) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.sendTextRequest(i, j, serverType, s, false);
        }
    }

    public static void sendRequestDirect(int i, int j, int serverType, String s) { sendRequestPlain(i, j, serverType, s); }

    /**
     * Returns the service's last response, or null when no service instance exists.
     */
    public static UserInfo getSession() {
        UserInfo p = null;
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            p = cs.getLastResponse();
        }
        return p;
    }

    /**
     * Same lookup as getStringValue; getSetting instead uses the store's getConfig.
     */
    public static String getConfigValue(String sKey) {
        return dataStore.getString(sKey);
    }

    public static boolean isFieldSupported(int menuID) {
        if (quoteSource != null) {
            return quoteSource.containsMenuItem(menuID);
        }
        return false;
    }

    public static void disconnect() {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.disconnect();
        }
    }

    /**
     * Only forwards nOrder to the service's setPriority.
     */
    public static void unsubscribe(int nOrder) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.setPriority(nOrder);
        }
    }

    public static String getSetting(String name) {
        return dataStore.getConfig(name);
    }

    public static void reconnect() {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.resumeNetwork();
        }
    }

    /**
     * Returns an empty string, not null, when there is no data store.
     */
    public static String getText(String rect) {
        if (dataStore != null) {
            return dataStore.getCurve(rect);
        }
        return "";
    }

    /**
     * Only forwards the server type to the service's setServerType.
     */
    public static void cancelRequest(int servertype) {
        CommunicationService cs = CommunicationService.getInstance();
        if (cs != null) {
            cs.setServerType(servertype);
        }
    }

    public static String[] getTableNames() {
        return databaseManager.getSelfStockCodes();
    }

    public static long getLong(String key) {
        return dataStore.getFileTime(key);
    }

    public static BaseController getLogoInfo(int index) {
        if (logoProvider != null) {
            return logoProvider.createController2(index);
        }
        return null;
    }

    /**
     * True when the holder, cast to UiStackManager, reports that it is resetting; a holder of any
     * other type makes the cast throw ClassCastException.
     */
    public static boolean isLoggedIn() {
        return ((UiStackManager) activityHolder).isResetting();
    }

    public static boolean isScreenChanged() { return isLoggedIn(); }

    public static int getInt(String n) {
        return dataStore.getFileVersion(n);
    }

    public static FlagDecoderBase getQuoteInfo(int i) {
        return quoteSource.getNode(i);
    }

    /**
     * Builds the service's last message with carriage returns removed, followed by server and port
     * lines, for example "OK\nserver=h\nport=80". With no service instance it returns an empty
     * string.
     */
    public static String getConnectionInfo() {
        StringBuffer msg = new StringBuffer();
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            msg.append(service.getLastMessage().replaceAll("\r", ""));
            msg.append("\nserver=");
            msg.append(service.getServerHost());
            msg.append("\nport=");
            msg.append(service.getServerPort());
        }
        return msg.toString();
    }

    public static InputStream readStream(String key) {
        return dataStore.openFile(key);
    }

    /**
     * Returns the repository's recent searches, capped by limit.
     */
    public static Cursor queryCursor(int limit) {
        return databaseManager.getRecentSearches(limit);
    }

    public static OutputStream createOutputStream(String key) {
        return dataStore.createOutputStream(key);
    }

    public static String getStringValue(String key) {
        return dataStore.getString(key);
    }

    /**
     * Returns -1 when no repository is set; otherwise returns the version the repository stores
     * for this table name.
     */
    public static int getStoredInt(String tablename) {
        if (databaseManager == null) {
            return -1;
        } else {
            return databaseManager.getVersionByName(tablename);
        }
    }

    /**
     * Returns the repository's getStockType result for the name.
     */
    public static int countRows(String tablename) {
        return databaseManager.getStockType(tablename);
    }

    /**
     * Passes the name straight to the repository's rawQuery.
     */
    public static Cursor queryTable(String tablename) {
        return databaseManager.rawQuery(tablename);
    }

    /**
     * Passes the name to the repository's recordSearch; no table is dropped here.
     */
    public static void deleteTable(String tablename) {
        databaseManager.recordSearch(tablename);
    }

    /**
     * True when the repository lists the code as a self-stock.
     */
    public static boolean exists(String tablename) {
        return databaseManager.isSelfStock(tablename);
    }

    public static void removeValue(String code) {
        databaseManager.removeSelfStock(code);
    }


}
