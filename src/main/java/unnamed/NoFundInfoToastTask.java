/*
 * Runnable that shows a fixed toast, built from the owner's context, reporting that no fund
 * product information exists.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class NoFundInfoToastTask implements Runnable {
	
	final KFSJJjjxxcx owner;
	
	// Constructor
	public NoFundInfoToastTask(KFSJJjjxxcx fund) {
		this.owner = fund;
	}

	@Override
	public void run() {
        Toast.makeText(owner.getContext(), "无基金产品信息", 3000).show();
	}
}
