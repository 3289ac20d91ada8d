/*
 * A second dialog click listener that holds a WeiTuoForceReviseComPassword page. Its onClick is
 * also empty, so a click runs no extra code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoForceReviseComPassword;

public class PasswordDialogSecondClickListener implements DialogInterface.OnClickListener {
   final WeiTuoForceReviseComPassword owner;

   public PasswordDialogSecondClickListener(WeiTuoForceReviseComPassword weiTuoForceReviseComPassword) {
      this.owner = weiTuoForceReviseComPassword;
   }

   public void onClick(DialogInterface dialog, int which) {
   }
}
