/*
 * Shows the owner's tip message as a toast, reading the message when run rather than when this
 * object is created.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class ToastRunnable implements Runnable {
    final KFSJJKeShenGouJJ owner;

    public ToastRunnable(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.getContext(), KFSJJKeShenGouJJ.getTipMessage(owner), 4000).show();
    }
}
