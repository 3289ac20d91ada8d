/*
 * Dialog button listener for the NewLoginWebViewClient side that closes the clicked dialog,
 * whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

class AlertDismissClickListener implements DialogInterface.OnClickListener {
   final NewLoginWebViewClient owner;

   AlertDismissClickListener(NewLoginWebViewClient owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
