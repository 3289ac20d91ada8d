/*
 * Payload that BindMobileHandler reads from a what-0 message. A type of "3" picks showBindResult
 * over handleBindResult.
 */
package unnamed;

import com.evtanix.util.BindMobile;

public class BindMessage {

	public String key;
	public String value;
	public String type;

	final BindMobile mobile;
	
	private BindMessage(BindMobile _mobile) {
		mobile = _mobile;
	}

	public BindMessage(BindMobile _mobile, BindMessage ignored) {
		this(_mobile);
	}
}
