/*
 * Dialog button listener that cancels the given WebView JavaScript result, so the page's dialog
 * call returns as dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener
  implements DialogInterface.OnClickListener
{
  final JsResult result;

  public JsCancelListener(JsResult result)
  {
    this.result = result;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.result.cancel();
  }
}
