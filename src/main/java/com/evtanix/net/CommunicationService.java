/*
 * Android service that owns the app's network core and routes callers to it. onCreate builds its
 * parts in a fixed order: the core, then a ConnectionManager and a CallbackRegistry that each
 * receive this service. It then attaches the manager pair to the core, switches server, registers
 * a connectivity receiver, posts the startup runnable and finally binds the registry to the core.
 * Most public methods are one-line delegations to the core or the registry, so they depend on
 * onCreate having run. A static instance lets the connectivity receiver reach the live service,
 * and onDestroy clears it and tears down what onCreate set up.
 */
package com.evtanix.net;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import unnamed.ConnectionManager;
import unnamed.RequestTask;
import unnamed.CommunicationManager2;
import unnamed.StartupRunnable;
import unnamed.ServiceBinder;
import unnamed.CallbackRegistry;
import unnamed.ClientRegistry;
import unnamed.Callback;
import unnamed.Logger2;
import unnamed.UserInfo;

public class CommunicationService extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy; it is null outside that window, so callers of
	 * getInstance must check it.
	 */
	private static CommunicationService instance = null;
	private CommunicationManager2 networkCore;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the service
	 * object.
	 */
	private Handler handler = new Handler();
	/**
	 * Posted in onCreate and removed in onDestroy; the static accessors below hand out this
	 * runnable and the handler for a given service.
	 */
	private Runnable startupTask = new StartupRunnable(this);
	private CallbackRegistry callbackRegistry;
	private ConnectivityManager connectivityManager;
	private ConnectionManager notifier;
	/**
	 * Non-null only after registerConnectionReceiver, and it guards the unregister call.
	 */
	private ConnectionChangeReceiver connectionReceiver;

	// 获取handler
	public static Handler getHandler(CommunicationService service) {
		return service.handler;
	}

	// 获取私有的runnable
	public static Runnable getRunnable(CommunicationService service) {
		return service.startupTask;
	}

	public static CommunicationService getInstance() {
		return instance;
	}

	private void init() {
	}

	private void registerConnectionReceiver() {
		Logger2.log("CommunicationService", "register ConnectionChangeReceiver");
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		IntentFilter filter = new IntentFilter();
		// CONNECTIVITY_ACTION broadcasts reach ConnectionChangeReceiver, which calls back into the
		// service through getInstance.
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, filter);
	}

	private void unregisterConnectionReceiver() {
		Logger2.log("CommunicationService",
				"unregister ConnectionChangeReceiver");
		// Skips unregistering when no receiver was ever registered, since unregistering an unknown
		// receiver throws.
		if (connectionReceiver != null)
			unregisterReceiver(connectionReceiver);
	}

	// 连接网络
	public void connect() {
		// Runs last in onCreate, after the core has been attached and has switched server.
		callbackRegistry.bindSession(networkCore);
	}

	/**
	 * 根据网络类型切换服务器
	 * 
	 * @param serverType
	 *            网络类型
	 */
	public void selectServer(int serverType) {
		// ConnectionChangeReceiver calls this after a reconnection with 1 for wifi, 2 for mobile
		// or 0 for other networks.
		networkCore.onNetworkConnected(serverType);
	}

	// 发送请求
	public void sendRequest(int i1, int i2, int i3, int i4, String s,
			boolean flag) {
		networkCore.sendFrameRequest(i1, i2, i3, i4, s, flag);
	}

	public void sendMessage(int i1, int i2, int i3, String s) {
		networkCore.addPageRequest(i1, i2, i3, s);
	}

	public void sendTextRequest(int i1, int i2, int i3, String s, boolean flag) {
		networkCore.sendRequest2(i1, i2, i3, s, flag);
	}

	public void sendBytes(int i1, int i2, int i3, byte abyte0[], int i4,
			int i5, boolean flag) {
		networkCore.sendBinaryRequest(i1, i2, i3, abyte0, i4, i5, flag);
	}

	public void bindActivity(Activity activity) {
		// notifier exists only between onCreate and onDestroy; outside that window the activity is
		// ignored.
		if (notifier != null)
			notifier.setActivity(activity);
	}

	// 注册回调
	public void registerCallback(RequestTask callback) {
		callbackRegistry.sendRequest(callback);
	}

	// 注册监听
	public void registerListener(Callback l) {
		callbackRegistry.setCallback(l);
	}

	// 设置网络状态
	public void setNetworkEnabled(boolean enable) {
		networkCore.flushRequests(enable);
	}

	// 返回连接状态
	public int getConnectionState() {
		// ConnectionChangeReceiver calls setTimeout on network loss only when this value is above
		// 0.
		return networkCore.getAttemptCount();
	}

	public void setTimeout(int msDelay) {
		// ConnectionChangeReceiver passes its last network type code here.
		networkCore.onNetworkDisconnected(msDelay);
	}

	public void disconnect() {
		networkCore.requestCurrentPageList();
	}

	public void setPriority(int iPriority) {
		networkCore.requestPageStatus(iPriority);
	}

	public void resumeNetwork() {
		networkCore.clearPageRequests();
	}

	public void setServerType(int iServerType) {
		networkCore.removePageRequests(iServerType);
	}

	// 获取当前连接的服务器地址
	public String getServerHost() {
		return networkCore.getServerAddress();
	}

	public int getServerPort() {
		return networkCore.getServerPort();
	}

	public UserInfo getLastResponse() {
		return callbackRegistry.getAuthCache();
	}

	public String getLastMessage() {
		return callbackRegistry.getDeviceInfo();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Each bind gets a new binder that holds this service.
		return new ServiceBinder(this);
	}

	// 创建服务
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		Logger2.log("CommunicationService", "CommunicationService is create!");

		// Clears ClientRegistry on each service creation, before the new core and registry are
		// built.
		ClientRegistry.reset();

		if (networkCore == null) {
			// 初始化一个网络请求库
			networkCore = new CommunicationManager2();
		}
		// 网络状态改变的通知
		notifier = new ConnectionManager(this, networkCore);
		callbackRegistry = new CallbackRegistry(this);
		// The HXNetworkManager is handed to the core together with the notifier; the service keeps
		// no field for it.
		final HXNetworkManager manager = new HXNetworkManager(this);
		// 设置网络状态改变的通知
		networkCore.attach(notifier, manager);
		// 切换服务器
		networkCore.switchServer();

		// 注册广播
		registerConnectionReceiver();

		// 执行runnable
		handler.post(startupTask);

		// 空函数体
		init();
		connect();
	}

	// 停止服务
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.log("CommunicationService", "CommunicationService is destroy!");
		// Cleared first, so ConnectionChangeReceiver no longer gets this service from getInstance
		// while it is torn down.
		instance = null;
		if (connectionReceiver != null)
			unregisterConnectionReceiver();

		if (notifier != null) {
			// Released and dropped, so bindActivity becomes a no-op afterwards.
			notifier.release();
			notifier = null;
		}

		if (networkCore != null) {
			networkCore = null;
		}
		// Removes the startup runnable if it is still queued on the handler.
		handler.removeCallbacks(startupTask);
	}
}
