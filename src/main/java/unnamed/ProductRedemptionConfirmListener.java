/*
 * Confirm-button listener for product redemption. On click it sends one request through
 * RequestSender, then clears the amount field and dismisses the dialog. The request is built from
 * the screen's function number, a control id resolved for the static first mode, the screen's
 * session id, and an empty string.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption;

public class ProductRedemptionConfirmListener implements android.content.DialogInterface.OnClickListener {

    final JhlcProductRedemption redemption;

    public ProductRedemptionConfirmListener(JhlcProductRedemption jhlcproductredemption) {
        redemption = jhlcproductredemption;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        RequestSender.sendRequest(com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getFunctionNo(redemption), com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.resolveControlId(redemption, com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getModeOne()), com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getSessionId(redemption), "");
        com.evtanix.duliweituo.android.weituo.component.JhlcProductRedemption.getAmountEdit(redemption).setText("");
        dialog.dismiss();
    }
}
