package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;

/**
 * List model for the product query, capped at 5000 rows.
 */
public class ProductQueryModel extends BaseListModel {

    final JhlcProductQuery query;

    public ProductQueryModel(JhlcProductQuery jhlcproductquery) {
        query = jhlcproductquery;
        maxRows = 5000;
        dataIds = com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.getValueIds(query);
        columnNames = com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.getColumnNames(query);
    }
}
