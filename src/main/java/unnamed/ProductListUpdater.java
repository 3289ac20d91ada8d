package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductSubscription;

/**
 * Shows a new product table on the subscription page (UI thread): header, list, and the row
 * that the page was opened with (runtime parameter 8), if the table has it.
 */
public class ProductListUpdater implements Runnable {
	final JhlcProductSubscription subscription;
	private final String[] titles;
	private final ProductTableModel model;

	public ProductListUpdater(JhlcProductSubscription subscription, String[] titles, ProductTableModel model) {
		this.subscription = subscription;
		this.titles = titles;
		this.model = model;
	}

	@Override
	public void run() {
		// Cell widths come from the new titles and values before the header takes the model.
		subscription.header.initListItemCellWidth(titles, model.values);
		subscription.header.setModel(model);
		subscription.header.setValues(titles, JhlcProductSubscription.getRowStates(subscription));
		subscription.listview.setListHeader(subscription.header);
		// Skipped while no adapter exists yet.
		if (subscription.simpleListAdapter != null) {
			subscription.simpleListAdapter.notifyDataSetChanged();
		}
		int preset = JhlcProductSubscription.getPresetAmount(subscription);
		// -1 means no preset row. An index at or past the new row count is skipped, so a shorter
		// table never selects outside itself.
		if (preset != -1 && preset < model.rows) {
			subscription.onDragableItemSelect(preset);
		}
	}
}
