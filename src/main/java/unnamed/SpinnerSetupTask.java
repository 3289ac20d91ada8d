/*
 * Runnable that fills a spinner with the given options using the platform's simple spinner
 * layouts, selects an entry, and optionally hides the spinner.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evtanix.duliweituo.android.weituo.component.WeituoLogin;

public class SpinnerSetupTask implements Runnable {
    final WeituoLogin login;

    private final String[] option;
    private final Spinner spinner;
    private final int selectIdx;
    private final boolean hideSpinner;

    public SpinnerSetupTask(WeituoLogin login, String[] option,
            Spinner spinner, int selectIdx, boolean hideSpinner) {
        this.login = login;
        this.option = option;
        this.spinner = spinner;
        this.selectIdx = selectIdx;
        this.hideSpinner = hideSpinner;
    }

    @Override
    public void run() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                login.getContext(),
                  android.R.layout.simple_spinner_item, option);
        adapter.setDropDownViewResource(
              android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The index is capped at the last option. For example, selectIdx 5 with 3 options selects
        // 2. Only the upper bound is capped; a negative selectIdx is passed through, and an empty
        // array gives -1.
        int index = selectIdx > (option.length - 1) ? (option.length - 1)
                : selectIdx;
        spinner.setSelection(index);
        // Hiding happens after the adapter and selection are set, so a hidden spinner still holds
        // a selection.
        if (hideSpinner) {
            spinner.setVisibility(View.GONE);
        }
    }
}
