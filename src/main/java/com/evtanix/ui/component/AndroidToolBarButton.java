package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical icon-over-label button; the children are not clickable or focusable, so touches and
 * focus go to the button as a whole.
 */
class AndroidToolBarButton extends LinearLayout {

	private ImageView icon;

	private TextView label;

	public AndroidToolBarButton(Context context) {

		super(context);
		init(context, null);
	}

	public AndroidToolBarButton(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		setOrientation(LinearLayout.VERTICAL);
		setFocusable(true);
		setClickable(true);
		icon = new ImageView(context);
		icon.setClickable(false);
		icon.setFocusable(false);
		label = new TextView(context);
		label.setClickable(false);
		label.setFocusable(false);
		LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams0.gravity = Gravity.CENTER_HORIZONTAL;
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
		addView(icon, layoutParams0);
		addView(label, layoutParams1);
	}

	/**
	 * Sets label's text size.
	 * 
	 * @param size
	 *            value of label's text size.
	 */
	public void setLabelTextSize(float size) {

		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * Sets the resource identifier of the drawable to use as the content of the
	 * icon.
	 * 
	 * @param resId
	 *            the drawable's resource identifier.
	 */
	public void setIconResource(int resId) {

		icon.setImageResource(resId);
	}

	/**
	 * @param colors
	 *            a {@link ColorStateList} object containing a set of possible
	 *            colors to display the label in.
	 */
	public void setLabelColor(ColorStateList colors) {

		label.setTextColor(colors);
	}

	/**
	 * Sets the text that the label is to display.
	 * 
	 * @param text
	 *            the text of label to be.
	 */
	public void setLabelText(CharSequence text) {

		label.setText(text);

	}

	/**
	 * Changes the selection state of this view and of its icon and label.
	 * 
	 * @param selected
	 *            true if the view must be selected, false otherwise.
	 */
	@Override
	public void setSelected(boolean selected) {

		// Selection is pushed to the icon and label so their state lists, such as label colours,
		// follow the button's selected state.
		super.setSelected(selected);
		icon.setSelected(selected);
		label.setSelected(selected);
	}
}
