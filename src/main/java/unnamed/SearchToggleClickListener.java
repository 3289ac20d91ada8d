/*
 * Shows the search popup on each click. Only while the host is not yet filtering, it first builds
 * the search adapter and sets filtering to true, so later clicks just show the popup.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.HQStockSearch;

public class SearchToggleClickListener implements View.OnClickListener {

    final HQStockSearch host;

    public SearchToggleClickListener(HQStockSearch search) {
        this.host = search;
    }

    @Override
    public void onClick(View v) {
        if (!host.isFiltering()) {
            host.initSearchAdapter();
            HQStockSearch.setFiltering(host, true);
        }
        HQStockSearch.showPopup(host);

    }
}
