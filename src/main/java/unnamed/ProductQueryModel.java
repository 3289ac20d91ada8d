/*
 * List model for the product query table. The constructor fixes the control id at 5000 and takes
 * the column ids and column names from the query's static getters.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;

public class ProductQueryModel extends BaseListModel {

    final JhlcProductQuery query;

    public ProductQueryModel(JhlcProductQuery jhlcproductquery) {
        query = jhlcproductquery;
        ctrlId = 5000;
        columnIds = com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.getValueIds(query);
        columnNames = com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.getColumnNames(query);
    }
}
