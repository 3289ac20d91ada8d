/*
 * After inflation, looks up the history table and the query control by id and sets the table as
 * the query control's data-back listener.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ResourceId;

public class DYHZjlscxransferContainer extends LinearLayout {

	public DYHZjlscxransferContainer(Context context) {
		super(context);
	}

	public DYHZjlscxransferContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// The id lookups in bindChildren need the inflated children, so they run after
		// super.onFinishInflate.
		super.onFinishInflate();
		bindChildren();
	}

	private void bindChildren() {
		DYHZjlscxransferHistory ltable = (DYHZjlscxransferHistory) findViewById(ResourceId.transferHistory);
		DYHInternalTransferQuery ctrl = (DYHInternalTransferQuery) findViewById(ResourceId.internalTransferQuery);
		ctrl.setDataBackListener(ltable);
	}
}
