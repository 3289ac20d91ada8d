/*
 * Cancel button listener for the collection dialog; its click sends no request and changes no
 * state on the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 取消，空操作。
 */
public class BuyCapitalCollectionCancelListener implements DialogInterface.OnClickListener {
    final DYHBuyCapitalCollection collection;

    public BuyCapitalCollectionCancelListener(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
