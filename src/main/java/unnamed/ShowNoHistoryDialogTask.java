/*
 * Shows an alert titled with the refresh-failed string, whose message says no history trade data
 * matched the conditions. Its single confirm button only closes the alert, through
 * DismissOnClickListener3.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlscj;

public class ShowNoHistoryDialogTask implements Runnable {
  final KFSJJlscj owner;

  public ShowNoHistoryDialogTask(KFSJJlscj owner) { this.owner = owner; }

  @Override
  public void run() {
    new AlertDialog.Builder(this.owner.getContext()).setTitle(
        this.owner.getResources().getString(StringRes.str_refresh_failed)).setMessage(
                    "没有符合条件的历史成交数据").setPositiveButton(
                    "确定", new DismissOnClickListener3(this)).create().show();
  }
}
