/*
 * Column model for the CeDan page's table: rows start at 0, and the column ids and titles are read
 * from the page once, in the constructor.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseCeDanPage;

public class RePurChaseCeDanTableModel extends BaseListModel {
	public RePurChaseCeDanTableModel(RePurChaseCeDanPage rePurChaseCeDanPage) {
		super();

		page = rePurChaseCeDanPage;

		startRow = 0;
		columnIds = RePurChaseCeDanPage.getSelectedRows(rePurChaseCeDanPage);
		titles = RePurChaseCeDanPage.getTitles(rePurChaseCeDanPage);
	}

	final RePurChaseCeDanPage	page;
}
