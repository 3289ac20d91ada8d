/*
 * Layout that joins its two children: after inflation it makes the transfer history table the
 * query panel's data-back listener, so starting a query clears the table's rows.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.IdRes;

public class DYHStockAndBkTransferContainer extends LinearLayout {
    public DYHStockAndBkTransferContainer(Context context) {
        super(context);
    }

    public DYHStockAndBkTransferContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        bindListeners();
    }

    private void bindListeners() {
        // Both child ids must be present in this layout, or the lookup or cast fails.
        DYHStockAndBKTransferHistory table = (DYHStockAndBKTransferHistory) this
                .findViewById(IdRes.transfer_history_table);
        DYHInternalTransferQuery edit = (DYHInternalTransferQuery) this.findViewById(IdRes.internal_transfer_query);
        edit.setDataBackListener(table);// 查询数据返回后更新表格
    }
}
