/*
 * Dialog button listener for the first page whose click only dismisses the dialog, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqFirstPage;

public class FirstPageCancelListener2 implements DialogInterface.OnClickListener {
    final RzrqFirstPage page;

    public FirstPageCancelListener2(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
