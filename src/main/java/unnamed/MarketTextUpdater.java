/*
 * Runnable that sets the component's main title to its market name and its subhead title to its
 * order-by name. Both values are read when run, not when the runnable is constructed.
 */
package unnamed;

import com.evtanix.ui.component.ComponentNavigationbarMarket;

public class MarketTextUpdater implements Runnable {

	final ComponentNavigationbarMarket owner;

	public MarketTextUpdater(ComponentNavigationbarMarket component) {
		this.owner = component;
	}

	public void run() {
		// 设置主标题
		ComponentNavigationbarMarket.getMainTitle(owner).setText(ComponentNavigationbarMarket.getMarketName(owner));
		// 设置副标题
		ComponentNavigationbarMarket.getSubheadTitle(owner).setText(ComponentNavigationbarMarket.getOrderByName(owner));
	}
}
