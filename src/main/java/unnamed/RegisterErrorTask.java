/*
 * Runnable that shows the product_query_tip toast, then sets both the company and the product
 * spinners of a JhlcCashProductRegister host to the host's empty-product prompt.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductRegister;

/**
 * 提示信息并重置下拉框
 * 
 */
public class RegisterErrorTask implements Runnable {
	/**
	 * 宿主
	 */
	final JhlcCashProductRegister register;

	public RegisterErrorTask(JhlcCashProductRegister pControl) {
		register = pControl;
	}

	@Override
	public void run() {
		Toast.makeText(
				this.register.getContext(),
				this.register.getResources().getString(
						StringRes.product_query_tip), 4000).show();
		// Both spinners get the same prompt, fetched from the host separately for each call.
		JhlcCashProductRegister.setCompanySpinner(this.register,
				JhlcCashProductRegister.getEmptyProductPrompt(this.register));
		JhlcCashProductRegister.setProductSpinnerItems(this.register,
				JhlcCashProductRegister.getEmptyProductPrompt(this.register));
	}
}
