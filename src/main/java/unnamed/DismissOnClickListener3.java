/*
 * Closes the no-history alert from ShowNoHistoryDialogTask when its button is pressed, ignoring
 * the which value passed in.
 */
package unnamed;

import android.content.DialogInterface;

class DismissOnClickListener3 implements DialogInterface.OnClickListener {
  final ShowNoHistoryDialogTask owner;

  DismissOnClickListener3(ShowNoHistoryDialogTask owner) { this.owner = owner; }

  @Override
  public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
