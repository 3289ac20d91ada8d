/*
 * Dialog click listener that sends a request with an empty payload for the host's product type,
 * then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 以空参数提交请求并关闭对话框
 * 
 */
public class JhlcSubmitEmptyClick implements DialogInterface.OnClickListener {
	/**
	 * 宿主引用
	 */
	final JhlcCashProductModification modification;

	public JhlcSubmitEmptyClick(JhlcCashProductModification _this) {
		super();
		this.modification = _this;
	}

	/**
	 * 响应方法
	 */
	@Override
	public void onClick(DialogInterface checkDialog, int which) {
		// Unlike the confirm path, the action code is resolved from getBaseIndex rather than from
		// the product type.
		RequestSender.send(
				JhlcCashProductModification.getProductType(this.modification),
				JhlcCashProductModification.resolveActionCodeFor(
						this.modification,
						JhlcCashProductModification.getBaseIndex()),
				JhlcCashProductModification.getRequestId(this.modification), "");
		checkDialog.dismiss();
	}
}
