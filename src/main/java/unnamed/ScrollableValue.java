/*
 * NamedValue that also records a scroll position; setScroll stores both coordinates and sets the
 * state to STATE_ACTIVE.
 */
package unnamed;

public class ScrollableValue extends NamedValue {
	public static int STATE_IDLE = 1;
	public static int STATE_ACTIVE = 2;

	/**
	 * state starts at 0, which is neither STATE_IDLE nor STATE_ACTIVE, until setScroll runs.
	 */
	private int state;
	private int retries;
	private int scrollX;
	private int scrollY;

	public ScrollableValue(String name, String rawValue) {
		super(name, rawValue);
		retries = 0;
		scrollX = 0;
		scrollY = 0;
	}

	public int getScrollY() {
		return scrollY;
	}

	public void setScroll(int x, int y) {
		scrollX = x;
		scrollY = y;
		state = STATE_ACTIVE;
	}
}
