/*
 * An Android service that owns the CommunicationManager and forwards most public calls to it.
 * onCreate sets the static instance, builds the packet controller and processor, the message
 * helper and the push client. It then connects, starts the session, registers a connectivity
 * receiver, posts the poll task and starts push and support setup. Receivers reach the running
 * service through getInstance, which is null before onCreate and after onDestroy. Named session
 * statuses are tracked in a list, and the reserved name compared in hasSession drives serviceState
 * and the connection flag.
 */
package com.evtanix.duliweituo.plat.android;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

import java.util.ArrayList;

import unnamed.ClientRegistry;
import unnamed.Logger2;
import unnamed.MessageHelper;
import unnamed.MonitorManager;
import unnamed.PackageDeliverer;
import unnamed.PacketSessionController;
import unnamed.PollTask;
import unnamed.PushClient;
import unnamed.PushManager;
import unnamed.RequestSender;
import unnamed.ServiceBinder;
import unnamed.SessionEntry;
import unnamed.SessionHelper;
import unnamed.SessionPacketProcessor;
import unnamed.SingleItem;
import unnamed.SubscribeIds;
import unnamed.SupportInitializer;
import unnamed.UserInfo;
import unnamed.VisibilityListener;

public class CommunicationService extends Service {

	private MessageHelper messageHelper;
	private PacketSessionController dispatcher;
	/**
	 * Created lazily in updateSessionState, the only place that adds to it and the only caller of
	 * hasSession.
	 */
	private ArrayList<SessionEntry> sessions;
	private ConnectionChangeReceiver connectionReceiver;
	private static CommunicationService instance;
	private CommunicationManager manager;
	/**
	 * Starts at 3. updateSessionState sets only 2 or 3, and isConnectedState counts only 4 and 5.
	 */
	private int serviceState = 3;
	/**
	 * Created at field initialisation, so it is bound to the thread that constructs the service;
	 * pollTask runs on that thread.
	 */
	private Handler handler = new Handler();
	private PushManager pushManager;

	/**
	 * Posted once in onCreate and removed in onDestroy.
	 */
	private Runnable pollTask = new PollTask(this);

	public static Handler getHandler(CommunicationService communicationService) {
		return communicationService.handler;
	}

	public static Runnable getPollTask(CommunicationService communicationService) {
		return communicationService.pollTask;
	}

	/**
	 * True if any non-null entry has the given status and a name other than the reserved one, so
	 * the reserved entry's own status never counts.
	 */
	private boolean hasSession(int requestId) {
		for (SessionEntry session : sessions) {
			if (session != null) {
				if ((session.status == requestId)
						&& (!"Hexin".equals(session.name))) {
					return true;
				}
			}
		}

		return false;
	}

	public static CommunicationService getInstance() {
		return instance;
	}

	private void initAll() {
		initPushManager();
		initSupport();
	}

	private void initSupport() {
		SupportInitializer.init(getBaseContext());
	}

