/*
 * Runnable that shows a fixed toast, built from the owner's context, reporting that no fund
 * matched the query conditions.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjxxcx;

public class NoMatchToastTask implements Runnable {

	final KFSJJjjxxcx owner;
	
    // Constructor
    public NoMatchToastTask(KFSJJjjxxcx fund) {
        this.owner = fund;
    }

    @Override
    public void run() {
        Toast.makeText(owner.getContext(), "没有查询到符合条件的基金", 3000).show();
    }

}
