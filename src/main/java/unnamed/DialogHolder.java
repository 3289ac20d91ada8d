package unnamed;

import android.app.Dialog;

/**
 * A page shown as a dialog: the trading Hexin shows its dialog when the page is added
 * (ShowDialogRunnable, DialogShowRunnable).
 */
public interface DialogHolder {
	/**
	 * Asked when the page is added; the returned dialog is the one that is shown.
	 */
	Dialog getDialog();
}
