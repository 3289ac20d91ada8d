/*
 * Cancel button listener; its click does nothing, so no request is sent and no screen state
 * changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.DYHCurrencyNBHZ;

/**
 * 取消，空操作。
 */
public class CurrencyNbhzNoopListener implements DialogInterface.OnClickListener {
    final DYHCurrencyNBHZ nbhz;

    public CurrencyNbhzNoopListener(DYHCurrencyNBHZ nbhz) {
        this.nbhz = nbhz;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
