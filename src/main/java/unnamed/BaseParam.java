package unnamed;

/**
 * Parameter for the pages of a page queue: pageId names the page that takes it, ANY every page.
 * Besides its data it carries a request value, which applyDefault resets to defaultValue.
 */
public class BaseParam extends Payload {
	public static final int ANY = -1;
	/**
	 * Static and not final: a change affects every BaseParam made afterwards, not existing ones.
	 */
	public static int defaultCount = 20;
	public static int defaultStart = 0;
	public static int defaultValue = -1;

	public int pageId = ANY;
	public int frameId = ANY;
	protected int value = defaultValue;

	public BaseParam(int k, Object v) {
		super(k, v);
	}
}
