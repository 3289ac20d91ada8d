/*
 * Runnable tied to a KFSJJlswt page whose run does nothing, so posting it has no effect.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlswt;

public class JlswtEmptyRunnable implements Runnable {
   final KFSJJlswt owner;

   public JlswtEmptyRunnable(KFSJJlswt holder) {
      this.owner = holder;
   }

   @Override
   public void run() {
   }
}
