/*
 * Dismiss listener set on ShowCustomDialog's dialog that does nothing, so closing the dialog has
 * no side effects.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpDismissListener implements DialogInterface.OnDismissListener {
    final ShowCustomDialog owner;

    NoOpDismissListener(ShowCustomDialog owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
    }
}
