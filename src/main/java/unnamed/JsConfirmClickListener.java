/*
 * Answers a web page's JavaScript dialog by confirming its JsResult, so the waiting script gets
 * the positive answer.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
   /**
    * A JsResult must be answered by confirm or cancel, or the page's script keeps waiting.
    */
   private final JsResult result;
   final NewLoginWebChromeClient owner;

   JsConfirmClickListener(NewLoginWebChromeClient owner, JsResult result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.result.confirm();
   }
}
