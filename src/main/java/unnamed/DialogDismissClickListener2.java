/*
 * Dialog click listener that closes the dialog it belongs to, whichever button index arrives in
 * which.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.NavigationBar;

public class DialogDismissClickListener2 implements DialogInterface.OnClickListener {

   public DialogDismissClickListener2 (NavigationBar navBar) {
      this.navBar = navBar;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   final NavigationBar navBar;
}
