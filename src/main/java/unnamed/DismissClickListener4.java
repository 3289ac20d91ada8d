/*
 * Dialog button handler that sends, through AppGateway, a ValueMessage built from 1 and
 * LogoActivity.loginPage, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.gpad.Hexin;
import com.evtanix.plat.android.gpad.LogoActivity;

public class DismissClickListener4 implements DialogInterface.OnClickListener {
    final Hexin hexin;

    public DismissClickListener4(Hexin hexin) {
        this.hexin = hexin;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppGateway.sendPacket(new ValueMessage(1, LogoActivity.loginPage));
        dialog.dismiss();
    }
}
