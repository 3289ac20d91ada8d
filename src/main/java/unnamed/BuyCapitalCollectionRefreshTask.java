/*
 * Runnable that makes the collect button visible and tells the list adapter that its data changed,
 * so the list is drawn again.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 显示按钮并刷新列表
 */
public class BuyCapitalCollectionRefreshTask implements Runnable {
    final DYHBuyCapitalCollection collection;

    public BuyCapitalCollectionRefreshTask(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    public void run() {
        DYHBuyCapitalCollection.getCollectButton(collection).setVisibility(View.VISIBLE);
        // Touches views and the adapter, so it has to run on the UI thread.
        DYHBuyCapitalCollection.getAdapter(collection).notifyDataSetChanged();
    }
}
