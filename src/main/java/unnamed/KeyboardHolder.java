package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Binds one of the subscription page's input fields to its custom keyboard and keyboard type.
 */
public class KeyboardHolder {

	final KFSJJjjrg owner;

	/**
	 * These fields are public and set by the owner after construction; nothing here fills them.
	 */
	public KeyboardHelper keyboard;
	public View view;
	public int type;

	private KeyboardHolder(KFSJJjjrg owner) {
		this.owner = owner;
	}

	// The second argument is not used
	public KeyboardHolder(KFSJJjjrg owner, KeyboardHolder ignored) {
		this(owner);
	}
}
