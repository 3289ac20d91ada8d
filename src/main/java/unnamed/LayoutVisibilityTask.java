/*
 * Runnable that applies a stored visibility value to a stored view when run, so the change can be
 * posted and carried out later.
 */
package unnamed;

import android.view.View;

import com.evtanix.ui.component.WeiTuoBankToStockLayout;

public class LayoutVisibilityTask implements Runnable {
	final WeiTuoBankToStockLayout layout;
	private final View view;
	private final int visibility;

	public LayoutVisibilityTask(WeiTuoBankToStockLayout owner, View target, int newVisibility) {
		layout = owner;
		view = target;
		visibility = newVisibility;
	}

	@Override
	public void run() {
		view.setVisibility(visibility);
	}
}
