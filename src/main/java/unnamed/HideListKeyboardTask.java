/*
 * Runnable that hides the soft keyboard for the window holding the given view. It reaches the
 * input method service through the owning hbJJjjsh page's context.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

public class HideListKeyboardTask implements Runnable {
   final hbJJjjsh owner;
   private final View anchorView;

   public HideListKeyboardTask(hbJJjjsh list, View v) {
      this.owner = list;
      this.anchorView = v;
   }

   public void run() {
      ((InputMethodManager)this.owner.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.anchorView.getWindowToken(), 2);
   }
}
