/*
 * Dialog button listener for the first page. A click only dismisses the dialog; it sends no
 * request and leaves the page unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcFirstPage;

public class FirstPageCancelListener implements android.content.DialogInterface.OnClickListener {
    final JhlcFirstPage page;

    public FirstPageCancelListener(JhlcFirstPage jhlcfirstpage) {
        page = jhlcfirstpage;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
