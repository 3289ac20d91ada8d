/*
 * Keeps one socket link to a trading server and carries requests over it. Callers hand requests to
 * sendRequest, which sends them at once through sendPacket when connected; otherwise it queues
 * them or starts a connect. connect(int) only sets a flag and wakes the thread built in
 * connect(SessionHelper, PushClient), whose runLoop calls openConnection and waits until
 * onConnectDone or closeConnection changes the state. A successful connect finishes the waiting
 * StepCallback and flushes the queue, while link callbacks report losses, which close the link and
 * may reconnect. The connection, queue, step and connect flags are shared by the calling threads,
 * the connect thread and the link callbacks, and are guarded by lock.
 */
package com.evtanix.duliweituo.middleware.session;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.BaseConnection;
import unnamed.CommunicationThread;
import unnamed.ConnectNextCallback;
import unnamed.ConnectionListener;
import unnamed.HeartbeatTask;
import unnamed.Logger2;
import unnamed.PackageDeliverer;
import unnamed.PackageStepCallback;
import unnamed.PacketTracker;
import unnamed.PendingRequest;
import unnamed.PushClient;
import unnamed.ReopenSessionRunnable;
import unnamed.SessionHelper;
import unnamed.SessionRegistry;
import unnamed.SessionRestartCallback;
import unnamed.SessionStateListener;
import unnamed.SingleItem;
import unnamed.SocketConnection;
import unnamed.StatusListener;
import unnamed.StepCallback;

/**
 * The trading app's session manager: one socket link (channel 0) to the server from the
 * SessionHelper's list, requests framed and queued while the link is down, replies handed to the
 * packet processor, a heartbeat, and reconnects (five attempts per round, moving on through the
 * server list). Channel 1 is the push channel, which has no server of its own here.
 */
public class CommunicationManager implements ConnectionListener {
	/**
	 * Tries per connect round, heartbeat period in milliseconds, and how many unanswered
	 * heartbeats are allowed before isHeartbeatExpired reports true.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private static final long HEARTBEAT_PERIOD = 30000L;
	private static final int MAX_UNANSWERED_HEARTBEATS = 3;

	/**
	 * Read outside the lock by the loops, hence volatile; connect clears it and shutdown sets it.
	 */
	public volatile boolean stopped;
	public ScheduledExecutorService authExecutor;
	/**
	 * The request last handed to the link, replaced on each send and cleared by resetRequestState.
	 */
	public PendingRequest lastRequest;

	/**
	 * Guards the queue, the step, the connection and its flags, and is also the monitor that
	 * runLoop and openConnection wait on.
	 */
	private final Object lock = new Object();
	private final LinkedList<PendingRequest> queue = new LinkedList<PendingRequest>();
	/**
	 * Package ids of requests of type 524288, kept as expected replies until resetRequestState
	 * clears them.
	 */
	private final ArrayList<Integer> pendingPackageIds = new ArrayList<Integer>();
	private final ArrayList<StatusListener> statusListeners = new ArrayList<StatusListener>();
	private final ArrayList<SessionStateListener> sessionListeners = new ArrayList<SessionStateListener>();
	private final ArrayList<Integer> subscriptions = new ArrayList<Integer>();
	/**
	 * Indexed by channel; only index 0 is written here, with the id and type of the newest request
	 * sent.
	 */
	private final int[] packageIds = new int[2];
	private final int[] requestTypes = new int[2];
	private final NetworkResolver networkResolver = new NetworkResolver();

	private BaseConnection connection;
	private SessionHelper helper;
	private PushClient pushClient;
	private PackageDeliverer packetProcessor;
	private Timer timer;
	/**
	 * The callback told how the current connect ends; there is at most one, and whoever ends the
	 * connect takes it out under the lock.
	 */
	private StepCallback step;
	/**
	 * Set by connect(int) and cleared by runLoop, so several calls made before the loop wakes lead
	 * to a single round.
	 */
	private boolean connectWanted;
	private boolean connected;
	private boolean autoReconnect = true;
	private boolean forceReconnect;
	private boolean online = true;
	private boolean sessionOpened;
	private boolean authNotified;
	/**
	 * 0 closed, 1 opening, 2 open, as set by openConnection, onConnectDone and closeConnection.
	 */
	private int connectState;
	/**
	 * The newest package id when the link opened or at the last cancelRequest; replies with ids up
	 * to this value are no longer expected.
	 */
	private int sessionBase;
	/**
	 * The last package id given out; the first request sent gets 1.
	 */
	private int sequence;
	/**
	 * Counts unanswered heartbeats; any received data resets it to 0.
	 */
	private int heartbeatCount;
	private int idleTime;
	private int reopenCount;
	private int notifyFlag = -1;
	private int linkType;

