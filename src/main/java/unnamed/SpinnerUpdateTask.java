package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Fills a spinner of the subscription page with the given options and selects one.
 */
public class SpinnerUpdateTask implements Runnable {

	final KFSJJjjrg owner;
	private final String[] items;
	private final Spinner spinner;
	private final int selection;

	public SpinnerUpdateTask(KFSJJjjrg owner, String[] items, Spinner spinner, int selection) {
		this.owner = owner;
		this.items = items;
		this.spinner = spinner;
		this.selection = selection;
	}

	@Override
	public void run() {
		// items must not be null, since the adapter and the bounds check both read it. This sets
		// the adapter, so run it on the UI thread.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.getContext(),
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// An index outside the items keeps whatever the spinner selects by itself.
		if (selection >= 0 && selection < items.length) {
			spinner.setSelection(selection);
		}
	}
}
