/*
 * Applies a new table model and header values, with the page's row flags, to the overdue page's
 * list header and reattaches the header to the list view. It then asks the adapter, if one exists
 * yet, to redraw. It changes views, so it must run on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseOverduePage;

public class RePurChaseOverdueRefreshRunnable implements Runnable {
	public RePurChaseOverdueRefreshRunnable(RePurChaseOverduePage rePurChaseOverduePage,
			RePurChaseOverdueTableModel rePurChaseOverdueTableModel, String[] strings) {
		page = rePurChaseOverduePage;
		model = rePurChaseOverdueTableModel;
		values = strings;
	}

	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseOverduePage.getRowFlags(page));
		page.listview.setListHeader(page.header);

		if (page.simpleListAdapter != null)
			page.simpleListAdapter.notifyDataSetChanged();
	}

	final RePurChaseOverduePage	page;
	private final String[]	values;
	private final RePurChaseOverdueTableModel	model;
}
