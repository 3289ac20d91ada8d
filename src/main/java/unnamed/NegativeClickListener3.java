/*
 * Cancel button of the ShowAlertTask dialog for type 3062. It only closes the dialog and skips a
 * null dialog.
 */
package unnamed;

import android.content.DialogInterface;

class NegativeClickListener3 implements DialogInterface.OnClickListener {
  final ShowAlertTask owner;

  NegativeClickListener3(ShowAlertTask owner) { this.owner = owner; }

  public void onClick(DialogInterface dialog, int which) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
