/*
 * Runnable that shows a query result. It sets the animating flag from whether the search input
 * holds text and swaps the history layout for the search layout. It then rebuilds the list header
 * from the request model and column names, and asks the adapter to redraw.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

public class DbpQueryRefreshTask implements Runnable {
    final RzrqDbpQuery query;

    private final DbpQueryRequest model;
    private final String[] columns;

    public DbpQueryRefreshTask(RzrqDbpQuery rzrqDbpQuery, String[] columns, DbpQueryRequest dbpQueryRequest) {
        this.query = rzrqDbpQuery;
        this.columns = columns;
        this.model = dbpQueryRequest;
    }

    @Override
    public void run() {
        // Empty search text turns animating off, and any non-empty text turns it on.
        if (RzrqDbpQuery.getSearchInput(this.query).getText().toString() == null) {
            RzrqDbpQuery.setAnimating(this.query, false);
        } else if ("".equals(RzrqDbpQuery.getSearchInput(this.query).getText().toString())) {
            RzrqDbpQuery.setAnimating(this.query, false);
        } else {
            RzrqDbpQuery.setAnimating(this.query, true);
        }
        RzrqDbpQuery.getHistoryLayout(this.query).setVisibility(8);
        RzrqDbpQuery.getSearchLayout(this.query).setVisibility(0);
        // Cell widths are computed from the columns and model values before the model and values
        // are set on the header.
        this.query.header.initListItemCellWidth(this.columns, this.model.getValues());
        this.query.header.setModel(this.model);
        this.query.header.setValues(this.columns, RzrqDbpQuery.getSortedColumns(this.query));
        this.query.listview.setListHeader(this.query.header);
        // The adapter may not exist yet, and then only the header is refreshed.
        if (this.query.simpleListAdapter != null) {
            this.query.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
