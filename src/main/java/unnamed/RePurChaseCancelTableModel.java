/*
 * Column model for the cancel page's table: rows start at 0, and the column ids and titles are
 * read from the page once, in the constructor.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseCancelPage;

public class RePurChaseCancelTableModel extends BaseListModel {
	public RePurChaseCancelTableModel(RePurChaseCancelPage rePurChaseCancelPage) {
		super();

		page = rePurChaseCancelPage;

		startRow = 0;
		columnIds = RePurChaseCancelPage.getSelectedRows(rePurChaseCancelPage);
		titles = RePurChaseCancelPage.getTitles(rePurChaseCancelPage);
	}

	final RePurChaseCancelPage	page;
}
