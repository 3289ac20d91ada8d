package unnamed;

import com.evtanix.duliweituo.plat.android.CommunicationService;

/**
 * The state of one named screen, kept by the trading app's service.
 */
public class SessionEntry {
	final CommunicationService service;
	public String name;
	/**
	 * Both start unset: name null, status 0.
	 */
	public int status;

	public SessionEntry(CommunicationService service) {
		this.service = service;
	}
}
