/*
 * Refreshes a RePurChasePrePage's list header: sets its column model, fills its values with the
 * page's current row states, reattaches it to the list view and notifies the adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChasePrePage;

/**
 * Update the header.
 */
public class PrePageHeaderUpdater implements Runnable {

    final RePurChasePrePage page;
    private final PrePageModel model;
    private final String[] values;

    public PrePageHeaderUpdater(RePurChasePrePage page, PrePageModel model, String[] values) {
        this.page = page;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, RePurChasePrePage.getRowStates(page));
        page.listview.setListHeader(page.header);
        // With no adapter yet, only the header changes.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
