package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

// Task that shows the "no fund info" toast
public class ShowNoFundInfoToastTask implements Runnable {
	
	final KFSJJjjxxcx owner;
	
	// Constrctor
	public ShowNoFundInfoToastTask(KFSJJjjxxcx fund) {
		this.owner = fund;
	}

	@Override
	public void run() {
        // Shows the same text as NoFundInfoToastTask.
        Toast.makeText(owner.getContext(), "无基金产品信息",3000).show();
	}
}
