/*
 * Holder that keeps a reference to a DragableListViewItemExt and has no behavior of its own.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DragableListViewItemExt;

public class ExtItemRef {
	final DragableListViewItemExt listItem;

	/**
	 * 外层持有父控件的引用
	 */
	public ExtItemRef(DragableListViewItemExt _this) {
		listItem = _this;
	}
}
