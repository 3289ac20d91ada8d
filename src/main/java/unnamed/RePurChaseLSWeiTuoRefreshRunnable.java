/*
 * Applies a new table model and header values, with the page's row flags, to the list header and
 * reattaches the header to the list view. It then asks the adapter, if one exists yet, to redraw.
 * It changes views, so it must run on the UI thread.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseLSWeiTuoPage;

public class RePurChaseLSWeiTuoRefreshRunnable implements Runnable {
	public RePurChaseLSWeiTuoRefreshRunnable(RePurChaseLSWeiTuoPage rePurChaseLSWeiTuoPage,
			RePurChaseLSWeiTuoTableModel rePurChaseLSWeiTuoTableModel, String[] strings) {
		page = rePurChaseLSWeiTuoPage;
		model = rePurChaseLSWeiTuoTableModel;
		values = strings;
	}

	public void run() {
		page.header.setModel(model);
		page.header.setValues(values, RePurChaseLSWeiTuoPage.getRowFlags(page));
		page.listview.setListHeader(page.header);

		if (page.simpleListAdapter != null)
			page.simpleListAdapter.notifyDataSetChanged();
	}

	final RePurChaseLSWeiTuoPage	page;
	private final String[]	values;
	private final RePurChaseLSWeiTuoTableModel	model;
}
