/*
 * Keeps a list of listeners, each of which gets onShow and then onHide once a manager is attached.
 * A listener added while a manager is already attached runs at once. The user info is built from
 * the service the first time it is asked for.
 */
package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;
import com.evtanix.duliweituo.plat.android.CommunicationService;

import java.util.ArrayList;

/**
 * Holds the app user's info (the channel info) for the trading service and hands the session's
 * listeners their start work once the manager is attached: onShow (the session refresh, the site
 * sign-in, the stock list sync) and onHide (the cached requests and branches, the software update
 * check). At the app's exit (pause) the listeners are dropped; the window is gone by then.
 */
public class MessageHelper {
	final CommunicationService service;
	private CommunicationManager manager;
	private UserInfo userInfo;
	private final ArrayList<VisibilityListener> listeners = new ArrayList<VisibilityListener>();

	public MessageHelper(CommunicationService service) {
		this.service = service;
	}

	public void attach(CommunicationManager communicationManager) {
		// Only the change from no manager to a manager replays the list. Attaching a second
		// manager does not replay it, but attaching null and then a manager does.
		boolean waiting = manager == null;
		manager = communicationManager;
		if (waiting && manager != null) {
			// The loop walks a copy, so a listener may call dispatch or pause from its callbacks
			// without breaking the iteration.
			for (VisibilityListener listener : new ArrayList<VisibilityListener>(listeners)) {
				listener.onShow();
				listener.onHide();
			}
		}
	}

	public void dispatch(VisibilityListener listener) {
		if (listener == null)
			return;
		// A listener is listed only once, yet each dispatch while a manager is attached runs it
		// again.
		if (!listeners.contains(listener))
			listeners.add(listener);
		if (manager != null) {
			listener.onShow();
			listener.onHide();
		}
	}

	public void pause() {
		// Only the list is dropped; the manager stays, so later dispatches still run their
		// listener at once.
		listeners.clear();
	}

	/**
	 * The stored user info, read the first time it is asked for.
	 */
	public synchronized UserInfo getChannelInfo() {
		// The method is synchronized so that concurrent first calls share a single UserInfo.
		if (userInfo == null)
			userInfo = new UserInfo(null, service);
		return userInfo;
	}

	public String getChannelName() {
		return getChannelInfo().getUserName();
	}
}
