package unnamed;

/**
 * Stand-in: the listener AndroidAppFrame.addListener keeps (MarketCodeRequester, StockRequester);
 * no caller shows its methods.
 */
public interface NetworkStateListener {
}
