/*
 * Shows the owner's return-message dialog using the title and content stored on the owner at the
 * moment the task runs.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

public class ShowRetMsgTask2 implements Runnable {
  final KFSJJjjzh owner;
  public ShowRetMsgTask2(KFSJJjjzh owner) { this.owner = owner; }
  public void run() {
    owner.showRetMsgDialog(KFSJJjjzh.getRetMsgTitle(owner), KFSJJjjzh.getRetMsgContent(owner));
  }
}
