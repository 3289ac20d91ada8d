/*
 * Runnable that empties both spinners of a WeituoLoginLayout by giving them one ArrayAdapter over
 * a zero-length array.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.evtanix.ui.component.WeituoLoginLayout;

public class EmptySpinnerAdapterTask implements Runnable {
    final WeituoLoginLayout outer;

    public EmptySpinnerAdapterTask(WeituoLoginLayout layout) {
        outer = layout;
    }

    @Override
    public void run() {
        ArrayAdapter adapter = new ArrayAdapter(this.outer.getContext(), android.R.layout.simple_spinner_item, new String[0]);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A single adapter instance backs both spinners, and because it has no items, neither
        // spinner has anything to select.
        WeituoLoginLayout.getYybSpinner(this.outer).setAdapter(adapter);
        WeituoLoginLayout.getAccountSpinner(this.outer).setAdapter(adapter);
    }
}
