/*
 * Shows a single-choice dialog listing the owner's fund codes, checked at the owner's fund index.
 * One owner listener receives both item clicks and the cancel button, so the which value is the
 * only way to tell them apart.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

// Task that shows the transfer-out fund dialog
public class ShowTransferOutDialogTask implements Runnable {

	final KFSJJjjzh owner;
	
	// Constructor
	public ShowTransferOutDialogTask(KFSJJjjzh fund) {
		this.owner = fund;
	}

	@Override
	public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setTitle("请选择转出基金");
        builder.setSingleChoiceItems(KFSJJjjzh.getFundCodes(owner), KFSJJjjzh.getFundIndex(owner), KFSJJjjzh.getChoiceListener(owner));
        builder.setNegativeButton("取消",KFSJJjjzh.getChoiceListener(owner));
        builder.show();
	}
}
