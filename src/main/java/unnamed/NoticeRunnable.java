/*
 * Shows the noticeText string as a FloatingToast with arguments 4000 and 1, the same call
 * RiskTestHandler makes for message 2.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class NoticeRunnable implements Runnable {
    final KFSJJKeShenGouJJ owner;

    public NoticeRunnable(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FloatingToast.makeText(owner.getContext(), owner.getContext().getResources().getString(StringRes.noticeText), 4000, 1).show();
    }
}
