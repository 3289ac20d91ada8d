/*
 * Button listener that closes whichever dialog it is attached to, ignoring which button fired; it
 * keeps a NewLoginWebViewClient reference.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener6 implements DialogInterface.OnClickListener {
   final NewLoginWebViewClient owner;

   DismissClickListener6(NewLoginWebViewClient owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
