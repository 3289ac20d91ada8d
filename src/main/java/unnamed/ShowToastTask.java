/*
 * Runnable that shows a toast of the hbJJjjsh page's title, which is read when the task runs
 * rather than when it is built.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

public class ShowToastTask implements Runnable {
   final hbJJjjsh owner;

   public ShowToastTask(hbJJjjsh ents) {
      this.owner = ents;
   }

   public void run() {
      Toast.makeText(this.owner.getContext(), hbJJjjsh.getTitle(this.owner), 4000).show();
   }
}
