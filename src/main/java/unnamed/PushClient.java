package unnamed;

import com.evtanix.duliweituo.plat.android.CommunicationService;

/**
 * The push side of the trading app's service: the channel it uses (1) and its mode (0, no push
 * link of its own: pushes arrive on the trading link under instance 8888).
 */
public class PushClient {
	final CommunicationService service;
	private PacketSessionController controller;

	public PushClient(CommunicationService service) {
		this.service = service;
	}

	public void setController(PacketSessionController controller) {
		this.controller = controller;
	}

	public int getChannelType() {
		// Both values are constants; nothing here changes them, whatever controller setController
		// stores.
		return 1;
	}

	public int getChannelMode() {
		return 0;
	}
}
