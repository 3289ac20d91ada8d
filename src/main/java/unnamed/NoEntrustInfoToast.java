/*
 * Runnable that shows a fixed toast message in the history host's context when run.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.DYHZjlscxransferHistory;

/**
 * 查询无委托信息
 * 
 */
public class NoEntrustInfoToast implements Runnable {
	/**
	 * 宿主
	 */
	final DYHZjlscxransferHistory history;

	/**
	 * 资金历史窗口
	 */
	public NoEntrustInfoToast(DYHZjlscxransferHistory pControl) {
		history = pControl;
	}

	@Override
	public void run() {
		Toast.makeText(history.getContext(), "没有委托信息", 4000).show();
	}
}
