/*
 * Dialog button listener that completes a WebView JavaScript prompt, confirming it with the
 * EditText's current text whatever the clicked button index is.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class PromptConfirmListener implements DialogInterface.OnClickListener {
	final JsPromptResult promptResult;
	final EditText inputField;

	public PromptConfirmListener(JsPromptResult result, EditText edit) {
		this.promptResult = result;
		this.inputField = edit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.promptResult.confirm(this.inputField.getText().toString());
	}
}