	private void registerConnectionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		connectionReceiver = new ConnectionChangeReceiver();
		registerReceiver(connectionReceiver, filter);
	}

	private void unregisterConnectionReceiver() {
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}

	private void initPushManager() {
		pushManager = PushManager.getInstance();
		pushManager.init(getApplicationContext());
	}

	public int getServiceState() {
		return serviceState;
	}

	/**
	 * ConnectionChangeReceiver passes its own guess (0, 1 or 2) and the active NetworkInfo here;
	 * the manager's resolver returns the value the receiver then uses.
	 */
	public int resolveNetworkType(int paramInt,
			NetworkInfo paramNetworkInfo) {
		return manager.getNetworkResolver().resolve(paramInt, paramNetworkInfo);
	}

	/**
	 * A failure in init is only printed, and the helper is returned either way, so onCreate always
	 * passes a helper to connect.
	 */
	public SessionHelper createHelper(int paramInt1, int paramInt2) {
		SessionHelper paramVector = new SessionHelper();
		try {
			paramVector.init(this);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return paramVector;
	}

	public void setServiceState(int paramInt) {
		serviceState = paramInt;
	}

	public void sendRequest(int frameId, int pageId, int instanceId,
			int requestType, String text, boolean wait) {
		manager.sendRequest(frameId, pageId, instanceId, requestType,
				text, wait);
	}

	public void sendRequestDefault(int frameId, int pageId,
			int instanceId, int requestType, String text,
			boolean wait, boolean shortWait) {
		manager.sendRequestWithType(frameId, pageId, instanceId, requestType,
				text, false, false, 2);
	}

	public void sendRequestWithType(int frameId, int pageId,
			int instanceId, int requestType, String text,
			boolean wait, boolean shortWait, int serverType) {
		manager.sendRequestWithType(frameId, pageId, instanceId, requestType,
				text, wait, shortWait, serverType);
	}

	public void sendTextRequest(int frameId, int pageId,
			int instanceId, String text, int serverType) {
		manager.sendTextRequest(frameId, pageId, instanceId, text,
				serverType);
	}

	public void sendBinaryRequest(int frameId, int pageId,
			int requestType, byte[] data, int offset,
			int length, boolean wait, boolean shortWait,
			boolean flag3) {
		manager.sendBinaryRequest(frameId, pageId, requestType,
				data, offset, length, wait,
				shortWait, flag3);
	}

	public void sendBinaryRequestWithType(int frameId, int pageId,
			int requestType, byte[] data, int offset,
			int length, boolean wait, boolean shortWait,
			boolean flag3, int serverType) {
		manager.sendBinaryRequestWithType(frameId, pageId, requestType,
				data, offset, length, wait,
				shortWait, flag3, serverType);
	}

	public void sendMessage(SingleItem paramSingleItem) {
		manager.sendMessage(paramSingleItem);
	}

	public void bindActivity(Activity paramActivity) {
		if (dispatcher != null)
			dispatcher.setActivity(paramActivity);
	}

	public void dispatchMessage(VisibilityListener paramVisibilityListener) {
		messageHelper.dispatch(paramVisibilityListener);
	}

	/**
	 * Null or empty names are ignored. For the reserved name, status 1 gives state 2 with the
	 * connection flag false, and status 2 gives state 3 with the flag true followed by exit. Both
	 * happen only while no other session has status 1. Anything not handled that way is stored: an
	 * existing entry with the same name gets the new status, otherwise a new entry is appended.
	 * For example, the reserved name with status 1 while entry "A" also has status 1 is simply
	 * stored.
	 */
	public void updateSessionState(String name, int status) {
		if (name != null && name.length() > 0) {
			if (sessions == null) {
				sessions = new ArrayList<>();
			}
			boolean handled = false;
			if (name.equals("Hexin")) {
				if (status == 1 && !hasSession(1)) {
					setServiceState(2);
					RequestSender.setConnectionFlag(false);
					handled = true;
				} else if (status == 2 && !hasSession(1)) {
					setServiceState(3);
					RequestSender.setConnectionFlag(true);
					handled = true;
					RequestSender.exit();
				}
			}
			if (!handled) {
				boolean found = false;
				for (SessionEntry session : sessions) {
					if (session != null && session.name != null
							&& session.name.equals(name)) {
						session.status = status;
						found = true;
						break;
					}
				}
				if (!found) {
					SessionEntry session = new SessionEntry(this);
					session.name = name;
					session.status = status;
					sessions.add(session);
				}
			}
		}
	}

	public void setAutoReconnect(boolean paramBoolean) {
		manager.setAutoReconnect(paramBoolean);
	}

	public void startMonitor() {
		MonitorManager.getInstance().start(getApplicationContext());

	}

	public void setNotifyFlag(int paramInt) {
		manager.setNotifyFlag(paramInt);
	}

	public void setOnlineState(boolean paramBoolean) {
		manager.setOnlineState(paramBoolean);
	}

	public void attachManager() {
		messageHelper.attach(manager);
	}

	public void setLinkType(int paramInt) {
		manager.setLinkType(paramInt);
	}

	public void pauseHelper() {

		if (messageHelper != null) {
			messageHelper.pause();
		}
	}

	public void disconnect() {
		manager.disconnect();
	}

	/**
	 * Subscribes each id in SubscribeIds.IDS in array order; an empty array returns at once.
	 */
	public void subscribeAll() {
		int i = 0;
		int[] arrayOfInt = SubscribeIds.IDS;
		int j = arrayOfInt.length;
		while (true) {
			if (i >= j) {
				return;
			}
			int k = arrayOfInt[i];
			manager.subscribe(k);
			i++;
		}
	}

	public void reconnect() {
		manager.reconnect();
	}

	public CommunicationManager getManager() {
		return manager;
	}

	public String dumpState() {
		StringBuffer buffer = new StringBuffer();
		manager.dump(buffer);
		return buffer.toString();
	}

	public UserInfo getChannelInfo() {
		return messageHelper.getChannelInfo();
	}

	public String getChannelName() {
		return messageHelper.getChannelName();
	}

	public boolean isConnectedState() {
		return (serviceState == 5) || (serviceState == 4);
	}

	/**
	 * The force-reconnect flag is set first, and then the manager is asked to change to state 7.
	 */
	public void restartManager() {
		manager.setForceReconnect(true);
		manager.changeState(7);
	}

	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
		ClientRegistry.initialize();
		if (manager == null) {
			manager = new CommunicationManager();
		}
		dispatcher = new PacketSessionController(this, manager);
		PackageDeliverer adapter = new SessionPacketProcessor(dispatcher);
		adapter.start2();
		manager.setPacketProcessor(adapter);

		messageHelper = new MessageHelper(this);
		PushClient push = new PushClient(this);
		push.setController(dispatcher);

		// getInstance returns this service here, and attachManager needs messageHelper, which was
		// created just above.
		getInstance().attachManager();

		manager.connect(createHelper(push.getChannelType(), push.getChannelMode()), push);
		manager.startSession();
		registerConnectionReceiver();
		handler.post(pollTask);
		initAll();
	}

	/**
	 * Undoes onCreate: it unregisters the receiver, destroys the controller, drops the manager and
	 * cancels the poll task. Clearing instance last makes ConnectionChangeReceiver treat the
	 * service as stopped.
	 */
	public void onDestroy() {
		super.onDestroy();
		Logger2.info("CommunicationService", "onDestroy()");

		if (connectionReceiver != null) {
			unregisterConnectionReceiver();
		}

		if (dispatcher != null) {
			dispatcher.destroy();
			dispatcher = null;
		}

		if (manager != null) {
			manager = null;
		}

		handler.removeCallbacks(pollTask);
		instance = null;

	}

	/**
	 * START_NOT_STICKY tells Android not to recreate the service after killing it; here it is
	 * restarted through ConnectionChangeReceiver.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

}
