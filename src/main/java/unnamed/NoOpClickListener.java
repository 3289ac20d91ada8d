/*
 * Positive-button listener for ShowDismissDialog's alert that does nothing. The follow-up work
 * happens in that alert's dismiss listener instead.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final ShowDismissDialog owner;

    NoOpClickListener(ShowDismissDialog owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
