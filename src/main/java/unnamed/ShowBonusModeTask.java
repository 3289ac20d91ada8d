/*
 * Runnable that shows a titled single-choice dialog of the host's FenHong lines, with the row at
 * getPageIndex preselected. The host's FenHong listener receives both the row clicks and the
 * cancel button.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJfhsz;

public class ShowBonusModeTask implements Runnable{

	final KFSJJfhsz host;
	
	public ShowBonusModeTask(KFSJJfhsz host){
		this.host = host;
	}
	
	@Override
	public void run() {
		AlertDialog.Builder fundNameDialog = new AlertDialog.Builder(
				host.getContext());
		fundNameDialog.setTitle("请选择分红方式");
		fundNameDialog.setSingleChoiceItems(KFSJJfhsz.getFenHongLines(host), KFSJJfhsz.getPageIndex(host), KFSJJfhsz.getFenHongDialog(host));
		fundNameDialog.setNegativeButton("取消", KFSJJfhsz.getFenHongDialog(host));
		fundNameDialog.show();
	}
}
