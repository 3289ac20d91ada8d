/*
 * List model for a WeiTuoChicangStockList that starts at row 0 and takes its column ids and names
 * from the list once, at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChicangStockList;

public class ChicangStockModel extends BaseListModel {

	final WeiTuoChicangStockList list;

	public ChicangStockModel(WeiTuoChicangStockList list) {
		super();
		this.list = list;
		setStartIndex(0);
		setColumnIds(WeiTuoChicangStockList.getColumnIds(list));
		setColumnNames(WeiTuoChicangStockList.getColumnNames(list));
	}
}
