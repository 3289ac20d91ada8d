/*
 * Runnable that refreshes the debt query list. It sets the request model, and the column names
 * with the page's column indexes, on the header. It installs the header on the list view and
 * redraws through the adapter when one exists.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;

public class DebtQueryRefreshTask implements Runnable {
    final RzrqDebtQueryPage page;
    private final DebtQueryRequest model;
    private final String[] columns;

    public DebtQueryRefreshTask(RzrqDebtQueryPage debtQueryPage, DebtQueryRequest debtQueryRequest, String[] columns) {
        this.page = debtQueryPage;
        this.model = debtQueryRequest;
        this.columns = columns;
    }

    @Override
    public void run() {
        this.page.header.setModel(this.model);
        this.page.header.setValues(this.columns, RzrqDebtQueryPage.getColumnIndexes(this.page));
        this.page.listview.setListHeader(this.page.header);
        if (this.page.simpleListAdapter != null) {
            this.page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
