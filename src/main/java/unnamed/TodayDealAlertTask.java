/*
 * Runnable that builds and shows an alert with the stored title and message on TodayDeal's
 * context, with an OK button and a dismiss listener. Showing a dialog needs the UI thread, so the
 * task must run there.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.duliweituo.android.weituo.component.TodayDeal;

public class TodayDealAlertTask implements Runnable
{
    public TodayDealAlertTask(final TodayDeal deal, final String title, final String message) {
        super();
        this.deal = deal;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.deal.getContext());
        builder.setTitle((CharSequence)this.title);
        builder.setMessage((CharSequence)this.message);
        // With a null listener, the OK button only closes the dialog.
        builder.setPositiveButton(StringRes.buttonOk, null);
        final Dialog dialog = builder.create();
        dialog.setOnDismissListener(new TodayDealAlertDismissListener(this));
        dialog.show();
    }
    
    final TodayDeal deal;
    private final String message;
    private final String title;
}
