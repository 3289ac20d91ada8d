/*
 * Shows the tip string resource in a FloatingToast on the owner's context. The duration 4000 and
 * the final 1 are passed straight through.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBYXDCX;

public class ShowTipRunnable implements Runnable {
	public ShowTipRunnable(XinSBYXDCX owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		FloatingToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(StringRes.tipMessage), 4000, 1).show();
	}

	final XinSBYXDCX owner;
}
