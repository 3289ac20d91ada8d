/*
 * Runnable that passes a server PacketInfo to the host's showResponse when run, so the host
 * handles the response on the thread that runs the task.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

/**
 * 响应后台数据
 * 
 */
public class RegisterResponseTask implements Runnable {

	private final PacketInfo response;

	final JhlcCashProductRegister register;

	/**
	 * 委托响应
	 * 
	 * @param pControl
	 *            指定控件
	 * @param serverResponse
	 *            响应数据
	 */
	public RegisterResponseTask(JhlcCashProductRegister pControl,
			PacketInfo serverResponse) {

		register = pControl;
		response = serverResponse;
	}

	@Override
	public void run() {
		JhlcCashProductRegister.showResponse(this.register, this.response);
	}
}
