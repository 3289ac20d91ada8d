/*
 * Holder that keeps a view, a position and a KeyboardHelper model together with its owning
 * Transaction. Code outside the class can only use the two-argument constructor.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.Transaction;

public class TransactionItemHolder
{
	public KeyboardHelper		model;
	public View		view;
	public int	position;
	final Transaction transaction;

	private TransactionItemHolder(Transaction transaction)
	{
		this.transaction = transaction;
	}

	public TransactionItemHolder(Transaction transaction, TransactionItemHolder unused)
	{
		this(transaction);
	}
}
