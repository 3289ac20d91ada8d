/*
 * Runnable that hands a server PacketInfo to the host's showResponseDialogFor when run, so the
 * dialog is built on the thread that runs it.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 展示响应数据
 * 
 */
public class JhlcResponseTask implements Runnable {
	private final PacketInfo response;

	final JhlcCashProductModification modification;

	public JhlcResponseTask(JhlcCashProductModification _this,
			PacketInfo response) {
		this.modification = _this;
		this.response = response;
	}

	@Override
	public void run() {
		JhlcCashProductModification.showResponseDialogFor(
				this.modification, this.response);
	}
}
