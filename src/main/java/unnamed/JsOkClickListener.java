/*
 * OK-button listener that confirms a web page's JavaScript dialog result, releasing the script
 * that is blocked on it.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsOkClickListener implements DialogInterface.OnClickListener {

   /**
    * A JsResult must be answered by confirm or cancel, or the page's script keeps waiting.
    */
   private final JsResult result;
   final NewLoginWebChromeClient owner;


   JsOkClickListener(NewLoginWebChromeClient owner, JsResult result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.result.confirm();
   }
}
