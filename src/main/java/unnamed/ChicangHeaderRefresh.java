/*
 * Runnable that rebuilds the list header from new column titles and the list's model, reinstalls
 * it on the list view and redraws the rows.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoChicangStockList;

public class ChicangHeaderRefresh implements Runnable {
	
	final WeiTuoChicangStockList list;
	
	private final String[] columns;

	public ChicangHeaderRefresh(WeiTuoChicangStockList list, String[] columns) {
		super();
		this.list = list;
		this.columns = columns;
	}

	@Override
	public void run() {
		// Cell widths come from the titles and current model values, before the header is given
		// the model.
		this.list.header.initListItemCellWidth(this.columns, this.list.model.getValues());
		this.list.header.setModel(this.list.model);
		this.list.header.setValues(this.columns,
		        WeiTuoChicangStockList.getSortStates(this.list));
		this.list.listview.setListHeader(this.list.header);
		// 刷新界面
		if (this.list.simpleListAdapter != null) {
			this.list.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
