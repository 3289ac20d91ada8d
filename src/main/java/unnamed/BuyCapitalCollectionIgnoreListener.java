/*
 * Ignore button listener for the collection dialog; its click sends nothing and changes no state
 * of the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 忽略，空操作。
 */
public class BuyCapitalCollectionIgnoreListener implements DialogInterface.OnClickListener {
    final DYHBuyCapitalCollection collection;

    public BuyCapitalCollectionIgnoreListener(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    public void onClick(DialogInterface dialog, int which) {


    }
}
