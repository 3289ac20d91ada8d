/*
 * Handler that tracks which column entry of a DragableListViewItemExt is selected. Message 0 with
 * an Integer obj moves the highlight from the previously clicked view to the child at that index
 * in scrollContainer, then records the index and the matching column id and title. Message 1
 * clears the highlight and resets the selection to -1 and empty text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.DragableListViewItemExt;

/**
 * 客户选择条目处理
 * 
 */
public class ItemSelectHandler extends Handler {
	/**
	 * 宿主
	 */
	final DragableListViewItemExt listItem;

	/**
	 * 客户选择条目处理
	 * 
	 * @param pControl
	 *            宿主
	 */
	public ItemSelectHandler(DragableListViewItemExt pControl) {
		super();
		listItem = pControl;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Both cases do nothing unless a clicked view exists, and each first resets that view to
		// the normal background.
		case 0:
			if (DragableListViewItemExt.getClickedView(listItem) != null) {
				DragableListViewItemExt.getClickedView(listItem)
						.setBackgroundResource(ButtonBgRes.item_normal);
				Object localObject = message.obj;
				int i;
				if ((localObject instanceof Integer)) {
					i = ((Integer) message.obj).intValue();
					if (listItem.scrollContainer != null) {
						localObject = listItem.scrollContainer.getChildAt(i);
						if (localObject != null) {
							DragableListViewItemExt.setSortState(listItem, 0);
							((View) localObject)
									.setBackgroundResource(ButtonBgRes.item_selected);
						}
						// The index is stored even when scrollContainer has no child at that
						// position.
						DragableListViewItemExt.setClickedSortId(listItem, i);
						// setClickedSortId has to run first because these lookups read it back.
						// The model arrays are offset by one, so index 0 maps to
						// getColumnIds()[1], and the arrays need at least i + 2 entries.
						DragableListViewItemExt.setClickedValue(
								listItem,
								DragableListViewItemExt.getModelOf(listItem)
										.getColumnIds()[(1 + DragableListViewItemExt
										.getClickedSortId(listItem))]);
						DragableListViewItemExt.setClickedText(
								listItem,
								DragableListViewItemExt.getModelOf(listItem)
										.getColumnTitles()[(1 + DragableListViewItemExt
										.getClickedSortId(listItem))]);
					}
				}
			}
			break;
		case 1:
			if (DragableListViewItemExt.getClickedView(listItem) != null) {
				DragableListViewItemExt.getClickedView(listItem)
						.setBackgroundResource(ButtonBgRes.item_normal);
				DragableListViewItemExt.setClickedValue(listItem, -1);
				DragableListViewItemExt.setSortState(listItem, 0);
				DragableListViewItemExt.setClickedSortId(listItem, -1);
				DragableListViewItemExt.setClickedText(listItem, "");
			}
			break;
		}
	}
}