	// ---- start and connect

	/**
	 * Takes the server list and the push client, starts the connect loop and the heartbeat.
	 */
	public void connect(SessionHelper sessionHelper, PushClient push) {
		helper = sessionHelper;
		pushClient = push;
		stopped = false;
		// The heartbeat first runs one period after connect and then every 30 s, on the Timer's
		// own thread.
		new CommunicationThread(this).start();
		timer = new Timer();
		timer.schedule(new HeartbeatTask(this), HEARTBEAT_PERIOD, HEARTBEAT_PERIOD);
	}

	public void startSession() {
		connect(1);
	}

	/**
	 * Asks the connect loop for a connection (mode 1 at start, 2 for a reconnect); nothing
	 * happens when connected or when offline.
	 */
	public void connect(int mode) {
		// The mode only goes to the log; runLoop decides from connected and online whether to try.
		Logger2.info("CommunicationManager", "connect mode=" + mode);
		synchronized (lock) {
			connectWanted = true;
			lock.notifyAll();
		}
	}

	/**
	 * The connect loop: waits for a connect request, then tries the current server up to five
	 * times, moving on through the list, and tells the step how it ended.
	 */
	public void runLoop() {
		while (!stopped) {
			StepCallback pending = null;
			boolean tryConnect;
			synchronized (lock) {
				while (!stopped && !connectWanted) {
					try {
						// An interrupt while waiting ends the loop for good.
						lock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				connectWanted = false;
				if (stopped)
					return;
				tryConnect = !connected && online;
				// A step set earlier by a caller, such as a ConnectNextCallback or
				// SessionRestartCallback, is kept and told the result; only when none is waiting
				// is a PackageStepCallback made.
				if (tryConnect && step == null)
					step = new PackageStepCallback(this, 0);
				if (!tryConnect) {
					pending = step;
					step = null;
				}
			}
			if (pending != null) {
				// A step that asked while the link was already up (or offline) ends at once.
				if (connected)
					pending.onStepSucceeded(0);
				else
					pending.onStepFailed();
				processQueue();
			}
			if (!tryConnect)
				continue;
			boolean done = false;
			// Example: if every attempt fails, helper.next() runs five times with four 1 s pauses
			// between attempts, and the step is then failed. On success onConnectDone has already
			// taken and finished the step, so nothing is left to fail.
			for (int attempt = 0; attempt < MAX_ATTEMPTS && !done && !stopped; attempt++) {
				if (attempt > 0) {
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						return;
					}
				}
				done = openConnection(attempt > 0);
				if (!done && helper != null)
					helper.next();
			}
			StepCallback failed = null;
			synchronized (lock) {
				if (!done) {
					failed = step;
					step = null;
				}
			}
			if (failed != null)
				failed.onStepFailed();
		}
	}

	/**
	 * One attempt: a new socket connection to the helper's current server, waited for until the
	 * connect thread reports back.
	 */
	private boolean openConnection(boolean retry) {
		// Each attempt uses a new link object; closing the old one under the lock first makes its
		// late callbacks fail the link == connection checks.
		BaseConnection link = new SocketConnection(0);
		link.setHelper(helper);
		link.setLinkType(linkType);
		link.setListener(this);
		synchronized (lock) {
			closeConnection();
			connection = link;
			connectState = 1;
		}
		scheduleConnectWatch();
		// Called outside the lock, so onConnectDone and closeConnection can take it while this
		// thread waits; a forced reconnect applies only to the first attempt after it is set.
		link.connect(forceReconnect || retry);
		forceReconnect = false;
		synchronized (lock) {
			// Waits until the state leaves 1, another link replaces this one, or shutdown begins;
			// the result is true only if this link is still current and connected.
			while (!stopped && connection == link && connectState == 1) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return false;
				}
			}
			return connection == link && connected;
		}
	}

	/**
	 * Reopens the session when the socket is still opening after 30 s.
	 */
	private void scheduleConnectWatch() {
		// The executor is created once, with one watch scheduled on it; later calls while it
		// exists schedule nothing.
		if (authExecutor == null) {
			authExecutor = Executors.newSingleThreadScheduledExecutor();
			authExecutor.schedule(new ReopenSessionRunnable(this), 30, TimeUnit.SECONDS);
		}
	}

	private void closeConnection() {
		synchronized (lock) {
			if (connection != null) {
				BaseConnection old = connection;
				// The field is cleared before close so that callbacks from the old link are
				// ignored, and notifyAll wakes runLoop and openConnection waiting on the lock.
				connection = null;
				old.close();
			}
			connected = false;
			connectState = 0;
			lock.notifyAll();
		}
	}

	@Override
	public void onConnectDone(BaseConnection link) {
		StepCallback done = null;
		synchronized (lock) {
			// Reports from a replaced link, or from one not being opened, are ignored.
			if (link != connection || connectState != 1)
				return;
			int state = link.getState();
			// Link states 7 and 8 count as a failed attempt; resetting to 0 wakes openConnection,
			// which then returns false.
			if (state == 7 || state == 8) {
				connectState = 0;
			} else {
				connected = true;
				connectState = 2;
				// From here on, replies to requests sent before this link opened are no longer
				// expected.
				sessionBase = packageIds[0];
				heartbeatCount = 0;
				done = step;
				step = null;
			}
			lock.notifyAll();
		}
		if (done != null) {
			Logger2.info("CommunicationManager", "connected to " + link.getHost() + ":" + link.getPort());
			// The step gets 1 here, whereas runLoop gives 0 to a step whose link was already up.
			done.onStepSucceeded(1);
			processQueue();
		}
	}

	@Override
	public void onStateChanged(BaseConnection link, int state) {
		if (link != connection)
			return;
		switch (state) {
		// States 9 and 10 mean the link is lost: it is closed, listeners get type 0 with the
		// state, and a reconnect follows only when autoReconnect is on.
		case 9:
		case 10:
			Logger2.info("CommunicationManager", "link lost, event " + state);
			closeConnection();
			notifyStatus(this, 0, state);
			if (autoReconnect)
				connect(2);
			break;
		case 11:
			idleTime = 0;
			break;
		default:
			break;
		}
	}

	@Override
	public void onDataReceived(byte[] data, int offset, int length, int connectionType) {
		// Any received frame counts as a heartbeat answer; with no packet processor set, the data
		// is dropped.
		heartbeatCount = 0;
		if (packetProcessor != null)
			packetProcessor.push(data, offset, length, connectionType);
	}

	// ---- requests

	public void sendRequestWithType(int frameId, int pageId, int instanceId, int requestType,
			String text, boolean wait, boolean shortWait, int serverType) {
		// A null text becomes an empty string, and the binary body stays null for text requests.
		sendRequest(new PendingRequest(frameId, pageId, instanceId, requestType,
				text != null ? text : "", null, wait, shortWait, serverType));
	}

	public void sendRequest(int frameId, int pageId, int instanceId, int requestType,
			String text, boolean wait) {
		sendRequestWithType(frameId, pageId, instanceId, requestType, text, wait, false, 2);
	}

	public void sendTextRequest(int frameId, int pageId, int instanceId, String text, int serverType) {
		sendRequestWithType(frameId, pageId, instanceId, 65536, text, false, false, serverType);
	}

	public void sendBinaryRequest(int frameId, int pageId, int requestType, byte[] data,
			int offset, int length, boolean wait, boolean shortWait, boolean flag3) {
		sendBinaryRequestWithType(frameId, pageId, requestType, data, offset, length, wait,
				shortWait, flag3, 2);
	}

	/**
	 * A binary request (the trade login 70024/70034, push packets): the third int is the request
	 * type. The third flag is not used here.
	 */
	public void sendBinaryRequestWithType(int frameId, int pageId, int requestType, byte[] data,
			int offset, int length, boolean wait, boolean shortWait, boolean flag3,
			int serverType) {
		if (data == null)
			return;
		// Copies the slice, so the caller may reuse data afterwards; an offset or length outside
		// data makes System.arraycopy throw, and null data returns with nothing sent.
		byte[] body = new byte[length];
		System.arraycopy(data, offset, body, 0, length);
		PendingRequest request = new PendingRequest(frameId, pageId, -1, requestType, null, body,
				wait, shortWait, serverType);
		sendRequest(request);
	}

	/**
	 * Requests the frame of a page item.
	 */
	public void sendMessage(SingleItem item) {
		if (item != null)
			sendRequestWithType(item.getId(), -1, -1, 65536, "", false, false, 2);
	}

	/**
	 * Sends at once when connected; otherwise queues it, and the first request of a closed link
	 * starts a connect that sends it.
	 */
	public void sendRequest(PendingRequest request) {
		boolean startConnect = false;
		boolean sendNow = false;
		synchronized (lock) {
			if (!connected) {
				// Only the first request made while the link is closed and no connect is running
				// becomes the step; later ones queue until the link opens and processQueue sends
				// them in order.
				if (step == null && connectState == 0) {
					step = new ConnectNextCallback(this, request);
					startConnect = true;
				} else {
					queue.add(request);
				}
			} else {
				sendNow = true;
			}
		}
		if (startConnect) {
			connect(2);
			return;
		}
		// Sent outside the lock; sendPacket checks again and queues the request if the link
		// dropped in the meantime.
		if (sendNow)
			sendPacket(this, request, request.wait, 0);
	}

	/**
	 * Sends every queued request while the link is up.
	 */
	public void processQueue() {
		// Polls one request at a time under the lock and sends it outside, stopping as soon as the
		// queue is empty or the link drops.
		while (connected) {
			PendingRequest request;
			synchronized (lock) {
				request = queue.poll();
			}
			if (request == null)
				return;
			sendPacket(this, request, request.wait, 0);
		}
	}

	/**
	 * Numbers, frames and writes one request; a waiting request starts the loading dialog.
	 */
	public static void sendPacket(CommunicationManager manager, PendingRequest request,
			boolean wait, int retry) {
		if (request == null)
			return;
		BaseConnection link;
		synchronized (manager.lock) {
			link = manager.connection;
			if (link == null || !manager.connected) {
				manager.queue.add(request);
				return;
			}
			// A retry (retry != 0) keeps the id it already has, while a first send takes the next
			// sequence number, e.g. 5 after 4.
			if (retry == 0)
				request.packageId = ++manager.sequence;
			manager.packageIds[0] = request.packageId;
			manager.requestTypes[0] = request.requestType;
			if (request.requestType == 524288)
				manager.pendingPackageIds.add(Integer.valueOf(request.packageId));
			manager.lastRequest = request;
			// SessionRegistry maps the package id to its frame id before the bytes go out.
			SessionRegistry.getInstance().register(request.packageId, request.frameId);
		}
		Logger2.info("CommunicationManager", "send frame=" + request.frameId + " page="
				+ request.pageId + " instance=" + request.instanceId + " package=" + request.packageId);
		link.send(request.encode(), false, request.frameId, request.packageId);
		if (wait) {
			// Listeners are iterated over a copy, so a callback may add or remove listeners;
			// shortWait becomes 1, otherwise 0.
			for (SessionStateListener listener : manager.copy(manager.sessionListeners))
				listener.onSessionStart(request.packageId, request.shortWait ? 1 : 0);
		}
	}

	/**
	 * An empty request (frame 0, request type 0x20000) that tells the server the link is alive;
	 * any received frame counts as its answer.
	 */
	public void sendHeartbeat() {
		BaseConnection link = connection;
		if (link == null || !connected)
			return;
		PendingRequest beat = new PendingRequest(0, -1, -1, 0x20000, null, null, false, false, 2);
		// Integer.MAX_VALUE keeps the beat off the sequence and out of packageIds, so sending it
		// does not move the range of expected replies.
		beat.packageId = Integer.MAX_VALUE;
		link.send(beat.encode(), false, 0, beat.packageId);
	}

	public void subscribe(int id) {
		synchronized (lock) {
			if (!subscriptions.contains(Integer.valueOf(id)))
				subscriptions.add(Integer.valueOf(id));
		}
	}

	// ---- replies

	public void setPacketProcessor(PackageDeliverer processor) {
		packetProcessor = processor;
	}

	public int getPackageId(int channel) {
		return packageIds[channel];
	}

	public int getRequestType(int channel) {
		return requestTypes[channel];
	}

	public List<Integer> getPendingPackageIds() {
		// Returns the live list, not a copy, and without taking the lock.
		return pendingPackageIds;
	}

	/**
	 * True for a package id sent on this link (since it was opened) or still pending.
	 */
	public boolean isExpectedPackage(int packageId, int channel) {
		// Example: with sessionBase 10 and packageIds[0] at 14, ids 11 to 14 are accepted and 10
		// is rejected unless pending. For channel 1, packageIds[1] stays 0 here, so only pending
		// ids pass.
		return pendingPackageIds.contains(Integer.valueOf(packageId))
				|| (packageId > sessionBase && packageId <= packageIds[channel]);
	}

	/**
	 * A key reply without a key: the session is opened again.
	 */
	public void handleEmptyResponse() {
		reopenSession(0);
	}

	public void setSessionOpened(boolean opened) {
		sessionOpened = opened;
	}

	/**
	 * Closes the channel's link and connects again; channel 1 (push) has no link here.
	 */
	public void reopenSession(int channel) {
		// Only channel 0 is handled; a SessionRestartCallback becomes the step unless one is
		// already waiting.
		if (channel != 0)
			return;
		closeConnection();
		synchronized (lock) {
			if (step == null)
				step = new SessionRestartCallback(this);
		}
		connect(2);
	}

	public int getConnectionState(int channel) {
		BaseConnection link = connection;
		// Channel 1 and a missing link both report 7.
		return channel == 0 && link != null ? link.getState() : 7;
	}

	// ---- listeners

	public void addStatusListener(StatusListener listener) {
		synchronized (lock) {
			if (!statusListeners.contains(listener))
				statusListeners.add(listener);
		}
	}

	public void addSessionStateListener(SessionStateListener listener) {
		synchronized (lock) {
			if (!sessionListeners.contains(listener))
				sessionListeners.add(listener);
		}
	}

	public void removeListener(Object listener) {
		synchronized (lock) {
			statusListeners.remove(listener);
			sessionListeners.remove(listener);
		}
	}

	private <T> ArrayList<T> copy(ArrayList<T> list) {
		synchronized (lock) {
			return new ArrayList<T>(list);
		}
	}

	/**
	 * Tells the status listeners of a state: type 0 the link (1 connect failed, 9 send failed, 10
	 * receive failed), types 1 and 2 session errors.
	 */
	public static void notifyStatus(CommunicationManager manager, int type, int state) {
		for (StatusListener listener : manager.copy(manager.statusListeners))
			listener.onStatusChanged(type, state);
	}

	// ---- settings from the service

	public NetworkResolver getNetworkResolver() {
		return networkResolver;
	}

	public void setAutoReconnect(boolean enabled) {
		autoReconnect = enabled;
	}

	/**
	 * The network type after a connectivity change: none drops the link and tells the listeners;
	 * a network brings the link back.
	 */
	public void setNotifyFlag(int networkType) {
		notifyFlag = networkType;
		// Type 0 closes the link whatever autoReconnect says; any other type reconnects only when
		// not connected and autoReconnect is on.
		if (networkType == 0) {
			closeConnection();
			notifyStatus(this, 0, 1);
		} else if (!connected && autoReconnect) {
			connect(2);
		}
	}

	/**
	 * Offline closes the link and keeps it closed; online connects again.
	 */
	public void setOnlineState(boolean isOnline) {
		// Going offline also makes runLoop skip attempts and fail waiting steps; going online
		// connects whatever autoReconnect says.
		online = isOnline;
		if (isOnline)
			connect(2);
		else
			closeConnection();
	}

	public void setLinkType(int type) {
		linkType = type;
	}

	public void setForceReconnect(boolean force) {
		forceReconnect = force;
	}

	/**
	 * State 7 closes the link; with force-reconnect set it connects again at once.
	 */
	public void changeState(int state) {
		// Any other state is ignored.
		if (state == 7) {
			closeConnection();
			resetSession(this);
			if (forceReconnect)
				connect(2);
		}
	}

	public void disconnect() {
		closeConnection();
	}

	public void reconnect() {
		closeConnection();
		connect(2);
	}

	public void refresh() {
		if (!connected)
			connect(2);
	}

	/**
	 * The user gave up waiting: queued requests are dropped, and replies to what was sent so far
	 * are no longer expected.
	 */
	public void cancelRequest() {
		// Example: after ids 1 to 14 have been sent, sessionBase becomes 14, so replies to all of
		// them fail isExpectedPackage, and pending 524288 ids are cleared as well.
		resetRequestState(this);
		sessionBase = packageIds[0];
	}

	/**
	 * Closes the link of the session; queued requests are dropped.
	 */
	public void closeSession() {
		closeConnection();
		resetRequestState(this);
	}

	public void shutdown() {
		// stopped is set first, so the connect thread, woken by notifyAll in closeConnection,
		// leaves its wait and exits.
		stopped = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (authExecutor != null) {
			authExecutor.shutdownNow();
			authExecutor = null;
		}
		closeConnection();
		if (packetProcessor != null)
			packetProcessor.stop();
	}

	public void dump(StringBuffer sb) {
		// Fields are read without the lock, so the result is a loose snapshot for diagnostics.
		BaseConnection link = connection;
		sb.append("server=").append(link != null ? link.getHost() + ":" + link.getPort() : "-")
				.append("\nip=").append(link != null ? link.getConnectedIp() : "-")
				.append("\nconnected=").append(connected).append(" (idle ").append(idleTime).append(")")
				.append("\nstate=").append(getConnectionState(0))
				.append("\npackageId=").append(packageIds[0])
				.append("\nqueued=").append(queue.size())
				.append("\nsent=").append(link != null ? link.getSendDataUsage() : 0)
				.append("\nreceived=").append(link != null ? link.getReceiveDataUsage() : 0)
				.append("\nreopen=").append(reopenCount).append(authNotified ? " (watch fired)" : "")
				.append("\nnetwork=").append(notifyFlag)
				.append("\nlinkType=").append(linkType)
				.append("\npushChannel=").append(pushClient != null ? pushClient.getChannelType() : -1)
				.append("\npushOpened=").append(sessionOpened)
				.append("\nsubscriptions=").append(subscriptions)
				.append("\n").append(PacketTracker.getInstance())
				.append("\n");
	}

	// ---- accessors of the helper classes (heartbeat, step callbacks, reopen)

	public static boolean isConnected(CommunicationManager manager) {
		return manager.connected;
	}

	public static void setConnected(CommunicationManager manager, boolean isConnected) {
		// Passing true changes nothing; only false acts.
		if (!isConnected)
			manager.closeConnection();
	}

	public static void setConnectState(CommunicationManager manager, int state) {
		manager.connectState = state;
	}

	public static int getHeartbeatCount(CommunicationManager manager) {
		return manager.heartbeatCount;
	}

	public static void setHeartbeatCount(CommunicationManager manager, int count) {
		manager.heartbeatCount = count;
	}

	public static void setIdleTime(CommunicationManager manager, int time) {
		manager.idleTime = time;
	}

	public static boolean isHeartbeatExpired(CommunicationManager manager) {
		// True from the fourth unanswered heartbeat on; three are still within the limit.
		return manager.heartbeatCount > MAX_UNANSWERED_HEARTBEATS;
	}

	/**
	 * Unless keepOpen, closes the link (not one still being opened); notify tells the listeners the link failed; reconnect asks
	 * for a new link when auto-reconnect is on.
	 */
	public static void updateConnection(CommunicationManager manager, boolean keepOpen,
			boolean notify, boolean reconnect) {
		if (!keepOpen && manager.connectState != 1)
			manager.closeConnection();
		if (notify)
			notifyStatus(manager, 0, 1);
		if (reconnect && manager.autoReconnect)
			manager.connect(2);
	}

	public static void setAuthNotified(CommunicationManager manager, boolean notified) {
		manager.authNotified = notified;
	}

	public static int getReopenCount(CommunicationManager manager) {
		return manager.reopenCount;
	}

	public static void setReopenCount(CommunicationManager manager, int count) {
		manager.reopenCount = count;
	}

	public static void resetRequestState(CommunicationManager manager) {
		synchronized (manager.lock) {
			// sessionBase and the sequence are left unchanged.
			manager.queue.clear();
			manager.pendingPackageIds.clear();
			manager.lastRequest = null;
		}
	}

	public static void resetSession(CommunicationManager manager) {
		// Only these two fields are reset; the link itself is left untouched.
		manager.sessionOpened = false;
		manager.heartbeatCount = 0;
	}
}
