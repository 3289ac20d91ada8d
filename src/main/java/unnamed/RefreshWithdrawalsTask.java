/*
 * Runnable that asks the WithDrawals page's table adapter to redraw; it does nothing while the
 * page has no adapter.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class RefreshWithdrawalsTask implements Runnable {
   final WithDrawals drawals;

   public RefreshWithdrawalsTask(WithDrawals table) {
      this.drawals = table;
   }

   public void run() {
      if (WithDrawals.getAdapter(this.drawals) != null) {
         WithDrawals.getAdapter(this.drawals).notifyDataSetChanged();
      }

   }
}
