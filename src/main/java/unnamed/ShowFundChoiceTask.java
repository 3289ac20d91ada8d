/*
 * Runnable that shows a single-choice dialog of the host's fund codes, with the row at
 * getSelectedColumn preselected. The host's fund-name listener handles both the row clicks and the
 * cancel button.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class ShowFundChoiceTask implements Runnable{

	final KFSJJfhsz host;
	
	public ShowFundChoiceTask(KFSJJfhsz host){
		this.host = host;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder fundNameDialog = new AlertDialog.Builder(
				host.getContext());
		fundNameDialog.setTitle("请选择基金");
		fundNameDialog.setSingleChoiceItems(KFSJJfhsz.getFundCodes(host),
				KFSJJfhsz.getSelectedColumn(host), KFSJJfhsz.getFundNameDialog(host));
		fundNameDialog.setNegativeButton("取消", KFSJJfhsz.getFundNameDialog(host));
		fundNameDialog.show();
	}

}
