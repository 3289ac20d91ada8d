/*
 * Runnable that puts a table model and header values on the mark screen's header, attaches the
 * header to the list and refreshes the list adapter when one exists. The header gets its model
 * before its values, and the values are matched to the screen's column ids.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkHeaderUpdater implements Runnable {
    final RzrqFinancingMark mark;
    private final MarkTableModel model;
    private final String[] values;

    public MarkHeaderUpdater(RzrqFinancingMark mark, MarkTableModel model, String[] values) {
        this.mark = mark;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        this.mark.header.setModel(this.model);
        this.mark.header.setValues(this.values, RzrqFinancingMark.getColumnIds(this.mark));
        this.mark.listview.setListHeader(this.mark.header);
        if (this.mark.simpleListAdapter != null) {
            this.mark.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
