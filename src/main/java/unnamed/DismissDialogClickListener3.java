/*
 * Closes the dialog built by ShowConfirmDialogTask3 when its cancel button is tapped and sends
 * nothing. The task reference is stored but not read here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {
  final ShowConfirmDialogTask3 owner;
  private final Dialog dialog;
  DismissDialogClickListener3(ShowConfirmDialogTask3 owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
