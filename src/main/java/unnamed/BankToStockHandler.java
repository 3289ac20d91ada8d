/*
 * Handler that turns result messages for the bank-to-stock screen into a dialog on that screen.
 * Only what 1 is acted on. Its obj is cast to ErrorResponse and handed to the screen's static
 * showResultDialogOf, and other codes are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.DYHBankToStock;

/**
 * 银证转证刷新
 *
 * @see DYHBankToStock
 */
public class BankToStockHandler extends Handler {
    final DYHBankToStock stock;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so build this on a
     * thread that has one.
     */
    private BankToStockHandler(DYHBankToStock stock) {
        super();
        this.stock = stock;
    }

    // 供外部类构造，第二个参数不使用
    public BankToStockHandler(DYHBankToStock stock, BankToStockHandler ignored) {
        this(stock);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // An obj that is not an ErrorResponse fails the cast here, and a null obj is
                // passed on as null.
                DYHBankToStock.showResultDialogOf(stock, (ErrorResponse) msg.obj);
            }
            break;

            default:
                break;
        }
    }
}
