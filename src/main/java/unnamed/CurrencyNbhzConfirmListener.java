/*
 * Confirm button listener that sends the request with codes 2904 and 20007, with the instance id
 * from getInstanceid and an empty last argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;

/**
 * 确认，发送请求
 */
public class CurrencyNbhzConfirmListener implements DialogInterface.OnClickListener {


    final DYHCurrencyNBHZ nbhz;

    public CurrencyNbhzConfirmListener(DYHCurrencyNBHZ nbhz) {
        this.nbhz = nbhz;
    }

    public void onClick(DialogInterface dialog, int which) {

        RequestSender.sendRequest(2904, 20007, nbhz.getInstanceid(), "");

    }
}
