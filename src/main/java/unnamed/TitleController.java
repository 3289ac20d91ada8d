package unnamed;

import com.evtanix.duliweituo.android.common.component.GGPriceButtonBar;

/**
 * The controller of a GGPriceButtonBar: the bar it belongs to.
 */
public class TitleController {
	private final GGPriceButtonBar bar;

	/**
	 * The bar is final, set only here, and never replaced.
	 */
	public TitleController(GGPriceButtonBar bar) {
		this.bar = bar;
	}
}
