/*
 * Submit button listener: it calls resetInputs with 2, sends the request with codes 2904 and 20009
 * for the current instance id, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;

/**
 * 重置输入，发送请求并关闭对话框。
 */
public class CurrencyNbhzSubmitListener implements DialogInterface.OnClickListener {


    final DYHCurrencyNBHZ nbhz;

    public CurrencyNbhzSubmitListener(DYHCurrencyNBHZ nbhz) {
        this.nbhz = nbhz;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The reset comes first, so the inputs are cleared even if sending the request throws.
        DYHCurrencyNBHZ.resetInputs(nbhz, 2);
        RequestSender.sendRequest(2904, 20009, DYHCurrencyNBHZ.getCurrentInstanceId(nbhz), "");
        dialog.dismiss();
    }
}
