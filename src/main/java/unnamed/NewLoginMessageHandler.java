/*
 * Drives the NewLogin page from handler messages: code 1 passes a login reply to the page, 13
 * opens a progress dialog, 14 dismisses it and 15 cancels it. The dialog is stored on the owner
 * and read or replaced through static accessors, so each case fetches it again instead of caching
 * it. A new dialog is created, and one is dismissed or cancelled, only while the owner's activity
 * exists and is not finishing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.NewLogin;

public class NewLoginMessageHandler extends Handler {
   final NewLogin owner;

   public NewLoginMessageHandler(NewLogin holder) {
      this.owner = holder;
   }

   @Override
   public void handleMessage(Message msg) {
      String progressDialigBody;
      switch(msg.what) {
         case 1:
            // The cast is unchecked, so a code 1 message must carry a PacketInfo or a
            // ClassCastException is thrown.
            PacketInfo data = (PacketInfo)msg.obj;
            NewLogin.dispatchLoginResult(this.owner, data);
            break;
         case 13:
            DialogInterface.OnCancelListener onCancelListener = null;
            // Only builds a dialog when none exists or the current one is hidden, so repeated code
            // 13 messages don't stack dialogs.
            if(NewLogin.getProgressDialog(this.owner) == null || !NewLogin.getProgressDialog(this.owner).isShowing()) {
               onCancelListener = (DialogInterface.OnCancelListener)msg.obj;
               Bundle object = msg.getData();
               Bundle b = msg.getData();
               // Title and body come from the message Bundle under these exact keys; a missing key
               // yields null.
               progressDialigBody = object.getString("progressDialigBody");
               String progressDialigTitle = object.getString("progressDialigTitle");
               if(NewLogin.getActivity(this.owner) != null && !NewLogin.getActivity(this.owner).isFinishing()) {
                  // Indeterminate and cancelable, so the user can cancel it, which fires any
                  // cancel listener set below.
                  NewLogin.setProgressDialog(this.owner, ProgressDialog.show(NewLogin.getActivity(this.owner), progressDialigTitle, progressDialigBody, true, true));
               }
            }

            // onCancelListener stays null when a dialog was already showing, so such a dialog
            // keeps its earlier listener.
            if(onCancelListener != null && NewLogin.getProgressDialog(this.owner) != null) {
               NewLogin.getProgressDialog(this.owner).setOnCancelListener(onCancelListener);
            }
            break;
         case 14:
            if(NewLogin.getActivity(this.owner) != null && !NewLogin.getActivity(this.owner).isFinishing()) {
               if(NewLogin.getProgressDialog(this.owner) == null) {
                  // Leaves handleMessage at once, since with no dialog there is nothing to
                  // dismiss.
                  return;
               }

               NewLogin.getProgressDialog(this.owner).dismiss();
            }
            break;
         case 15:
            if(NewLogin.getActivity(this.owner) != null && !NewLogin.getActivity(this.owner).isFinishing()) {
               if(NewLogin.getActivity(this.owner) != null && !NewLogin.getActivity(this.owner).isFinishing()) {
                  if(NewLogin.getProgressDialog(this.owner) != null) {
                     if(NewLogin.getProgressDialog(this.owner).isShowing()) {
                        // Unlike dismiss in case 14, cancel also fires the dialog's cancel
                        // listener, such as the one attached in case 13.
                        NewLogin.getProgressDialog(this.owner).cancel();
                     }
                  }
               }
            }
      }

   }
}
