/*
 * Dialog button listener that, on any button press, has the first page send its logout and then
 * dismisses the dialog, in that order.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqFirstPage;

public class FirstPageConfirmListener2 implements DialogInterface.OnClickListener {
    final RzrqFirstPage page;

    public FirstPageConfirmListener2(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RzrqFirstPage.sendLogoutFor(this.page);
        dialog.dismiss();
    }
}
