/*
 * Dialog button listener bound to a JhlcProductCheDan screen. Its onClick body is empty, so a
 * click runs no code from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;

public class ProductCheDanNoopListener implements android.content.DialogInterface.OnClickListener {

    final JhlcProductCheDan view;

    public ProductCheDanNoopListener(JhlcProductCheDan jhlcproductchedan) {
        view = jhlcproductchedan;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
