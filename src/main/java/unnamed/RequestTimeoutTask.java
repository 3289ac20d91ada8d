/*
 * Fires 20 s after a fetch starts; if the fetch thread is still alive, it sets status 5,
 * interrupts the thread and drops the reference.
 */
package unnamed;

import java.util.TimerTask;

/**
 * 超时请求
 */
class RequestTimeoutTask extends TimerTask {
	final InformationLoader outer;
	
	RequestTimeoutTask(InformationLoader loader) {
		this.outer = loader;
	}

	@Override
	public void run() {
		if (this.outer.requestThread != null && this.outer.requestThread.isAlive()) {
			this.outer.setStatus(5);
			this.outer.requestThread.interrupt();
			this.outer.requestThread = null;
		}
	}
}
