/*
 * Runnable that redraws an hbJJjjsh page's list, and does nothing while the list adapter is null.
 * If the application object holds a SelectionState2 whose start index is not -1, it scrolls to
 * that index. It then clears the state so the scroll applies once.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;
import com.evtanix.duliweituo.plat.android.HexinApplication;

public class RefreshListTask implements Runnable {
   final hbJJjjsh owner;

   public RefreshListTask(hbJJjjsh ents) {
      this.owner = ents;
   }

   public void run() {
      if (this.owner.simpleListAdapter != null) {
         this.owner.simpleListAdapter.notifyDataSetChanged();
         SelectionState2 state = ((HexinApplication)this.owner.getContext().getApplicationContext()).getClient();
         if (state != null && state.startIndex != -1) {
            this.owner.listview.setSelection(state.startIndex);
            ((HexinApplication)this.owner.getContext().getApplicationContext()).setClient((SelectionState2)null);
         }
      }

   }
}
