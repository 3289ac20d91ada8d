/*
 * Intercepts navigation in the login WebView and turns "client.html?action=..." URLs into native
 * work: a mobile check, an SMS sent after the user confirms, dialing, closing the page or opening
 * a mail URI. The mobile check either parses a local XML packet when the owner is load-ready, or
 * sends the formatted text through the owner's login requester. Packets passed to receive are
 * forwarded as raw bytes to the owner's handler. Page start and finish adjust the owner's progress
 * state, and loadSavedUsername fills the page's user field from shared preferences.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.NewLogin;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class NewLoginWebViewClient extends WebViewClient implements PacketReceiver {
   final NewLogin owner;
   int pendingId;

   public NewLoginWebViewClient(NewLogin holder) {
      this.owner = holder;
   }

   /**
    * Runs two javascript: URLs in order, first setting the first element named "user" to the
    * stored name, then focusing it; nothing runs when no name is stored or it is empty.
    */
   final void loadSavedUsername() {
      String savedUsername = SharedPrefsUtil.getString(this.owner.getContext(), "_sp_last_username", "login_username");
      if(savedUsername != null && !"".equals(savedUsername)) {
         // escape the value so it stays inside the quoted script string
         String escapedUsername = savedUsername.replace("\\", "\\\\").replace("'", "\\'");
         // Backslashes are escaped before quotes, so a name O'Neil becomes O\'Neil and not
         // O\\'Neil, which would end the script string early.
         String sql = "javascript:document.getElementsByName(\"user\")[0].value=\'" + escapedUsername + "\'";
         NewLogin.getWebView(this.owner).loadUrl(sql);
         String sql1 = "javascript:document.getElementsByName(\"user\")[0].focus()";
         NewLogin.getWebView(this.owner).loadUrl(sql1);
      }

   }

   /**
    * Skips the key plus one separator character; key "receiver" with part "receiver=123" gives
    * "123". The text must be at least one character longer than the key, otherwise substring
    * throws.
    */
   private String extractAfterKey(String keyPrefix, String text) {
      int startIndex = keyPrefix.length() + 1;
      return text.substring(startIndex);
   }

   /**
    * The owner's login title is used as a format string with the mobile value as its only
    * argument. A new LoginHelper is stored on the owner before either branch runs.
    */
   public void handleCheckMobile(String pendingTitle, String pendingMobile) {
      String loginTitle = NewLogin.getLoginTitle(this.owner);
      String formattedMobile = String.format(loginTitle, new Object[]{pendingMobile});
      Logger2.info("mobile_msg", formattedMobile);
      this.owner.loginHelper = new LoginHelper();
      if(NewLogin.isLoadReady(this.owner)) {
         NewLogin.setPendingTitle(this.owner, pendingTitle);
         InputStream mobileFile = null;

         // openFileInput rejects names that contain a path separator with
         // IllegalArgumentException, which is caught below and, like a missing file, falls back to
         // the asset with the same path.
         try {
            mobileFile = this.owner.getContext().openFileInput("ths/debug_res/checkmobile.xml");
         } catch (FileNotFoundException notFoundException) {
            try {
               AssetManager assets = this.owner.getContext().getAssets();
               mobileFile = assets.open("ths/debug_res/checkmobile.xml");
            } catch (IOException e) {
               e.printStackTrace();
            }
         } catch (IllegalArgumentException illegalArgumentException) {
            try {
               AssetManager assets = this.owner.getContext().getAssets();
               mobileFile = assets.open("ths/debug_res/checkmobile.xml");
            } catch (IOException e) {
               e.printStackTrace();
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }

         // When neither source opens, nothing is parsed and the owner receives no struct.
         if(mobileFile != null) {
            PacketInfo struct = this.owner.loginHelper.parse(mobileFile);
            this.owner.handleStruct(struct);
         }
      } else {
         if(this.owner.loginHelper == null) {
            this.owner.loginHelper = new LoginHelper();
         }

         // The pending title is stored on the owner before the request is sent.
         NewLogin.setPendingTitle(this.owner, pendingTitle);
         NewLogin.getLoginRequester(this.owner).send(formattedMobile, this.owner.loginHelper);
      }

   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // The follow-up work is posted, so it runs on the owner's message queue after this callback
      // returns.
      this.owner.cancelProgressbar();
      this.owner.post(new PageFinishedRunnable(this));
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Clearing the showing flag only while the view is visible is what lets the chrome client
      // hide the progress once progress passes 10.
      boolean flag = view.isShown();
      if(flag) {
         NewLogin.setProgressShowing(this.owner, false);
      }

   }

   @Override
   public void receive(PacketInfo response) {
      // Only ResponseMessage packets are handled; other packet types are ignored. Posting to the
      // handler moves processing of the bytes onto that handler's thread.
      if(response instanceof ResponseMessage) {
         byte[] data = ((ResponseMessage)response).getData();
         this.owner.handler.post(new ReceiveDataRunnable(this, data));
      }
   }

   @Override
   public void request() {
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Only URLs containing "client.html?action=" are treated as commands; the action runs from
      // "action=" to the end of the URL, so anything after it belongs to the action.
      if(url != null && url.indexOf("client.html?action=") >= 0) {
         String action = url.substring(url.indexOf("action="));
         if(action.startsWith("action=request")) {
            String sIndex = "action=request";
            String actionParams = action.substring(action.indexOf(sIndex) + sIndex.length());
            String[] nameParams = NetUtils.split(actionParams, "^");
            // A request needs at least two "^"-separated parameters; the first must pass
            // NetUtils.isValid, otherwise a dialog explains why nothing was sent.
            if(nameParams != null && nameParams.length >= 2) {
               if(!NetUtils.isValid(nameParams[0])) {
                  DismissClickListener6 okListener = new DismissClickListener6(this);
                  (new AlertDialog.Builder(NewLogin.getActivity(this.owner))).setTitle(StringIds.alertTitle).setMessage(StringIds.invalidParamTip).setPositiveButton(android.R.string.ok, okListener).setCancelable(false).create().show();
               } else {
                  this.handleCheckMobile(nameParams[0], nameParams[1]);
               }
            } else {
               AlertDismissClickListener okListener = new AlertDismissClickListener(this);
               (new AlertDialog.Builder(NewLogin.getActivity(this.owner))).setTitle(StringIds.alertTitle).setMessage(StringIds.missingParamTip).setPositiveButton(android.R.string.ok, okListener).setCancelable(false).create().show();
            }
         } else {
            String receiver;
            String content;
            if(action.startsWith("action=sms")) {
               try {
                  // Each "^"-separated part is read as a key, one separator character and a value;
                  // unknown keys are ignored and a repeated key keeps its last value.
                  String[] parts = NetUtils.split(action, "^");
                  receiver = null;
                  content = null;
                  String type = null;
                  String nextPage = null;
                  int count = parts.length;
                  for(int i = 0; i < count; ++i) {
                     String part = parts[i];
                     if(part.startsWith("receiver")) {
                        receiver = this.extractAfterKey("receiver", part);
                     } else if(part.startsWith("content")) {
                        content = this.extractAfterKey("content", part);
                     } else if(part.startsWith("type")) {
                        type = this.extractAfterKey("type", part);
                     } else if(part.startsWith("nextpage")) {
                        nextPage = this.extractAfterKey("nextpage", part);
                     }
                  }

                  if(type != null && !"".equals(type)) {
                     if("ChinaMobile".equalsIgnoreCase(type)) {
                        ;
                     } else if("ChinaTelecom".equalsIgnoreCase(type)) {
                        ;
                     } else if("ChinaUnicom".equalsIgnoreCase(type)) {
                        ;
                     }
                  }

                  // The SMS is only sent after the user taps OK in a dialog that shows the
                  // receiver and the content; cancel just closes it.
                  if(receiver != null && content != null) {
                     final String smsReceiver = receiver;
                     final String smsContent = content;
                     final String smsNextPage = nextPage;
                     (new AlertDialog.Builder(NewLogin.getActivity(this.owner))).setTitle(StringIds.alertTitle).setMessage(smsReceiver + "\n" + smsContent).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           NewLogin owner = NewLoginWebViewClient.this.owner;
                           PendingIntent sentIntent = PendingIntent.getBroadcast(NewLogin.getActivity(owner), 0, new Intent(), 0);
                           SmsManager smsManager = SmsManager.getDefault();
                           smsManager.sendTextMessage(smsReceiver, (String)null, smsContent, sentIntent, (PendingIntent)null);
                           TelephonyManager manager = (TelephonyManager)NewLogin.getActivity(owner).getSystemService("phone");
                           int simState = manager.getSimState();
                           // SIM states 0 and 1 are the TelephonyManager unknown and absent
                           // states, so the toast reports that sending is not possible; the next
                           // page is loaded in either case.
                           if(simState != 0 && simState != 1) {
                              Toast.makeText(NewLogin.getActivity(owner), "短信已发送", 0).show();
                           } else {
                              Toast.makeText(NewLogin.getActivity(owner), "设备无法进行发送短信或者没有装sim卡", 0).show();
                           }

                           NewLogin.getWebView(owner).loadUrl(smsNextPage);
                        }
                     }).setNegativeButton(android.R.string.cancel, null).create().show();
                  }

                  // Any exception while parsing or showing the dialog is printed and the method
                  // falls through to the final return of true.
                  return true;
               } catch (Exception exception) {
                  exception.printStackTrace();
               }
            } else if(!action.startsWith("action=tel") || action.indexOf("receiver=") < 0 || action.length() < action.indexOf("receiver=") + "receiver=".length()) {
               if(action.startsWith("action=close")) {
                  NewLogin.hideProgressStatic(this.owner);
                  NewLogin.getActivity(this.owner).closePage();
               } else if(action.startsWith("action=openmail") && action.indexOf("mail=") >= 0 && action.length() >= action.indexOf("mail=") + "mail=".length()) {
                  // Everything after "mail=" is parsed as the URI opened with a VIEW intent.
                  content = action.substring(action.indexOf("mail=") + "mail=".length());
                  Intent mailIntent = new Intent("android.intent.action.VIEW", Uri.parse(content));
                  NewLogin.getActivity(this.owner).startActivityForResult(mailIntent, 0);
               }
            } else {
               url = action.substring(action.indexOf("receiver=") + "receiver=".length());
               if(url != null && url.length() > 0) {
                  // DIAL only opens the dialer with the number filled in; it does not place the
                  // call.
                  Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + url));
                  view.getContext().startActivity(dialIntent);
               }
            }
         }
      } else if(url.startsWith("file://")) {
         NewLogin.getWebView(this.owner).loadUrl(url);
      }

      // Returning true for every URL means the WebView never navigates on its own; URLs that match
      // no case above are dropped without loading.
      return true;
   }
}
