/*
 * Runnable that defers showing a dialog with the given title and message for a
 * WeiTuoForceReviseComPassword page, through the same static showDialogFor.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoForceReviseComPassword;

public class ShowPasswordHintTask implements Runnable {
   final WeiTuoForceReviseComPassword owner;
   private final String title;
   private final String message;

   public ShowPasswordHintTask(WeiTuoForceReviseComPassword activity, String title, String message) {
      this.owner = activity;
      this.title = title;
      this.message = message;
   }

   public void run() {
      WeiTuoForceReviseComPassword.showDialogFor(this.owner, this.title, this.message);
   }
}
