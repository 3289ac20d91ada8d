/*
 * Holder that keeps a view, a position and a KeyboardHelper binding together with its owning
 * TransactionNew. Code outside the class can only use the two-argument constructor.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.TransactionNew;

public class TransactionNewItemHolder {
	final TransactionNew transaction;
	
	public KeyboardHelper		binding;
	public View		view;
	public int		position;
	
	private TransactionNewItemHolder(TransactionNew transaction)
	{
		this.transaction = transaction;
	}

	public TransactionNewItemHolder(TransactionNew transaction, TransactionNewItemHolder unused)
	{
		this(transaction);
	}
}
