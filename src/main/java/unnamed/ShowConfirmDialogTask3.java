/*
 * Shows a styled dialog with the given title and content. Its cancel button is wired to
 * DismissDialogClickListener3 and its OK button to ConfirmDialogClickListener3. Both listeners
 * hold the dialog so they can close it, and the OK path sends a request keyed by the owner, which
 * it reaches through this task. Being a Runnable lets the dialog be built on the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ShowConfirmDialogTask3 implements Runnable {
  final KFSJJjjzh owner;
  private final String title;
  private final String content;
  public ShowConfirmDialogTask3(KFSJJjjzh owner, String title, String content) {
    this.owner = owner;
    this.title = title;
    this.content = content;
  }
  @Override
  public void run() {
    Dialog dialog = new Dialog(owner.getContext(), StyleRes.dialog_theme);
    // The content view has to be set before findViewById, because until then the dialog has no
    // such views to find.
    dialog.setContentView(LayoutRes.confirm_dialog);
    ((TextView) dialog.findViewById(IdRes.dialog_title)).setText(title);
    TextView contentView = (TextView) dialog.findViewById(IdRes.dialog_content);
    // The first argument adds 3.4 px to each line and the second doubles the line height of the
    // content text.
    contentView.setLineSpacing(3.4f, 2f);
    contentView.setText(content);
    ((Button) dialog.findViewById(IdRes.cancel_button)).setOnClickListener(
        new DismissDialogClickListener3(this, dialog));
    ((Button) dialog.findViewById(IdRes.ok_button)).setOnClickListener(
        new ConfirmDialogClickListener3(this, dialog));
    dialog.show();
  }
}
