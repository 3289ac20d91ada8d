/*
 * Runnable that shows a toast with the product_query_tip string, then fills the host's spinner
 * with the host's placeholder items.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.JhlcCashProductModification;

/**
 * 提示信息并用占位数据填充下拉框
 * 
 */
public class JhlcModificationSuccessTask implements Runnable {
	final JhlcCashProductModification modification;

	public JhlcModificationSuccessTask(JhlcCashProductModification _this) {
		this.modification = _this;
	}

	@Override
	public void run() {
		Toast.makeText(
				this.modification.getContext(),
				this.modification.getResources().getString(
						StringRes.product_query_tip), 4000).show();

		// The placeholder items are fetched from the host when the task runs.
		JhlcCashProductModification.populateSpinnerFor(this.modification,
				JhlcCashProductModification
						.getPlaceholderItems(this.modification));
	}
}
