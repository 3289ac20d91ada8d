/*
 * Runnable that reads the UI manager's selected flag at run time, treats it as the login state,
 * and passes it to NavigationBar.routeByLoginStateFor.
 */
package unnamed;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.ui.component.NavigationBar;

public class NavigationStateTask implements Runnable {

   public NavigationStateTask (NavigationBar navBar) {
      this.navBar = navBar;
   }

   @Override
   public void run() {
      boolean isLogin = AndroidAppFrame.getInstance().getUiManager().getSelected();
      NavigationBar.routeByLoginStateFor(navBar, isLogin);
   }

   final NavigationBar navBar;
}
