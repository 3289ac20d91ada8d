/*
 * Builds and shows an alert for a NewLogin page with the given title and message and a single
 * confirm button. The positiveEnabled flag goes to NewLoginPositiveClickListener, which decides
 * whether a click also saves data and closes the page.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.NewLogin;

public class NewLoginAlertRunnable implements Runnable {
   final NewLogin owner;
   private final String title;
   private final String message;
   private final boolean positiveEnabled;

   public NewLoginAlertRunnable(NewLogin owner, String title, String message, boolean positiveEnabled) {
      this.owner = owner;
      this.title = title;
      this.message = message;
      this.positiveEnabled = positiveEnabled;
   }

   @Override
   public void run() {
      // The owner's activity is the dialog context and is looked up again each time it is needed.
      AlertDialog.Builder builder = new AlertDialog.Builder(NewLogin.getActivity(this.owner));
      builder.setTitle(this.title);
      builder.setMessage(this.message);
      String positiveText = NewLogin.getActivity(this.owner).getResources().getString(StringIds.confirmButton);
      // Passes this runnable, not the page, so the listener reaches the page through this.owner.
      builder.setPositiveButton(positiveText, new NewLoginPositiveClickListener(this, this.positiveEnabled));
      AlertDialog dialog = builder.create();
      dialog.show();
   }
}
