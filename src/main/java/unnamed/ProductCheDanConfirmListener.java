/*
 * Confirm-button listener that carries four strings captured when the dialog is built. On click it
 * sends one request through RequestSender, then dismisses the dialog. The request uses the
 * screen's product type, a submit code resolved for the static mode flag, and the screen's
 * function id. It also includes a trade query built from the four strings in constructor order.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan;

public class ProductCheDanConfirmListener implements android.content.DialogInterface.OnClickListener {
    final JhlcProductCheDan view;
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;

    /**
     * The four values are kept as given. They reach buildTradeQueryOf in this same order, so
     * callers must pass them in the order that method expects.
     */
    public ProductCheDanConfirmListener(JhlcProductCheDan jhlcproductchedan, String s, String s1, String s2, String s3) {
        view = jhlcproductchedan;
        firstValue = s;
        secondValue = s1;
        thirdValue = s2;
        fourthValue = s3;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        RequestSender.sendRequest(com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.getProductTypeOf(view), com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.getSubmitCodeOf(view, com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.getModeFlag()), com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.getFunctionIdOf(view), com.evtanix.duliweituo.android.weituo.component.JhlcProductCheDan.buildTradeQueryOf(view, firstValue, secondValue, thirdValue, fourthValue));
        dialog.dismiss();
    }
}
