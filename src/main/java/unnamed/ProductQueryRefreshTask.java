/*
 * Runnable that rebuilds the query's list header from the given titles and model, then refreshes
 * the list. Cell widths are measured from the titles and model values before the model and sort
 * indexes are set, and the header is then reattached to the list view. If the application holds a
 * pending selection with a start index, the list scrolls there once and the pending selection is
 * cleared.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;
import com.evtanix.duliweituo.plat.android.HexinApplication;

public class ProductQueryRefreshTask implements Runnable {

    final JhlcProductQuery query;
    private final String titles[];
    private final ProductQueryModel model;

    public ProductQueryRefreshTask(JhlcProductQuery jhlcproductquery, String as[], ProductQueryModel productquerymodel) {
        query = jhlcproductquery;
        titles = as;
        model = productquerymodel;
    }

    @Override
    public void run() {
        query.header.initListItemCellWidth(titles, model.values);
        query.header.setModel(model);
        query.header.setValues(titles, com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery.getSortIndexes(query));
        query.listview.setListHeader(query.header);
        if (query.simpleListAdapter != null) {
            query.simpleListAdapter.notifyDataSetChanged();
            // The pending selection is read only when an adapter exists; without an adapter, any
            // pending selection is left for a later refresh.
            SelectionState2 selectionstate = ((HexinApplication) query.getContext().getApplicationContext()).getClient();
            // An index of -1 means no position. For example, startIndex 7 scrolls to row 7, and
            // the state is then cleared so later refreshes do not jump back to it.
            if (selectionstate != null && selectionstate.startIndex != -1) {
                query.listview.setSelection(selectionstate.startIndex);
                ((HexinApplication) query.getContext().getApplicationContext()).setClient((SelectionState2) null);
            }
        }
    }
}
