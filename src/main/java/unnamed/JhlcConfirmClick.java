/*
 * Confirm-button listener that submits the stored text as a request for the host's product type,
 * then clears the host's amount input and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 确认提交
 * 
 */
public class JhlcConfirmClick implements DialogInterface.OnClickListener {
	/**
	 * 待交易数据
	 */
	private final String text;

	/**
	 * 宿主引用
	 */
	final JhlcCashProductModification modification;

	/**
	 * 确认按钮
	 * 
	 */
	public JhlcConfirmClick(JhlcCashProductModification _this,
			String textValue) {
		super();
		this.modification = _this;
		this.text = textValue;
	}

	/**
	 * 提交请求，清空输入并关闭对话框
	 */
	@Override
	public void onClick(DialogInterface comfirmDialog, int which) {
		// The product type is used twice, as the first argument and as the key that
		// resolveActionCodeFor turns into the action code.
		RequestSender.send(JhlcCashProductModification.getProductType(this.modification),
				JhlcCashProductModification.resolveActionCodeFor(
						this.modification,
						JhlcCashProductModification
								.getProductType(this.modification)),
				JhlcCashProductModification.getRequestId(this.modification),
				this.text);
		// The input is cleared only after send returns, so an exception from send leaves both the
		// input and the dialog as they were.
		JhlcCashProductModification.getAmountInput(this.modification)
				.setText("");
		comfirmDialog.dismiss();
	}
}
