/*
 * Runnable that fills a given spinner from a string array, selects one item and can then hide the
 * spinner.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.WeituoLoginLayout;

public class SpinnerAdapterTask implements Runnable {
    final WeituoLoginLayout outer;
    private final String[] items;
    private final Spinner spinner;
    private final int selection;
    private final boolean hideSpinner;

    public SpinnerAdapterTask(WeituoLoginLayout layout, String[] items, Spinner spinner, int selection, boolean hideSpinner) {
        outer = layout;
        this.items = items;
        this.spinner = spinner;
        this.selection = selection;
       this.hideSpinner = hideSpinner;
    }

    @Override
    public void run() {
        // The closed view uses the app's own simple_spinner_item layout, while the dropdown uses
        // the platform one.
        ArrayAdapter adapter = new ArrayAdapter(this.outer.getContext(), R.layout.simple_spinner_item, this.items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(adapter);
        // The layout's request-on-select flag is switched off before setSelection, so it is
        // already false when the selection changes.
        WeituoLoginLayout.setRequestOnSelect(this.outer, false);
        this.spinner.setSelection(this.selection);
        if (this. hideSpinner) {
            // GONE removes the spinner from layout, but its adapter and selection stay set.
            this.spinner.setVisibility(View.GONE);
        }

    }
}
