/*
 * Runnable that pushes a model and row values into the list's header, sets that header on the list
 * view again, and refreshes the adapter if one exists.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBChicangList;

public class UpdateListRunnable implements Runnable {
    final XinSBChicangList list;

    private final ChicangListModel model;
    private final String[] data;

    public UpdateListRunnable(XinSBChicangList list,
            ChicangListModel model, String[] data) {
        this.list = list;
        this.model = model;
        this.data = data;
    }

    @Override
    public void run() {
        list.header.setModel(model);
        // The values are paired with the list's column ids, so data is expected in that column
        // order.
        list.header.setValues(data, XinSBChicangList.getColumnIds(list));
        list.listview.setListHeader(list.header);
        // The adapter may not exist yet; in that case only the header is updated.
        if (list.simpleListAdapter != null) {
            list.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
