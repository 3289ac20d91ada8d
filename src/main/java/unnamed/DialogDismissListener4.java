/*
 * Dismiss listener that, when a dialog reports dismissal, calls dismiss on that same dialog and
 * does nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.ui.component.NavigationBar;

public class DialogDismissListener4 implements DialogInterface.OnDismissListener {

   public DialogDismissListener4 (NavigationBar navBar) {
      this.navBar = navBar;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      dialog.dismiss();
   }

   final NavigationBar navBar;
}
