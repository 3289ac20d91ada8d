/*
 * Confirm button listener: it sends the request with codes 2905 and 20012 for the screen's
 * instance id, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 确认，发送请求并关闭对话框
 */
public class BuyCapitalCollectionConfirmListener implements DialogInterface.OnClickListener {

    final DYHBuyCapitalCollection collection;

    public BuyCapitalCollectionConfirmListener(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }


    public void onClick(DialogInterface dialog, int which) {
        // The request goes out before the dismiss, with an empty string as the last argument.
        RequestSender.sendRequest(2905, 20012, DYHBuyCapitalCollection.getInstanceId(collection), "");
        dialog.dismiss();
    }
}
