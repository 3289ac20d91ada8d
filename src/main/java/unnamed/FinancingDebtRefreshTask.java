/*
 * Runnable that refreshes the financing debt list. It sizes the header cells, sets the model and
 * the column names with the selected indexes on the header, and installs the header on the list
 * view. It notifies the adapter when one exists.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class FinancingDebtRefreshTask implements Runnable {
    final RzrqFinancingDebtQuery query;

    private final String[] columns;
    private final FinancingDebtRequest model;

    public FinancingDebtRefreshTask(RzrqFinancingDebtQuery rzrqFinancingDebtQuery, String[] columns, FinancingDebtRequest financingDebtRequest) {
        this.query = rzrqFinancingDebtQuery;
        this.columns = columns;
        this.model = financingDebtRequest;
    }

    @Override
    public void run() {
        // Widths are measured from the column names and model values before the model is set.
        this.query.header.initListItemCellWidth(this.columns, this.model.values);
        this.query.header.setModel(this.model);
        this.query.header.setValues(this.columns, RzrqFinancingDebtQuery.getSelectedIndexes(this.query));
        this.query.listview.setListHeader(this.query.header);
        // With no adapter yet, only the header is updated.
        if (this.query.simpleListAdapter != null) {
            this.query.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
