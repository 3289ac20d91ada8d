/*
 * Dialog button listener that stores a WeiTuoBankToStockLayout; onClick is empty, so pressing any
 * button leaves the layout untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoBankToStockLayout;

/**
 * 银证转帐界面的弹出窗口按钮事件
 * 
 */
public class BankToStockDialogClickListener implements
		DialogInterface.OnClickListener {

	final WeiTuoBankToStockLayout layout;

	public BankToStockDialogClickListener(WeiTuoBankToStockLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
