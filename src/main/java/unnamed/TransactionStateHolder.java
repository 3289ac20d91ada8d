/*
 * Mutable pair of a numeric state code and its display text, linked to a Transaction. It is read
 * and written through static accessors that take the holder as their first argument.
 * TransactionHandler receives it as the payload of message code 4.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class TransactionStateHolder {
	final Transaction transaction;
	/**
	 * The code stays 0 and the text null until the setters run.
	 */
	private int stateCode;
	private String stateText;// 状态文字

	public TransactionStateHolder(Transaction transaction)
	{
		this.transaction = transaction;
	}

	public static void setStateCode(TransactionStateHolder transactionStateHolder,int status) {
		transactionStateHolder.stateCode = status;
	}
	
	public static void setStateText(TransactionStateHolder transactionStateHolder,String stateText) {
		transactionStateHolder.stateText = stateText;
	}
	
	public static int getStateCode(TransactionStateHolder transactionStateHolder) {
		return transactionStateHolder.stateCode;
	}
	
	public static String getStateText(TransactionStateHolder transactionStateHolder) {
		return transactionStateHolder.stateText;
	}
}
