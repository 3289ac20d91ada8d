/*
 * Dialog click listener that holds a WeiTuoForceReviseComPassword page. onClick is empty, so a
 * click runs no extra code here, whatever button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoForceReviseComPassword;

public class PasswordDialogClickListener implements DialogInterface.OnClickListener {
   final WeiTuoForceReviseComPassword owner;

   public PasswordDialogClickListener(WeiTuoForceReviseComPassword weiTuoForceReviseComPassword) {
      this.owner = weiTuoForceReviseComPassword;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
