/*
 * Returns one of four PageQueue components for a component type and a market id. Each queue is
 * fetched from RequestSender on first use and kept until releaseCaches() clears it. The item table
 * is read once, when the singleton is built, so building it also creates the AppFrame through
 * AppFrameHolder.
 */
package unnamed;

public class FrameComponentCache {
	private static FrameComponentCache instance;

	private PageQueue cacheA;
	private PageQueue cacheB;
	private PageQueue cacheC;
	private PageQueue cacheD;

	protected ItemTable appCache = AppFrameHolder.getAppFrame().getItemTable();

	private FrameComponentCache() {

	}

	/**
	 * Returns the market id of the SingleItem stored under key, or 0 when the table has no item
	 * there.
	 */
	private int getFlagValue(int key) {

		int nodeIndex = 0;
		SingleItem node = (SingleItem) appCache.getItem(key);
		if (node != null) {
			nodeIndex = node.getMarketId();
		}
		return nodeIndex;
	}

	public static FrameComponentCache getInstance() {
		if (instance == null)
			instance = new FrameComponentCache();

		return instance;
	}

	private PageQueue getCacheA() {
		if (cacheA == null)
			cacheA = (PageQueue) RequestSender.getComponent(2811);

		return cacheA;
	}

	private PageQueue getCacheB() {
		if (cacheB == null)
			cacheB = (PageQueue) RequestSender.getComponent(2812);

		return cacheB;
	}

	private PageQueue getCacheC() {
		if (cacheC == null)
			cacheC = (PageQueue) RequestSender.getComponent(2811);

		return cacheC;
	}

	private PageQueue getCacheD() {
		if (cacheD == null)
			cacheD = (PageQueue) RequestSender.getComponent(2812);

		return cacheD;
	}

	/**
	 * The direct id and the looked-up id are tested together, and 2811 is tried first. For
	 * example, getCache(6627, 2812) whose item reports 2811 returns cacheA, not cacheB. Any other
	 * type, or an id that matches neither, gives null.
	 */
	public PageController getCache(int componentType, int marketId) {
		PageQueue cache = null;

		if (componentType == 6627) {
			int flag = getFlagValue(marketId);
			if (marketId == 2811 || flag == 2811) {
				cache = getCacheA();
			} else if (marketId == 2812 || flag == 2812) {
				cache = getCacheB();
			}
		} else if (componentType == 6626) {
			int flag = getFlagValue(marketId);
			if (marketId == 2811 || flag == 2811) {
				cache = getCacheC();
			} else if (marketId == 2812 || flag == 2812) {
				cache = getCacheD();
			}
		}

		return cache;
	}

	/**
	 * Replaces all four references without releasing the queues held before.
	 */
	public void initCaches() {
		cacheA = (PageQueue) RequestSender.getComponent(2811);
		cacheB = (PageQueue) RequestSender.getComponent(2812);
		cacheC = (PageQueue) RequestSender.getComponent(2811);
		cacheD = (PageQueue) RequestSender.getComponent(2812);
	}

	/**
	 * Nulling each field after release lets the matching getter fetch a new component next time.
	 */
	public void releaseCaches() {
		if (cacheA != null) {
			cacheA.release();
			cacheA = null;
		}
		if (cacheB != null) {
			cacheB.release();
			cacheB = null;
		}
		if (cacheC != null) {
			cacheC.release();
			cacheC = null;
		}
		if (cacheD != null) {
			cacheD.release();
			cacheD = null;
		}
	}

}
