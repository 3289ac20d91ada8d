/*
 * Applies a new table model and header values, with the page's row flags, to the order page's list
 * header and reattaches the header to the list view. It then asks the adapter, if one exists yet,
 * to redraw. It must run on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOrderPage;

public class RePurChaseOrderRefreshRunnable implements Runnable {
	public RePurChaseOrderRefreshRunnable(RePurChaseOrderPage rePurChaseOrderPage,
			RePurChaseOrderTableModel rePurChaseOrderTableModel, String[] strings) {
		page = rePurChaseOrderPage;
		model = rePurChaseOrderTableModel;
		values = strings;
	}

	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseOrderPage.getRowFlags(page));
		page.listview.setListHeader(page.header);

		if (page.simpleListAdapter != null)
			page.simpleListAdapter.notifyDataSetChanged();
	}

	final RePurChaseOrderPage	page;
	private final String[]	values;
	private final RePurChaseOrderTableModel	model;
}
