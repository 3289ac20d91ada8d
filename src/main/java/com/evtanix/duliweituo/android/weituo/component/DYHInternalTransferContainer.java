/*
 * Holds a transfer query view and a history view. Once inflated, it registers the history view as
 * the query view's data-back listener.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.IdRes;

public class DYHInternalTransferContainer extends LinearLayout {

    public DYHInternalTransferContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DYHInternalTransferContainer(Context context) {
        super(context);
    }
    
    /**
     * 初始化子控件。
     * 
     */
    private void initChildViews() {
        DYHInternalTransferHistory history = (DYHInternalTransferHistory) findViewById(IdRes.transfer_history);
        DYHInternalTransferQuery query = (DYHInternalTransferQuery) findViewById(IdRes.transfer_query);
        // Both children must exist in the inflated layout. This runs from onFinishInflate so
        // findViewById can find them.
        query.setDataBackListener(history);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildViews();
    }

}
