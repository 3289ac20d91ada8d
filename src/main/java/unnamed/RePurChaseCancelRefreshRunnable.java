/*
 * Applies a new table model and header values to the cancel page's list header and reattaches the
 * header to the list view. It then asks the adapter, if one exists yet, to redraw. It changes
 * views, so it must run on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseCancelPage;

public class RePurChaseCancelRefreshRunnable implements Runnable {
	public RePurChaseCancelRefreshRunnable(RePurChaseCancelPage rePurChaseCancelPage, RePurChaseCancelTableModel rePurChaseCancelTableModel, String[] strings) {
		page = rePurChaseCancelPage;
		model = rePurChaseCancelTableModel;
		values = strings;
	}

	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseCancelPage.getRowMapping(page));
		page.listview.setListHeader(page.header);

		if (page.simpleListAdapter != null)
			page.simpleListAdapter.notifyDataSetChanged();
	}

	final RePurChaseCancelPage	page;
	private final String[]	values;
	private final RePurChaseCancelTableModel	model;
}
