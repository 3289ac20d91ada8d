/*
 * Application-wide frame that builds and holds the configuration store, node data, view options,
 * database and helpers, and connects the app to the communication service. A caller sets the UI
 * holder with setAppContext, then calls startCommunicationService, which runs init before it
 * starts and binds the service. The serviceConnection callback object is built with this frame and
 * can store the bound service through the static setter. WifiStateReceiver sends connectivity
 * broadcasts to onWifiStateChange, which reports a new Wi-Fi connection to the communication
 * manager.
 */
package com.evtanix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.evtanix.net.CommunicationService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractConfigManager;
import unnamed.AndroidDatabaseAdapter;
import unnamed.AppGateway;
import unnamed.AppServiceConnection2;
import unnamed.BaseUiManager;
import unnamed.CommunicationManager2;
import unnamed.ConfigFileStore;
import unnamed.Logger2;
import unnamed.NetOperationManager;
import unnamed.NetworkStateListener;
import unnamed.NodeManager;
import unnamed.SessionInfo;
import unnamed.StockRepository;
import unnamed.UIControllerFactory;
import unnamed.ViewOptions;

public class AndroidAppFrame {
    /**
     * Lazily created singleton; getInstance creates it on the first call and returns the same
     * object after that.
     */
    private static AndroidAppFrame instance        = null;
    protected ConfigFileStore       appCore        = null;
    protected NodeManager          dataManager    = null;
    protected ViewOptions           uiManager      = null;
    protected StockRepository     database       = null;
    protected BaseUiManager        appContext     = null;
    protected CommunicationManager2  communicationManager    = null;
    protected UIControllerFactory       dataProvider   = null;
    public NetOperationManager        frameHelper    = null;
    private CommunicationService    communicationService = null;//通信服务对象
    private boolean                 initialized          = false;//初始化成功标记
    private ConnectivityManager     connectivityManager  = null;
    private ServiceConnection       serviceConnection    = new AppServiceConnection2(this);
    /**
     * Raw list filled only by addListener; it stays null until the first listener is added.
     */
    private List                    listeners;
    
    private static final String LOGMARK           = "AndroidAppFrame";

    private AndroidAppFrame() {

    }

    public static AndroidAppFrame getInstance() {
	if (instance == null) {
	    instance = new AndroidAppFrame();
	}
	return instance;
    }
    
    /**
     * Acts only when an active network exists and is connected; a null NetworkInfo or a
     * disconnected network is logged and ignored.
     */
    final void onWifiStateChange() {
    	// connectivityManager is obtained from the activity on first use, so appContext must be set.
    	if (connectivityManager == null) {
    	    connectivityManager = (ConnectivityManager) appContext.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
    	}
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	if (networkInfo == null) {
    	   Logger2.log(LOGMARK, "onWifiStateChange() networkInfo = null");
    	   return;
    	}
    	
    	boolean isConnected = networkInfo.isConnected();
    	Logger2.log(LOGMARK, "onWifiStateChange() isConnected = " + isConnected);
    	if (!isConnected)
    	     return;
    	
    	String connInfo = networkInfo.getTypeName();
    	int connType = networkInfo.getType();
    	Logger2.log(LOGMARK, "onWifiStateChange() type = " + connType);

    	// 暂不区分其它网络类型
    	if (ConnectivityManager.isNetworkTypeValid(connType)) {
    	      // 2: wifi, 1: mobile, 0: other
    	      int networkType = 1;
    		  if (connType == ConnectivityManager.TYPE_WIFI) {
    			networkType = 2;
    			connInfo = "Wifi is current netWork typeName = " + connInfo;
    		  } else if (connType == ConnectivityManager.TYPE_MOBILE) {
    			connInfo = "mobile is current netWork typeName = " + connInfo;
    		  } else {
    			networkType = 0;
    			// Other network types clear connInfo, so the log below prints "null".
    			connInfo = null;
    		  }
    		  if (networkType == 2)
    		  {
    			  Logger2.log(LOGMARK, "onWifiStateChange()  communicationManager.onNetworkConnected");
    			  communicationManager.onNetworkConnected(networkType);
    		  }
    		  
    		  Logger2.log(LOGMARK, "onWifiStateChange() connInfo = " + connInfo);
    	}
    }

