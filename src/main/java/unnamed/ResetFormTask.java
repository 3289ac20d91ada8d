/*
 * Posted by FundCodeTextWatcher after a holding matches, and reaches the KFSJJjjzh through the
 * watcher's owner. It shows the chosen fund's name and clears the transfer option, code, payment
 * choices and value so earlier transfer settings do not carry over.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

// Resets the transfer part of the form after a holding was picked
class ResetFormTask implements Runnable {
	
	final FundCodeTextWatcher owner;
	
	ResetFormTask(FundCodeTextWatcher fundCode) {
		this.owner = fundCode;
	}
	
	@Override
	public void run() {
        KFSJJjjzh.getFundNameView(owner.owner).setText(FundDetail.getName(KFSJJjjzh.getFundDetail(owner.owner)));
        KFSJJjjzh.getLabelView(owner.owner).setText("基金名称");
        KFSJJjjzh.setTransferIndex(owner.owner, 0);
        KFSJJjjzh.setFundOption(owner.owner, (FundOption)null);
        KFSJJjjzh.getTransferCodeEdit(owner.owner).setText("");
        KFSJJjjzh.setPaymentIndex(owner.owner, 0);
        KFSJJjjzh.setPaymentItems(owner.owner, (String[])null);
        KFSJJjjzh.getValueView(owner.owner).setText("");
    }
}
