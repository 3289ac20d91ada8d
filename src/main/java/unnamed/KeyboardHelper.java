package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * The trading pages' own soft keyboard for one edit field: type 0 types stock codes, type 1
 * prices and type 2 amounts. It shows in a popup at the bottom of the window; the pages turn the
 * system keyboard off for the field and show or hide this one as the field takes focus.
 */
public class KeyboardHelper implements View.OnClickListener {

	public static final int TYPE_CODE = 0;
	public static final int TYPE_PRICE = 1;
	public static final int TYPE_AMOUNT = 2;

	/**
	 * Each label is both the key's text and its tag, and onClick matches on it. Labels must stay
	 * distinct from every other key.
	 */
	private static final String KEY_DELETE = "\u5220\u9664";
	private static final String KEY_CLEAR = "\u6E05\u7A7A";
	private static final String KEY_HIDE = "\u9690\u85CF";
	private static final String KEY_OK = "\u786E\u5B9A";

	/**
	 * Each key takes weight 1 of its row, so a four-key row has wider keys than a five-key row.
	 * Multi-digit keys such as 600 insert all their characters at once.
	 */
	private static final String[][] CODE_KEYS = {
			{ "600", "1", "2", "3", KEY_DELETE },
			{ "000", "4", "5", "6", KEY_CLEAR },
			{ "300", "7", "8", "9", KEY_HIDE },
			{ "002", "601", "0", KEY_OK } };

	/**
	 * Only the price pad has a dot; onClick refuses a second one.
	 */
	private static final String[][] PRICE_KEYS = {
			{ "1", "2", "3", KEY_DELETE },
			{ "4", "5", "6", KEY_CLEAR },
			{ "7", "8", "9", KEY_HIDE },
			{ ".", "0", KEY_OK } };

	private static final String[][] AMOUNT_KEYS = {
			{ "1", "2", "3", KEY_DELETE },
			{ "4", "5", "6", KEY_CLEAR },
			{ "7", "8", "9", KEY_HIDE },
			{ "00", "0", KEY_OK } };

	private Context context;
	private final int type;
	private EditText editText;
	private EditChangeListener listener;
	private PopupWindow popup;

	/**
	 * Any type other than TYPE_CODE or TYPE_PRICE gets the amount keys.
	 */
	public KeyboardHelper(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void bindEditText(EditText editText) {
		this.editText = editText;
	}

	public void attach(EditText editText) { bindEditText(editText); }

	public void attachEditText(EditText editText) { bindEditText(editText); }

	public void bindView(EditText editText) { bindEditText(editText); }

	public void bindInput(EditText editText) { bindEditText(editText); }

	public void setEditChangeListener(EditChangeListener listener) {
		this.listener = listener;
	}

	public void setListener(EditChangeListener listener) { setEditChangeListener(listener); }

	public void setEditListener(EditChangeListener listener) { setEditChangeListener(listener); }

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	public boolean isKeyboardShown() { return isShowing(); }

	public boolean isShown() { return isShowing(); }

	/**
	 * Shows the keyboard at the bottom of the bound field's window, sliding in when animate is set.
	 */
	public void show(boolean animate, Context context) {
		// Without a bound field nothing shows. Calling show again while the keyboard is up does
		// not stack a second popup.
		if (editText == null || isShowing()) {
			return;
		}
		View parent = editText.getRootView();
		// showAtLocation needs the root's window token, which does not exist before the field is
		// attached; until then nothing shows.
		if (parent == null || parent.getWindowToken() == null) {
			return;
		}
		// A new context is used only when the popup is next built. An existing popup keeps its
		// views.
		if (context != null) {
			this.context = context;
		}
		if (popup == null) {
			popup = new PopupWindow(createKeyboardView(this.context), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The field keeps the focus and the cursor while the keyboard shows.
			popup.setFocusable(false);
			popup.setOutsideTouchable(false);
		}
		// 0 means no animation. The style is set on every show because the popup is reused.
		popup.setAnimationStyle(animate ? android.R.style.Animation_InputMethod : 0);
		// With MATCH_PARENT width, bottom-left placement spans the whole bottom of the window.
		popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}

	public void setShowing(boolean animate, Context context) { show(animate, context); }

	public void showKeyboard(boolean animate, Context context) { show(animate, context); }

	public void hide() {
		if (isShowing()) {
			popup.dismiss();
		}
	}

	public void dismiss() { hide(); }

	public void hideKeyboard() { hide(); }

	/**
	 * Hides the keyboard and drops its popup, which is built again on the next show.
	 */
	public void reset() {
		hide();
		// With no popup, the next show builds the keys again with the current context.
		popup = null;
	}

	public void release() { reset(); }

	public void dispose() { reset(); }

	/**
	 * Puts the suggestion at index of the bound code field's list into the field, as a tap on it
	 * would.
	 */
	public void pickSuggestion(int index) {
		if (!(editText instanceof AutoCompleteTextView)) {
			return;
		}
		AutoCompleteTextView view = (AutoCompleteTextView) editText;
		ListAdapter adapter = view.getAdapter();
		// An index outside the adapter is ignored.
		if (adapter == null || index < 0 || index >= adapter.getCount()) {
			return;
		}
		// While the list is showing, the suggestion goes through the view's own completion.
		// Otherwise the filter converts the row to text and the cursor goes to the end.
		if (view.isPopupShowing()) {
			view.setListSelection(index);
			view.performCompletion();
		} else if (adapter instanceof android.widget.Filterable) {
			CharSequence text = ((android.widget.Filterable) adapter).getFilter().convertResultToString(adapter.getItem(index));
			view.setText(text);
			view.setSelection(view.getText().length());
		}
	}

	private View createKeyboardView(Context context) {
		String[][] keys = type == TYPE_CODE ? CODE_KEYS : (type == TYPE_PRICE ? PRICE_KEYS : AMOUNT_KEYS);
		LinearLayout board = new LinearLayout(context);
		board.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < keys.length; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < keys[i].length; j++) {
				Button key = new Button(context);
				key.setText(keys[i][j]);
				key.setTag(keys[i][j]);
				key.setOnClickListener(this);
				row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			}
			board.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return board;
	}

	public void onClick(View v) {
		if (editText == null || !(v.getTag() instanceof String)) {
			return;
		}
		String key = (String) v.getTag();
		Editable text = editText.getText();
		// The selection may run backwards or be -1. Ordering and clamping give, for example, 5..2
		// as start 2, end 5, and -1 as 0.
		int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
		int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
		if (KEY_DELETE.equals(key)) {
			// Delete removes the selection, or else the character before the cursor; at position 0
			// it does nothing.
			if (start != end) {
				text.delete(start, end);
			} else if (start > 0) {
				text.delete(start - 1, start);
			}
		} else if (KEY_CLEAR.equals(key)) {
			text.clear();
		} else if (KEY_HIDE.equals(key)) {
			hide();
		} else if (KEY_OK.equals(key)) {
			// The keyboard is hidden before the listener gets the field's IME action id.
			hide();
			if (listener != null) {
				listener.onImeAction(editText.getImeActionId());
			}
		} else if (".".equals(key) && text.toString().indexOf('.') >= 0) {
			// A price takes one decimal point only.
			return;
		} else {
			// Other keys replace the selection. No length or format limit is applied here.
			text.replace(start, end, key);
		}
	}
}
