/*
 * Handler that updates the stock-to-bank screen. A message with what 1 carries an ErrorResponse,
 * which goes to showInfoDialog. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.DYHStockToBank;

/**
 * 更新界面
 *
 * @see DYHStockToBank
 */
public class StockToBankHandler extends Handler {
    final DYHStockToBank bank;

    /**
     * Binds to the Looper of the thread that calls the constructor.
     */
    private StockToBankHandler(DYHStockToBank bank) {
        super();
        this.bank = bank;
    }

    // 供外部类构造，第二个参数不使用
    public StockToBankHandler(DYHStockToBank bank, StockToBankHandler ignored) {
        this(bank);
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // An obj that is not an ErrorResponse fails this cast.
                DYHStockToBank.showInfoDialog(bank, (ErrorResponse) msg.obj);
            }
            break;
            
            default: break;
        }
    }
}
