/*
 * Handler that shows the collection result. A message with what 1 carries an ErrorResponse, which
 * goes to the screen's static showResultDialogOf. Other codes are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.DYHBuyCapitalCollection;

/**
 * 归集结果
 *
 * @see DYHBuyCapitalCollection
 */
public class BuyCapitalCollectionHandler extends Handler {
    final DYHBuyCapitalCollection collection;

    /**
     * The no-argument Handler constructor uses the calling thread's Looper, so construct this on a
     * thread that has one.
     */
    private BuyCapitalCollectionHandler(DYHBuyCapitalCollection collection) {
        super();
        this.collection = collection;
    }

    // 供外部类构造，第二个参数不使用
    public BuyCapitalCollectionHandler(DYHBuyCapitalCollection collection, BuyCapitalCollectionHandler ignored) {
        this(collection);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Any obj that is not an ErrorResponse fails this cast.
                DYHBuyCapitalCollection.showResultDialogOf(collection, (ErrorResponse) msg.obj);
                break;
            default:
                break;
        }
    }
}
