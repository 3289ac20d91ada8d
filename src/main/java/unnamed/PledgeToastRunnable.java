/*
 * Shows the notice tip as a toast in a PledgePage's context. Because it creates a toast, it should
 * be posted to the UI thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.PledgePage;

public class PledgeToastRunnable implements Runnable {
   final PledgePage owner;

   public PledgeToastRunnable(PledgePage holder) {
      this.owner = holder;
   }

   @Override
   public void run() {
      Context ctx = this.owner.getContext();
      String info = this.owner.getResources().getString(StringIds.noticeTip);
      // 4000 is passed as the duration argument.
      Toast.makeText(ctx, info, 4000).show();
   }
}
