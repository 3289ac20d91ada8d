/*
 * Confirm-button listener for the first page. A click dispatches a ValueMessage built from 0 and
 * 2642 through RequestSender, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcFirstPage;

public class FirstPageConfirmListener implements android.content.DialogInterface.OnClickListener {
    final JhlcFirstPage page;

    public FirstPageConfirmListener(JhlcFirstPage jhlcfirstpage) {
        page = jhlcfirstpage;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        RequestSender.dispatch(new ValueMessage(0, 2642));
        dialog.dismiss();
    }
}
