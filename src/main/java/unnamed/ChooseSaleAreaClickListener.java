/*
 * On any click, sends a ClearStateMessage with code 1 and no payload through AppGateway. It does
 * not read the clicked view.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.ChooseSaleArea;

public class ChooseSaleAreaClickListener implements View.OnClickListener {
    final ChooseSaleArea chooseArea;

    public ChooseSaleAreaClickListener(ChooseSaleArea chooseArea) {
        this.chooseArea = chooseArea;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AppGateway.sendControlMessage(new ClearStateMessage(1, null));
    }
}
