/*
 * Carries the title, text and code that BindMobileHandler2 reads from msg.obj; code "3" selects
 * the inline prompt over a dialog.
 */
package unnamed;

import com.evtanix.duliweituo.android.view.BindMobile;

public class BindMobileMessage {
	public String message;
	public String code;
	public String title;
	final BindMobile bindMobile;

	private BindMobileMessage(BindMobile biddmobile) {
		bindMobile = biddmobile;
	}

	public BindMobileMessage(BindMobile biddmobile, BindMobileMessage ignored) {
		this(biddmobile);
	}

}
