/*
 * Handler for the NBHZ screen. Code 1 shows a result dialog built from an ErrorResponse, and code
 * 2 shows that response's message text. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;

/**
 * 处理结果和提示消息的Handler
 * @see DYHCurrencyNBHZ
 */
public class CurrencyNbhzHandler extends Handler {
    final DYHCurrencyNBHZ nbhz;

    /**
     * Binds to the Looper of the thread that calls the constructor, so that thread must have one.
     */
    private CurrencyNbhzHandler(DYHCurrencyNBHZ nbhz) {
        super();
        this.nbhz = nbhz;
    }

    // 供外部类构造，第二个参数不使用
    public CurrencyNbhzHandler(DYHCurrencyNBHZ nbhz, CurrencyNbhzHandler ignored) {
        this(nbhz);
    }

    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // An obj that is not an ErrorResponse fails this cast.
                DYHCurrencyNBHZ.showResultDialog(nbhz, (ErrorResponse) msg.obj);
            }
            break;
            case 2: {
                // Code 2 tolerates a missing response or message: when either one is null, nothing
                // is shown.
                if (null != ((ErrorResponse) msg.obj)) {
                    String message = ((ErrorResponse) msg.obj).getMessage();
                    if (null != message) {
                        DYHCurrencyNBHZ.showMessage(nbhz, message);
                    }

                }
            }
            break;
            default:
                break;
        }
    }
}
