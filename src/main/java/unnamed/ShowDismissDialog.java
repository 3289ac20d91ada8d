/*
 * Runnable that shows an alert with one OK button whose own listener does nothing. The real work
 * happens on dismissal, where DialogDismissListener uses the type code to decide whether to
 * refresh or reset the withdrawals adapter.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class ShowDismissDialog implements Runnable {
    final WithDrawals page;

    private final String message;
    private final int type;
    private final String title;

    public ShowDismissDialog(WithDrawals page, String title,
            String message, int type) {
        this.page = page;
        this.title = title;
        this.message = message;
        this.type = type;
    }

    @Override
    public void run() {
        AlertDialog.Builder dismissDialog = new AlertDialog.Builder(page.getContext());
        dismissDialog.setTitle(title);
        dismissDialog.setMessage(message);
        // The button label is passed as a string resource id, which the builder resolves itself.
        dismissDialog.setPositiveButton(StringRes.ok,
                new NoOpClickListener(this));

        AlertDialog dialog = dismissDialog.create();
        // Attached to the created dialog, so any way of closing it, not only the OK button, runs
        // the refresh-or-reset logic.
        dialog.setOnDismissListener(new DialogDismissListener(this, type));

        dialog.show();
    }
}
