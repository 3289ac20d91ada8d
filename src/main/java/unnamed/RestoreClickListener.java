/*
 * Click listener for a restore button. It hides the button, sets isRestore to 0, sends message 102
 * to the host's handler when one exists, and resets the clicked view to the normal background.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.DragableListViewItemExt;

/**
 * 还原点击事件
 * 
 */
public class RestoreClickListener implements android.view.View.OnClickListener {
	/**
	 * 宿主
	 */
	final DragableListViewItemExt listItem;

	public RestoreClickListener(DragableListViewItemExt view) {
		this.listItem = view;
	}

	@Override
	public void onClick(View view) {
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		DragableListViewItemExt.getRestoreButtonOf(listItem)
				.setVisibility(View.INVISIBLE);
		listItem.isRestore = 0;
		// The handler is optional; without one the message is simply not sent.
		if (DragableListViewItemExt.getMhandlerOf(listItem) != null) {
			Message localMessage = new Message();
			localMessage.what = 102;
			DragableListViewItemExt.getMhandlerOf(listItem)
					.sendMessage(localMessage);
		}
		DragableListViewItemExt.getClickedView(listItem).setBackgroundResource(
				ButtonBgRes.item_normal);
	}
}
