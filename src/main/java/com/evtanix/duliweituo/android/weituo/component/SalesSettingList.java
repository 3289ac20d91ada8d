/*
 * A ListView subclass that only forwards the three standard constructors and adds no behavior of
 * its own.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SalesSettingList extends ListView {

	public SalesSettingList(Context context) {
		super(context);
	}

	public SalesSettingList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SalesSettingList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
