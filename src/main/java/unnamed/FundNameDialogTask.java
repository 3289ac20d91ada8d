package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjsh;

/**
 * Shows the held funds of the redemption page for a choice; the page's FundSelectListener takes
 * the pick and the cancel.
 */
public class FundNameDialogTask implements Runnable {

	final KFSJJjjsh owner;

	public FundNameDialogTask(KFSJJjjsh owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setTitle("请选择基金");
		// The preselected row is read when the dialog is built; an index of -1 checks no row.
		builder.setSingleChoiceItems(KFSJJjjsh.getFundCodes(owner), KFSJJjjsh.getSelectedIndex(owner),
				KFSJJjjsh.getRefreshTask(owner));
		builder.setNegativeButton("取消", KFSJJjjsh.getRefreshTask(owner));
		// Builds and shows the dialog at once, so this must run on the UI thread.
		builder.show();
	}
}
