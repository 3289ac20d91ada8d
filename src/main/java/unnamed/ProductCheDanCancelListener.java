/*
 * Dialog button listener bound to a JhlcProductCheDan screen. A click only dismisses the dialog;
 * it sends no request and leaves the screen unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;

public class ProductCheDanCancelListener implements android.content.DialogInterface.OnClickListener {

    final JhlcProductCheDan view;

    public ProductCheDanCancelListener(JhlcProductCheDan jhlcproductchedan) {
        view = jhlcproductchedan;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
