/*
 * Runnable that shows the ErrorResponse's caption and content through
 * WeiTuoTransferResult.showMessage, then logs the caption, content and id at error level under the
 * WeiTuoTransferResult tag. The message is shown before the log line is written.
 */
package unnamed;

import android.util.Log;

import com.evtanix.ui.component.WeiTuoTransferResult;

public class TransferResultReceiveTask implements Runnable {
    final WeiTuoTransferResult result;
    private final ErrorResponse message;

    public TransferResultReceiveTask(WeiTuoTransferResult weiTuoTransferResult, ErrorResponse errorMessage) {
        this.result = weiTuoTransferResult;
        this.message = errorMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        WeiTuoTransferResult.showMessage(this.result, this.message.getCaption(), this.message.getContent());
        Log.e("WeiTuoTransferResult", new StringBuilder("receive:caption=").append(this.message.getCaption()).append(",content=").append(this.message.getContent()).append(",Id=").append(this.message.getId()).toString());
    }
}
