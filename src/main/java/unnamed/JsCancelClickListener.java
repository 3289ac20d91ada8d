/*
 * Answers a web page's JavaScript dialog by cancelling its JsResult, so the waiting script gets
 * the negative answer.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelClickListener implements DialogInterface.OnClickListener {

   /**
    * A JsResult must be answered by confirm or cancel, or the page's script keeps waiting.
    */
   private final JsResult result;
   final NewLoginWebChromeClient owner;


   JsCancelClickListener(NewLoginWebChromeClient owner, JsResult result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.result.cancel();
   }
}
