/*
 * Runnable that moves the bar's selection to the button at index. It unselects the previous
 * button, logging its text, then selects the new button and records it.
 */
package unnamed;

import android.util.Log;
import android.widget.Button;

import com.evtanix.ui.component.NavigationBar;

public class NavigationSelectTask implements Runnable {

   private final int index;

   public NavigationSelectTask (NavigationBar navBar,int index) {
      this.navBar = navBar;
      this.index = index;
   }

   @Override
   public void run() {
         if(NavigationBar.getSelectedButton(navBar)!=null){
          Log.e("NavigationBar", "lastSelectBtn text:"+NavigationBar.getSelectedButton(navBar).getText());
          NavigationBar.getSelectedButton(navBar).setSelected(false);
         }
         // index must lie within the bar's button list, or get throws IndexOutOfBoundsException.
         Button btnClick = (Button)NavigationBar.getButtonList(navBar).get(index);
         btnClick.setSelected(true);
         NavigationBar.setSelectedButton(navBar, btnClick);
   }

   final NavigationBar navBar;
}
