/*
 * Shows a toast on the owner's context whose message is a fixed string literal, not a resource.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class NoMatchToastRunnable implements Runnable {
	public NoMatchToastRunnable(XinSBYXDCX owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(this.owner.getContext(), "\u6ca1\u6709\u67e5\u8be2\u5230\u7b26\u5408\u6761\u4ef6\u7684\u8bc1\u5238!", 3000).show();
	}

	final XinSBYXDCX owner;
}
