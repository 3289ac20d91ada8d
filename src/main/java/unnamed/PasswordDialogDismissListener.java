/*
 * Dismiss listener that holds a WeiTuoForceReviseComPassword page. onDismiss is empty, so closing
 * the dialog it is attached to triggers no further work.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoForceReviseComPassword;

public class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
   final WeiTuoForceReviseComPassword owner;

   public PasswordDialogDismissListener(WeiTuoForceReviseComPassword weiTuoForceReviseComPassword) {
      this.owner = weiTuoForceReviseComPassword;
   }

   public void onDismiss(DialogInterface dialog) {
   }
}
