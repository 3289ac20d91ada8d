/*
 * Runnable that hides the soft keyboard for the window holding the given input view. It reaches
 * the input method service through the owning hbJJjjsg page's context.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;

public class HideQueryKeyboardTask implements Runnable {
   final hbJJjjsg owner;
   private final View anchorView;

   public HideQueryKeyboardTask(hbJJjjsg queryPage, View inputView) {
      owner = queryPage;
      this.anchorView = inputView;
   }

   public void run() {
      ((InputMethodManager)this.owner.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.anchorView.getWindowToken(), 2);
   }
}
