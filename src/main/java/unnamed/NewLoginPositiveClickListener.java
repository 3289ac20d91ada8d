/*
 * Confirm-button listener for NewLoginAlertRunnable's dialog. When built with true, it saves the
 * page's pending title through the cache manager, hides progress and closes the page before
 * dismissing; otherwise it only dismisses.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.NewLogin;

class NewLoginPositiveClickListener implements DialogInterface.OnClickListener {
   final NewLoginAlertRunnable owner;
   private final boolean dismissAfterClick;

   NewLoginPositiveClickListener(NewLoginAlertRunnable owner, boolean dismissAfterClick) {
      this.owner = owner;
      this.dismissAfterClick = dismissAfterClick;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.dismissAfterClick) {
         // this.owner.owner is the NewLogin page behind the alert runnable.
         WeituoYybManager cache = NewLogin.getCacheManager(this.owner.owner);
         String pendingTitle = NewLogin.getPendingTitle(this.owner.owner);
         cache.saveMobile(pendingTitle);
         NewLogin.hideProgressStatic(this.owner.owner);
         NewLogin.getActivity(this.owner.owner).closePage();
      }

      dialog.dismiss();
   }
}
