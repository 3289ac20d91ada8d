package unnamed;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;
import com.evtanix.duliweituo.plat.android.CommunicationService;

import java.util.ArrayList;

/**
 * Holds the app user's info (the channel info) for the trading service and tells the listeners
 * when the trading app is shown (once the manager is attached) or paused.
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
		manager = communicationManager;
	}

	public void dispatch(VisibilityListener listener) {
		if (listener == null)
			return;
		if (!listeners.contains(listener))
			listeners.add(listener);
		if (manager != null)
			listener.onShow();
	}

	public void pause() {
		for (VisibilityListener listener : new ArrayList<VisibilityListener>(listeners))
			listener.onHide();
	}

	/**
	 * The stored user info, read the first time it is asked for.
	 */
	public synchronized UserInfo getChannelInfo() {
		if (userInfo == null)
			userInfo = new UserInfo(null, service);
		return userInfo;
	}

	public String getChannelName() {
		return getChannelInfo().getUserName();
	}
}
