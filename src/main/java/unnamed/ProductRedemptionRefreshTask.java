/*
 * Runnable that rebuilds the redemption list header from the given titles and model. It then
 * refreshes the list adapter if one exists. Cell widths are measured from the titles and model
 * values before the model and sort indexes are set, and the header is reattached to the list view.
 * Finally, it re-selects the screen's remembered row when one is flagged and still in range.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

public class ProductRedemptionRefreshTask implements Runnable {

    final JhlcProductRedemption redemption;
    private final String titles[];
    private final ProductRedemptionModel model;

    public ProductRedemptionRefreshTask(JhlcProductRedemption jhlcproductredemption, String as[], ProductRedemptionModel productredemptionmodel) {
        redemption = jhlcproductredemption;
        titles = as;
        model = productredemptionmodel;
    }

    @Override
    public void run() {
        redemption.header.initListItemCellWidth(titles, model.values);
        redemption.header.setModel(model);
        redemption.header.setValues(titles, com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getSortIndexes(redemption));
        redemption.listview.setListHeader(redemption.header);
        if (redemption.simpleListAdapter != null) {
            redemption.simpleListAdapter.notifyDataSetChanged();
        }
        // All three checks must pass: a selection flag, an index other than -1, and an index below
        // the model's row count. For example, with 5 rows, index 5 is skipped and index 4 is
        // re-selected. This step runs even when there is no adapter.
        if (com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.isHasSelection(redemption) && com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getSelectedIndex(redemption) != -1 && com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getSelectedIndex(redemption) < model.rows) {
            redemption.onDragableItemSelect(com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getSelectedIndex(redemption));
        }
    }
}
