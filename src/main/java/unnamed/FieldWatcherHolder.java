package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqTransaction;

/**
 * Ties one input field of an RzrqTransaction to its custom keyboard; index is the field's place
 * (0 code, 1 price, 2 quantity).
 */
public class FieldWatcherHolder {
	final RzrqTransaction transaction;

	/**
	 * field, keyboard and index are set by the caller after construction; the constructor sets
	 * only the page.
	 */
	public View field;
	public KeyboardHelper keyboard;
	public int index;

	private FieldWatcherHolder(RzrqTransaction transaction) {
		this.transaction = transaction;
	}

	/**
	 * The second argument is unused; this only forwards to the private constructor.
	 */
	public FieldWatcherHolder(RzrqTransaction transaction, FieldWatcherHolder unused) {
		this(transaction);
	}
}
