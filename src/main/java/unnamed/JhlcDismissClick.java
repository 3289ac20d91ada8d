/*
 * Cancel-button listener for a JhlcCashProductModification dialog that only dismisses the dialog
 * it was clicked in.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 响应取消按钮 关闭对话框
 * 
 */
public class JhlcDismissClick implements DialogInterface.OnClickListener {
	final JhlcCashProductModification modification;

	public JhlcDismissClick(JhlcCashProductModification _this) {
		super();
		this.modification = _this;
	}

	/**
	 * 响应取消按钮 关闭对话框
	 */
	@Override
	public void onClick(DialogInterface comfirmDialog, int which) {
		comfirmDialog.dismiss();
	}
}
