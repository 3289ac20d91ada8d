/*
 * Holds a reference to a NewLogin page and nothing else.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.NewLogin;

public class NewLoginHolder {
   final NewLogin owner;

   public NewLoginHolder(NewLogin holder) {
      this.owner = holder;
   }
}
