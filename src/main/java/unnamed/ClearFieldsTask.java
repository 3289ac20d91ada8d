package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ClearFieldsTask implements Runnable {

	final KFSJJjjzh owner;
	
	// Constructor
	public ClearFieldsTask(KFSJJjjzh fund) {
		this.owner = fund;
	}
	
	@Override
	public void run() {
        // A stored value goes into the manager field once and is then cleared.
        if (owner.zhuanChuFundValue != null) {
            KFSJJjjzh.getManagerEdit(owner).setText(owner.zhuanChuFundValue);
            owner.zhuanChuFundValue = null;
        }
        KFSJJjjzh.getTransferCodeEdit(owner).setText("");
        KFSJJjjzh.getValueEdit(owner).setText("");
        KFSJJjjzh.getFundNameHint(owner).setText("基金名称");
	}

}
