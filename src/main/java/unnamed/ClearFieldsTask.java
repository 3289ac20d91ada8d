/*
 * Runnable posted against a KFSJJjjzh owner. It copies any pending zhuanChuFundValue into the fund
 * manager view, then empties the transfer code and mode value fields and resets the label.
 */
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
        if (owner.zhuanChuFundValue != null) {
            KFSJJjjzh.getFundManagerView(owner).setText(owner.zhuanChuFundValue);
            // Cleared after use so a later run does not write the same value again.
            owner.zhuanChuFundValue = null;
        }
        KFSJJjjzh.getTransferCodeEdit(owner).setText("");
        KFSJJjjzh.getModeValueView(owner).setText("");
        KFSJJjjzh.getLabelView(owner).setText("基金名称");
	}

}
