/*
 * When ShowDismissDialog's alert closes, refreshes or resets the withdrawals page's adapter. It
 * does this only for codes 3008 and 3009, and only when an adapter exists.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ShowDismissDialog owner;

    private final int code;

    DialogDismissListener(ShowDismissDialog owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public void onDismiss(DialogInterface dialog) {
        if ((3008 == code || 3009 == code)
                && (WithDrawals.getAdapter(owner.page) != null)) {
            // With more than one row the page requests a refresh. With zero or one row the adapter
            // is reset instead.
            if (WithDrawals.getAdapter(owner.page).getCount() > 1) {
                WithDrawals.requestRefresh(owner.page);
            } else {
                WithDrawals.resetAdapter(owner.page);
            }
        }
    }
}
