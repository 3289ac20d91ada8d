/*
 * Refreshes a RePurChaseStopPage's list header: sets its column model, fills its values with the
 * page's current row states, reattaches it to the list view and notifies the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseStopPage;

/**
 * Update the header.
 */
public class StopPageHeaderUpdater implements Runnable {

    final RePurChaseStopPage page;
    private final StopPageModel model;
    private final String[] values;

    public StopPageHeaderUpdater(RePurChaseStopPage page, StopPageModel model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, RePurChaseStopPage.getRowStates(page));
        page.listview.setListHeader(page.header);
        // With no adapter yet, only the header changes.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
