/*
 * Hides the soft keyboard for the window that holds the given view. Packaging it as a Runnable
 * lets it run later, once that view is attached.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class HideKeyboardTask3 implements Runnable {
  final KFSJJjjzh owner;
  private final View view;

  public HideKeyboardTask3(KFSJJjjzh owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void run() {
    InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The view's window token selects the window, and HIDE_NOT_ALWAYS keeps a keyboard the user
    // opened explicitly.
    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
