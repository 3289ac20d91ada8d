/*
 * Handler for a news group. Message 257 logs and calls changeInfoStatus(2); message 4 hands the
 * group's items to the adapter, redraws and restores the scroll position; message 3 only redraws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evtanix.ui.component.CompaneNewsGroup;

public class NewsGroupHandler extends Handler {

	final CompaneNewsGroup group;

	public NewsGroupHandler(CompaneNewsGroup newsGroup) {
		this.group = newsGroup;
	}

	public void handleMessage(Message message) {

		switch (message.what) {

		case 257:
			Log.i(CompaneNewsGroup.getLogTag(), "Handler");

			group.changeInfoStatus(2);

			break;

		case 4:

			if (CompaneNewsGroup.peekAdapter(group) != null) {

				// setItems keeps this same list, so the adapter and the group share it.
				CompaneNewsGroup.peekAdapter(group).setItems(group.newsItems);

				CompaneNewsGroup.peekAdapter(group).notifyDataSetChanged();

				// Returns the list to the saved first visible position after the redraw.
				group.setSelection(group.firstVisiblePosition);
			}

			break;

		case 3:
			// As in case 4, nothing is refreshed until the adapter exists.
			if (CompaneNewsGroup.peekAdapter(group) != null) {
				CompaneNewsGroup.peekAdapter(group).notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
}
