/*
 * Applies a new table model and header values to the CeDan page's list header and reattaches the
 * header to the list view. It then asks the adapter, if one exists yet, to redraw. It changes
 * views, so it must run on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseCeDanPage;

public class RePurChaseCeDanRefreshRunnable implements Runnable {
	public RePurChaseCeDanRefreshRunnable(RePurChaseCeDanPage rePurChaseCeDanPage,
			RePurChaseCeDanTableModel rePurChaseCeDanTableModel, String[] strings) {
		page = rePurChaseCeDanPage;
		model = rePurChaseCeDanTableModel;
		values = strings;
	}

	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseCeDanPage.getRowMapping(page));
		page.listview.setListHeader(page.header);

		if (page.simpleListAdapter != null)
			page.simpleListAdapter.notifyDataSetChanged();
	}

	final RePurChaseCeDanPage	page;
	private final String[]	values;
	private final RePurChaseCeDanTableModel	model;
}
