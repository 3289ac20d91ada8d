/*
 * Filters SalesListAdapter entries, keeping those in allSales whose title starts with the typed
 * text, ignoring case. performFiltering builds the result list. publishResults copies it into
 * visibleSales and, through AndroidAddSales, shows the list when there are matches or a hint when
 * there are none.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.AndroidAddSales;

class SalesFilter extends Filter {
    final SalesListAdapter adapter;

    SalesFilter(SalesListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.Filter
    protected Filter.FilterResults performFiltering(CharSequence key) {
        String prefix = key != null ? key.toString() : null;
        Filter.FilterResults filteredResults = new Filter.FilterResults();
        // Collects matches into a separate list; visibleSales is updated in publishResults, so the
        // shown list changes together with the adapter notification.
        List<ColumnItem> matches = new ArrayList<ColumnItem>();
        // A null or empty key returns every item of allSales rather than none.
        if (prefix != null && prefix.length() != 0) {
            String lowerPrefix = prefix.toLowerCase();
            for (int i = 0; i < this.adapter.allSales.size(); i++) {
                ColumnItem item = (ColumnItem) this.adapter.allSales.get(i);
                // Case-insensitive prefix match: key "ab" matches the title "Abcd" but not "XAbc".
                if (item.getTitle().toLowerCase().startsWith(lowerPrefix)) {
                    matches.add(item);
                }
            }
            filteredResults.values = matches;
            filteredResults.count = matches.size();
        } else {
            // values is allSales itself. publishResults clears visibleSales before adding, so the
            // two adapter lists must stay separate objects.
            filteredResults.values = this.adapter.allSales;
            filteredResults.count = this.adapter.allSales.size();
        }
        return filteredResults;
    }

    @Override // android.widget.Filter
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // The shown list is replaced, not merged. Filter runs performFiltering on a worker thread
        // and this method on the UI thread.
        this.adapter.visibleSales.clear();
        this.adapter.visibleSales.addAll((List) results.values);
        // With matches, the hint is hidden (INVISIBLE) and the list is shown.
        if (results.count > 0) {
            this.adapter.notifyDataSetChanged();
            AndroidAddSales.getHintView(this.adapter.sales).setVisibility(4);
            AndroidAddSales.getSalesList(this.adapter.sales).setVisibility(0);
            return;
        }
        // With zero matches, the adapter is invalidated, the list is hidden and the hint view
        // shows the no_quanshang string.
        this.adapter.notifyDataSetInvalidated();
        AndroidAddSales.getHintView(this.adapter.sales).setVisibility(0);
        AndroidAddSales.getHintView(this.adapter.sales).setText(this.adapter.sales.getResources().getString(R.string.no_quanshang));
        AndroidAddSales.getSalesList(this.adapter.sales).setVisibility(4);
    }
}
