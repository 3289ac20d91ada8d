/*
 * Runnable that calls NavigationBar's static launchDlwtAppFor with the stored bar and that bar's
 * own context.
 */
package unnamed;

import com.evtanix.ui.component.NavigationBar;

public class NavigationContextTask implements Runnable {

   public NavigationContextTask (NavigationBar navBar) {
      this.navBar = navBar;
   }

   @Override
   public void run() {
      NavigationBar.launchDlwtAppFor(navBar, navBar.getContext());
   }

   final NavigationBar navBar;
}
