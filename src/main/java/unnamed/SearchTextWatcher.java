/*
 * Reacts to each edit of the host's search field. Empty text puts the host's cursor adapter back
 * on the list. Any other text is passed to the host's filter, with the host as the FilterListener
 * told when filtering ends.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ListAdapter;

import com.evtanix.ui.component.HQStockSearch;

public class SearchTextWatcher implements TextWatcher {

    final HQStockSearch host;

    public SearchTextWatcher(HQStockSearch search) {
        this.host = search;
    }

    public void afterTextChanged(Editable editable) {
        Log.e(HQStockSearch.getTagName(host), "Enter into afterTextChanged");
        String s = HQStockSearch.getSearchEditText(host)
                .getText()
                .toString();
        Log.e(HQStockSearch.getTagName(host), "Filter str is " + s);
        if (s == null || "".equals(s)) {
            ListAdapter adapter = HQStockSearch.getHistoryListView(host).getAdapter();
            // 输入为空时恢复历史记录列表
            if (adapter != null && adapter != HQStockSearch.getCursorAdapter(host)) {
                HQStockSearch.getHistoryListView(host).setAdapter(HQStockSearch.getCursorAdapter(host));
            }
        } else {
            HQStockSearch.getFilter(host).filter(s, host);
        }
    }

    /**
     * Only afterTextChanged does work; this callback and onTextChanged are left empty but are
     * required by TextWatcher.
     */
    public void beforeTextChanged(CharSequence charsequence, int i, int j,
            int k) {

    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

    }
}
