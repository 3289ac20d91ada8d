package com.evtanix.duliweituo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.IdRes;
import unnamed.MenuItemData;

/**
 * A trading menu entry row (layout listmenuitem): shows the entry's label in menu_name.
 */
public class ListMenuItem extends LinearLayout {
	private MenuItemData item;

	public ListMenuItem(Context context) {
		super(context);
	}

	public ListMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// An item set before inflation finished is shown now, when menu_name can be found.
		if (item != null) {
			setValue(item);
		}
	}

	public void setValue(MenuItemData item) {
		// A null item is ignored, and the previous item stays.
		if (item != null) {
			this.item = item;
			TextView name = (TextView) findViewById(IdRes.menu_name);
			// Nothing is shown until menu_name exists in the layout.
			if (name != null) {
				name.setText(item.label);
			}
		}
	}
}
