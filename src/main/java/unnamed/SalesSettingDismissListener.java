/*
 * When the dialog is dismissed, sends a ValueMessage through AppGateway. Its type depends on the
 * layout's dialogShown flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.SalesSettingLayout;

public class SalesSettingDismissListener implements DialogInterface.OnDismissListener {
    final SalesSettingLayout layout;

    public SalesSettingDismissListener(SalesSettingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int packetType = layout.dialogShown ? 2012 : 2602;
        // The first constructor argument is 1 in both cases; only the type differs.
        ValueMessage pkt = new ValueMessage(1, packetType);
        pkt.setNoReply(false);
        AppGateway.sendPacket(pkt);
    }
}
