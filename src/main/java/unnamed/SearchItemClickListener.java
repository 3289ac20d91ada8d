/*
 * Turns a tapped row of the host's list into a name and code and hands both to
 * HQStockSearch.doSearch.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.evtanix.ui.component.HQStockSearch;

public class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final HQStockSearch host;

    public SearchItemClickListener(HQStockSearch search) {
        this.host = search;
    }

    /**
     * 点击搜索列表项，取出代码和名称
     */
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Both stay empty when the list's adapter fits neither branch or the adapter a branch
        // needs is null; doSearch is still called in that case.
        String code = "";
        String name = "";
        ListAdapter adapter = HQStockSearch.getHistoryListView(host).getAdapter();
        // The adapter now set on the list decides the source. A SearchLogAdapter on the list reads
        // the row from the host's cursor adapter, and a StockSearchAdapter2 reads it from the
        // host's history adapter, both at the same position.
        if (adapter != null && (adapter instanceof SearchLogAdapter)
                && HQStockSearch.getCursorAdapter(host) != null) {
            code = HQStockSearch.getCursorAdapter(host).getCodeAt(position);
            name = HQStockSearch.getCursorAdapter(host).getNameAt(position);
        } else if (adapter != null && (adapter instanceof StockSearchAdapter2)
                && HQStockSearch.getHistoryAdapter(host) != null) {
            code = HQStockSearch.getHistoryAdapter(host).getCodeAt(position);
            name = HQStockSearch.getHistoryAdapter(host).getNameAt(position);
        }
        HQStockSearch.doSearch(host, name, code);
    }
}
