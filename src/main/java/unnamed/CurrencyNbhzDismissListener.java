/*
 * Close button listener that dismisses the dialog it belongs to and sends no request.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;

/**
 * 关闭按钮。
 */
public class CurrencyNbhzDismissListener implements DialogInterface.OnClickListener {


    final DYHCurrencyNBHZ nbhz;

    public CurrencyNbhzDismissListener(DYHCurrencyNBHZ nbhz) {
        this.nbhz = nbhz;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
