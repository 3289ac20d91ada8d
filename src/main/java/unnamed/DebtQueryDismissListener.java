/*
 * Dialog button listener for the debt query page that only dismisses the dialog; the page
 * reference it keeps is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.RzrqDebtQueryPage;

public class DebtQueryDismissListener implements DialogInterface.OnClickListener {
    final RzrqDebtQueryPage page;

    public DebtQueryDismissListener(RzrqDebtQueryPage rzrqDebtQueryPage) {
        this.page = rzrqDebtQueryPage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
