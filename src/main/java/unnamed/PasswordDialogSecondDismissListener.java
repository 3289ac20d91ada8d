/*
 * A second dismiss listener that holds a WeiTuoForceReviseComPassword page. Its onDismiss is also
 * empty, so closing the dialog triggers no further work.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoForceReviseComPassword;

public class PasswordDialogSecondDismissListener implements DialogInterface.OnDismissListener {
   final WeiTuoForceReviseComPassword owner;

   public PasswordDialogSecondDismissListener(WeiTuoForceReviseComPassword weiTuoForceReviseComPassword) {
      this.owner = weiTuoForceReviseComPassword;
   }

   public void onDismiss(DialogInterface dialog) {
   }
}
