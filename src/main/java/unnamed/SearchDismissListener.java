/*
 * When the search popup closes, clears focus from the host's search field and empties its text, as
 * long as the field exists.
 */
package unnamed;

import android.widget.PopupWindow;

import com.evtanix.ui.component.HQStockSearch;

public class SearchDismissListener implements PopupWindow.OnDismissListener {

    final HQStockSearch host;

    public SearchDismissListener(HQStockSearch search) {
        this.host = search;
    }

    public void onDismiss() {
        if (HQStockSearch.getSearchEditText(host) != null) {
            HQStockSearch.getSearchEditText(host).clearFocus();
            HQStockSearch.getSearchEditText(host).setText("");
        }
    }
}
