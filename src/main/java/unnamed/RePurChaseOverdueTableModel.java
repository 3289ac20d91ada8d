/*
 * Column model for the overdue page's table: rows start at 0, and the column ids and titles are
 * read from the page once, in the constructor.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOverduePage;

public class RePurChaseOverdueTableModel extends BaseListModel {
	public RePurChaseOverdueTableModel(RePurChaseOverduePage rePurChaseOverduePage) {
		super();

		page = rePurChaseOverduePage;

		startRow = 0;
		columnIds = RePurChaseOverduePage.getSelectedIndexes(rePurChaseOverduePage);
		titles = RePurChaseOverduePage.getTitles(rePurChaseOverduePage);
	}
	final RePurChaseOverduePage	page;
}
