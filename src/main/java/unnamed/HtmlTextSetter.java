/*
 * Runnable that parses the stored HTML with Html.fromHtml and sets the styled result as the text
 * of its CurveColorText.
 */
package unnamed;

import android.text.Html;

import com.evtanix.ui.component.CurveColorText;

public class HtmlTextSetter implements Runnable {
    private final String html;
    final CurveColorText text;

    public HtmlTextSetter(CurveColorText colorText, String html) {
        this.text = colorText;
        this.html = html;
    }

    public void run() {
        this.text.setText(Html.fromHtml(this.html));
    }
}
