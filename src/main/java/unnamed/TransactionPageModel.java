/*
 * List model for a TransactionPage that starts at row 0 and reads its column ids, the page's
 * selected indexes, and its column names once, at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TransactionPage;

public class TransactionPageModel extends BaseListModel {

	final TransactionPage page;

	public TransactionPageModel(TransactionPage transactionPage) {
		super();
		this.page = transactionPage;
		this.startRow = 0;
		this.columnIds = TransactionPage.getSelectedIndexes(page);
		this.columnNames = TransactionPage.getColumnNames(page);
	}
}
