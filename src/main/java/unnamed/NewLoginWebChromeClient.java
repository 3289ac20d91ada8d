/*
 * Bridges JavaScript dialogs and load progress from the login WebView into native dialogs and
 * progress handling on the owning NewLogin. Alerts and confirms become non-cancelable AlertDialogs
 * whose button listeners receive the JsResult. Progress updates hide the owner's progress
 * indicator once its showing flag is off and progress passes 10.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.duliweituo.android.weituo.component.NewLogin;

public class NewLoginWebChromeClient extends WebChromeClient {
   final NewLogin owner;

   public NewLoginWebChromeClient(NewLogin holder) {
      this.owner = holder;
   }

   @Override
   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      (new AlertDialog.Builder(NewLogin.getActivity(this.owner))).setTitle(StringIds.alertTitle).setMessage(message).setPositiveButton(android.R.string.ok, new JsConfirmClickListener(this, result)).setCancelable(false).create().show();
      // Returning true tells the WebView the alert is handled here, so the page stays blocked
      // until the listener completes the result.
      return true;
   }

   @Override
   public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
      // These defaults stay unless the message holds exactly three "^"-separated parts;
      // "Text^Yes^No" becomes message "Text" with buttons "Yes" and "No", and a cancel label of
      // "登录邮箱" also swaps the title.
      String okLabel = "确定";
      String cancelLabel = "取消";
      String title = this.owner.getResources().getString(StringIds.alertTitle);
      if(message != null) {
         String[] parts = NetUtils.split(message, "^");
         if(parts.length == 3) {
            message = parts[0];
            okLabel = parts[1];
            cancelLabel = parts[2];
            if(cancelLabel.equalsIgnoreCase("登录邮箱")) {
               title = "注册成功";
            }
         }
      }

      AlertDialog dialog = (new AlertDialog.Builder(NewLogin.getActivity(this.owner))).setTitle(title).setMessage(message).setCancelable(false).create();
      dialog.setButton(okLabel, new JsOkClickListener(this, result));
      dialog.setButton2(cancelLabel, new JsCancelClickListener(this, result));
      dialog.show();
      return true;
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      if(!NewLogin.isProgressShowing(this.owner) && newProgress > 10) {
         NewLogin.hideProgressStatic(this.owner);
      }

   }
}
