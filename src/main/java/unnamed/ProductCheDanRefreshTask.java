/*
 * Runnable that rebuilds the screen's list header from the given titles and model, then refreshes
 * the list. Cell widths are measured from the titles and model values before the model and sort
 * flags are set, and the header is then reattached to the list view. If the application holds a
 * pending selection with a start index, the list scrolls there once and the pending selection is
 * cleared.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;
import com.evtanix.duliweituo.plat.android.HexinApplication;

public class ProductCheDanRefreshTask implements Runnable {

    final JhlcProductCheDan view;
    private final String titles[];
    private final ProductCheDanModel model;

    public ProductCheDanRefreshTask(JhlcProductCheDan jhlcproductchedan, String as[], ProductCheDanModel productchedanmodel) {
        view = jhlcproductchedan;
        titles = as;
        model = productchedanmodel;
    }

    @Override
    public void run() {
        view.header.initListItemCellWidth(titles, model.values);
        view.header.setModel(model);
        view.header.setValues(titles, com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.getSortFlagsOf(view));
        view.listview.setListHeader(view.header);
        if (view.simpleListAdapter != null) {
            view.simpleListAdapter.notifyDataSetChanged();
            // The pending selection is read only when an adapter exists; without an adapter, any
            // pending selection is left for a later refresh.
            SelectionState2 selectionstate = ((HexinApplication) view.getContext().getApplicationContext()).getClient();
            // An index of -1 means no position. For example, startIndex 12 scrolls to row 12, and
            // the state is then cleared so later refreshes do not jump back to it.
            if (selectionstate != null && selectionstate.startIndex != -1) {
                view.listview.setSelection(selectionstate.startIndex);
                ((HexinApplication) view.getContext().getApplicationContext()).setClient((SelectionState2) null);
            }
        }
    }
}
