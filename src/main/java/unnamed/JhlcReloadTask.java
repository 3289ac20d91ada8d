/*
 * Runnable that calls the host's updateRefundDisplayFor when run.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

public class JhlcReloadTask implements Runnable {
	final JhlcCashProductModification modification;

	public JhlcReloadTask(JhlcCashProductModification _this) {
		this.modification = _this;
	}

	@Override
	public void run() {
		JhlcCashProductModification.updateRefundDisplayFor(this.modification);
	}
}
