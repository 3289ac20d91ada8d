/*
 * Mutable holder of a label and a quantity for a transaction, read and written through static
 * accessors that take the instance. TransactionHandler2 passes one to showAlertDialog.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBTransaction;

public class TransactionState2 {
	public TransactionState2(XinSBTransaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * The accessors dereference state, so passing null throws NullPointerException.
	 */
	public static int getQuantity(TransactionState2 state) {
		return state.quantity;
	}

	public static void setQuantity(TransactionState2 state, int quantity) {
		state.quantity = quantity;
	}

	public static void setLabel(TransactionState2 state, String label) {
		state.label = label;
	}

	public static String getLabel(TransactionState2 state) {
		return state.label;
	}

	/**
	 * label is null and quantity is 0 until they are set.
	 */
	private String label;

	private int quantity;

	final XinSBTransaction transaction;
}
