/*
 * Shows a toast saying that no fund company matched the query conditions.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJkh;

public class ShowNoResultToastTask implements Runnable {
  final KFSJJkh owner;

  public ShowNoResultToastTask(KFSJJkh owner) { this.owner = owner; }

  @Override
  public void run() {
    Toast.makeText(owner.getContext(), "没有查询到符合条件的基金公司", 3000).show();
  }
}
