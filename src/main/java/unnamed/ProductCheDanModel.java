/*
 * List model for this screen's table. The constructor fixes the control id at 5000 and takes the
 * column ids and column titles from the screen's static getters.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;

public class ProductCheDanModel extends BaseListModel {
    final JhlcProductCheDan view;

    public ProductCheDanModel(JhlcProductCheDan jhlcproductchedan) {
        view = jhlcproductchedan;
        ctrlId = 5000;
        columnIds = com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.getColumnTypesOf(view);
        columnNames = com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.getColumnTitlesOf(view);
    }
}
