/*
 * Column model for the order page's table: rows start at 0, and the column ids and titles are read
 * from the page once, in the constructor.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOrderPage;

public class RePurChaseOrderTableModel extends BaseListModel {
	public RePurChaseOrderTableModel(RePurChaseOrderPage rePurChaseOrderPage) {
		super();

		page = rePurChaseOrderPage;

		startRow = 0;
		columnIds = RePurChaseOrderPage.getSelectedIndexes(rePurChaseOrderPage);
		titles = RePurChaseOrderPage.getTitles(rePurChaseOrderPage);
	}

	final RePurChaseOrderPage	page;
}
