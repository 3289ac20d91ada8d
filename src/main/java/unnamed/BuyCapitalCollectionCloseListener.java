/*
 * Dialog button listener whose click does nothing, so the collection screen stays as it is and no
 * request is sent.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 空操作，保持现在界面
 */
public class BuyCapitalCollectionCloseListener implements DialogInterface.OnClickListener {


    final DYHBuyCapitalCollection collection;

    public BuyCapitalCollectionCloseListener(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
