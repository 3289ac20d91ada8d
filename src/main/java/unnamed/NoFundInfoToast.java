/*
 * Shows a toast on the owner's context with a fixed message saying there is no fund product
 * information, passing 3000 as the duration.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class NoFundInfoToast implements Runnable {
    final KFSJJKeShenGouJJ owner;

    public NoFundInfoToast(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(owner.getContext(), "无基金产品信息", 3000).show();
    }
}
