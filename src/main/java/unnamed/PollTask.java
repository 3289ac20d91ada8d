package unnamed;

import com.evtanix.duliweituo.plat.android.CommunicationService;

/**
 * The trading service's poll loop: runs again ten seconds later, as long as the service keeps it.
 */
public class PollTask implements Runnable {
	final CommunicationService service;

	public PollTask(CommunicationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Logger2.info("CommunicationService", "CommunicationService is running! state=" + service.getServiceState());
		// Each run schedules the task the service holds ten seconds ahead; that repost is what
		// keeps the loop going.
		CommunicationService.getHandler(service).postDelayed(CommunicationService.getPollTask(service), 10000L);
	}
}
