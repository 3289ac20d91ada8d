/*
 * Close button listener that only dismisses the dialog it was clicked in, leaving the collection
 * screen and its data unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 关闭按钮。
 */
public class BuyCapitalCollectionDismissListener implements DialogInterface.OnClickListener {


    final DYHBuyCapitalCollection collection;

    public BuyCapitalCollectionDismissListener(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