    public void addListener(NetworkStateListener listener) {
        // The list is created on first use; duplicates are not checked, so a listener added twice
        // appears twice.
        if (listeners == null) {
            listeners = new ArrayList();
        }
        listeners.add(listener);
    }

    public void init() {
	Logger2.log(LOGMARK, "isInitRes = " + initialized);
	// Repeat calls return early only when the flag is set and both the config store and node
	// manager exist; otherwise every component is rebuilt.
	if (initialized && appCore != null && dataManager != null) {
	    return;
	}

	// Defaults are loaded and the store is registered with AppGateway before the node data loads;
	// AppGateway.init gets the finished set only after initialized is set.
	appCore = new ConfigFileStore();
	appCore.loadDefaults();
	AppGateway.setDataStore(appCore);

	dataManager = new NodeManager();
	dataManager.loadAll();
	
	uiManager = new ViewOptions();

	AndroidDatabaseAdapter adapter;
	// Needs appContext to be set already, because the database adapter is opened on its activity.
	adapter = new AndroidDatabaseAdapter(appContext.getActivity(),
	    		    "hexin.db");
	    	    database = new StockRepository(adapter);
	database.getDatabaseVersion();

	frameHelper = new NetOperationManager(this);
	dataProvider = new UIControllerFactory(dataManager);
	
	initialized = true;
	AppGateway.init(appCore, dataManager, dataProvider, database);
    }


    public void startCommunicationService() {
	// init runs first so AppGateway holds every component before the service starts.
	init();
	AppGateway.setActivityHolder(appContext);
	//启动通信服务
	Intent intent = new Intent(appContext.getActivity(), CommunicationService.class);
	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
	// startService is called only when no service instance exists yet, but bindService runs every
	// time; BIND_AUTO_CREATE creates the service if it is not running.
	if (CommunicationService.getInstance() == null) {
	    appContext.getActivity().startService(intent);
	}
	appContext.getActivity().bindService(intent, serviceConnection,
		Context.BIND_AUTO_CREATE);
    }

    public void sendStartMessage() {
	// Posts message what=21 carrying a SessionInfo with status 2281 to the UI holder's handler, so
	// appContext must be set first.
	Message message = new Message();
	message.what = 21;
	SessionInfo s = new SessionInfo();
	s.setStatus(2281);
	message.obj=s;
	appContext.getHandler().sendMessage(message);
    }

    public void onAppPause2() {
	Logger2.log(LOGMARK, "onAppPause()");
    }

    public void onAppResume() {
    }

    public AbstractConfigManager getCore() {
	return appCore;
    }

    /**
     * @return the uiManager
     */
    public ViewOptions getUiManager() {
	return uiManager;
    }

    /**
     * @return the appContext
     */
    public BaseUiManager getAppContext() {
	return appContext;
    }


    /**
     * Registers the new UI holder with AppGateway and, if the service is already running, binds
     * the service to the new activity as well.
     */
    public void setAppContext(BaseUiManager appContext) {
	this.appContext = appContext;
	AppGateway.setActivityHolder(this.appContext);
	if (CommunicationService.getInstance() != null) {
	    CommunicationService.getInstance().bindActivity(this.appContext.getActivity());
	}

    }
    
    /**
     * Static accessors that read and write the bound service reference held by the given frame.
     */
    public static CommunicationService getCommunicationService(AndroidAppFrame appFrame) {
    	return appFrame.communicationService;
    }
    
    public static void setCommunicationService(AndroidAppFrame appFrame, CommunicationService communicationService) {
    	appFrame.communicationService = communicationService;
    }

    public static class WifiStateReceiver extends BroadcastReceiver {
	/**
	 * Must be assigned before a broadcast arrives, because onReceive calls onWifiStateChange on it
	 * directly.
	 */
	AndroidAppFrame frame;
	public void onReceive(Context context, Intent intent) {
	    Logger2.log("AndroidAppFrame", "WifiStateReceiver.onReceive()");
	    frame.onWifiStateChange();
	}
    }
}
