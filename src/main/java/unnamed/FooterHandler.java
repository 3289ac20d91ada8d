/*
 * Handler for a news group: message 0 calls CompaneNewsGroup.refreshGroup, and message 1 adds the
 * group's footerView. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.CompaneNewsGroup;

public class FooterHandler extends Handler {

	final CompaneNewsGroup group;

	private FooterHandler(CompaneNewsGroup xNewsGroup) {
		group = xNewsGroup;
	}

	/**
	 * Public constructor; the second argument is not used.
	 */
	public FooterHandler(CompaneNewsGroup xNewsGroup, FooterHandler ignored) {
		this(xNewsGroup);
	}

	public void handleMessage(Message message) {

		switch (message.what) {
		case 0:
			CompaneNewsGroup.refreshGroup(group);
			break;
		case 1:
			// The count check keeps repeated message 1 from adding a second footer.
			if (group.getFooterViewsCount() == 0) {
				group.addFooterView(group.footerView);
			}
			break;
		}
	}
}
