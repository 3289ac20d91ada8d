/*
 * List model for the financing debt query with control id 5000, taking the query's column ids and
 * column names.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingDebtQuery;

public class FinancingDebtRequest extends BaseListModel {
    final RzrqFinancingDebtQuery query;

    public FinancingDebtRequest(RzrqFinancingDebtQuery rzrqFinancingDebtQuery) {
        this.query = rzrqFinancingDebtQuery;
        this.ctrlId = 5000;
        this.columnIds = RzrqFinancingDebtQuery.getColumnIds(rzrqFinancingDebtQuery);
        this.columnNames = RzrqFinancingDebtQuery.getColumnNames(rzrqFinancingDebtQuery);
    }
}
