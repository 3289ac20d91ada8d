/*
 * Delivers a raw reply to the login page's script: it unregisters the pending request id, decodes
 * the bytes, form-encodes the text and calls receive through a javascript: URL on the NewLogin web
 * view. Any exception, such as an unsupported charset, is printed and the delivery is dropped.
 */
package unnamed;

import android.webkit.WebView;

import com.evtanix.duliweituo.android.weituo.component.NewLogin;

import java.net.URLEncoder;

class ReceiveDataRunnable implements Runnable {
   final NewLoginWebViewClient owner;
   private final byte[] data;

   ReceiveDataRunnable(NewLoginWebViewClient owner, byte[] data) {
      this.owner = owner;
      this.data = data;
   }

   @Override
   public void run() {
      try {
         ClientRegistry.unregister(this.owner.pendingId);
         // First decoded with the platform default charset only to look for the marker; if the
         // text contains "GB", it is decoded again as GBK.
         String text = new String(this.data);
         if(text.contains("GB")) {
            text = new String(this.data, "GBK");
         }

         Logger2.debug("KOP", "receive == param" + text);
         // Form encoding keeps quotes from breaking the single-quoted argument, so receive gets
         // encoded text with spaces as plus signs.
         text = URLEncoder.encode(text);
         if(text != null) {
            String param = "javascript:" + "receive" + "(\'" + text + "\')";
            WebView.enablePlatformNotifications();
            NewLogin.getWebView(this.owner.owner).loadUrl(param);
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }

   }
}
