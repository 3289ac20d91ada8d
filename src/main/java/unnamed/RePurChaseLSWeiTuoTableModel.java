/*
 * Column model for the page's table: rows start at 0, and the column ids, taken from
 * getSelectedIndexes, and the titles are read from the page once, in the constructor.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseLSWeiTuoPage;

public class RePurChaseLSWeiTuoTableModel extends BaseListModel {
	public RePurChaseLSWeiTuoTableModel(RePurChaseLSWeiTuoPage rePurChaseLSWeiTuoPage) {
		super();

		page = rePurChaseLSWeiTuoPage;

		startRow = 0;
		columnIds = RePurChaseLSWeiTuoPage.getSelectedIndexes(rePurChaseLSWeiTuoPage);
		titles = RePurChaseLSWeiTuoPage.getTitles(rePurChaseLSWeiTuoPage);
	}

	final RePurChaseLSWeiTuoPage	page;
}
