/*
 * Dialog button listener bound to a product query screen. Its onClick body is empty, so a click
 * runs no code from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductQuery;

public class ProductQueryNoopListener implements android.content.DialogInterface.OnClickListener {
    final JhlcProductQuery query;

    public ProductQueryNoopListener(JhlcProductQuery jhlcproductquery) {
        query = jhlcproductquery;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
