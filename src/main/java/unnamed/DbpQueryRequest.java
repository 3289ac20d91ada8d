/*
 * List model for the query component, built with function id 5000, the component's column order as
 * column ids and its search logs as column names.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

public class DbpQueryRequest extends BaseListModel {
    final RzrqDbpQuery query;

    public DbpQueryRequest(RzrqDbpQuery rzrqDbpQuery) {
        this.query = rzrqDbpQuery;
        setFunctionId(5000);
        setColumnIds(RzrqDbpQuery.getColumnOrder(rzrqDbpQuery));
        setColumnNames(RzrqDbpQuery.getSearchLogs(rzrqDbpQuery));
    }
}
