/*
 * Runnable that gives the page header a model, column titles and the page's column indexes,
 * reinstalls the header on the list view, and redraws the rows.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TransactionPage;

public class TransactionHeaderRefresh implements Runnable {
	
	final TransactionPage page;

	private final TransactionPageModel model;

	private final String[] columns;

	public TransactionHeaderRefresh(TransactionPage transactionPage, TransactionPageModel model, String[] columns) {
		this.page = transactionPage;
		this.model = model;
		this.columns = columns;
	}

	@Override
	public void run() {
		this.page.header.setModel(this.model);
		this.page.header.setValues(this.columns, TransactionPage.getColumnIndexes(this.page));
		this.page.listview.setListHeader(this.page.header);
		// 刷新界面
		if (this.page.simpleListAdapter != null) {
			// Skipped when the adapter does not exist yet, so only the header is updated.
			this.page.simpleListAdapter.notifyDataSetChanged();
		}
	}
}
