/*
 * Dismiss listener holding a JhlcCashProductModification host; onDismiss is empty, so closing the
 * dialog leaves the host untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 对话框消失事件
 * 
 * @see DialogInterface.OnDismissListener
 * 
 */
public class JhlcDismissListener implements DialogInterface.OnDismissListener {
	/**
	 * 宿主引用
	 */
	final JhlcCashProductModification modification;

	/**
	 * 传入对象
	 * 
	 */
	public JhlcDismissListener(JhlcCashProductModification _this) {
		super();
		this.modification = _this;
	}

	@Override
	public void onDismiss(DialogInterface comfirmDialog) {
	}
}
