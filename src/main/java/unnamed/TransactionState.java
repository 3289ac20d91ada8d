/*
 * Mutable holder of an int state and a message for a TransactionNew, reached through static
 * getters and setters that take the instance.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class TransactionState {
	
	final TransactionNew transaction;

	public TransactionState(TransactionNew transaction) {
		super();
		this.transaction = transaction;
	}
	
	/**
	 * State is 0 until setState is called; message stays null until setMessage is called.
	 */
	private int state;
	private String message;
	
	public static int getState(TransactionState transactionState) {
		return transactionState.state;
	}

	public static void setState(TransactionState transactionState, int state) {
		transactionState.state = state;
	}

	public static void setMessage(TransactionState transactionState, String message) {
		transactionState.message = message;
	}

	public static String getMessage(TransactionState transactionState) {
		return transactionState.message;
	}
	
}
