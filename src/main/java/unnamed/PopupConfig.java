package unnamed;

/**
 * Size and shape of a PopupView: width and height, arrow side (1 top, 2 bottom, 3 left, 4 right),
 * ratio of the arrow's place along its side (-1 for none), the two dividers, and whether the arrow
 * background with anchored placement is used (dismissOnTouch). PopupView.setConfig normalises it.
 */
public class PopupConfig {
	public int width;
	public int height;
	public int direction;
	/**
	 * Where the arrow sits along its side, as a ratio; -1 for none.
	 */
	public double ratio;
	public boolean showTopDivider;
	public boolean showBottomDivider;
	public boolean dismissOnTouch;
	/**
	 * Not set by the constructor, so it starts false.
	 */
	public boolean allowOverflow;

	public PopupConfig(int width, int height, int direction, double ratio, boolean showTopDivider,
			boolean showBottomDivider, boolean dismissOnTouch) {
		this.width = width;
		this.height = height;
		this.direction = direction;
		this.ratio = ratio;
		this.showTopDivider = showTopDivider;
		this.showBottomDivider = showBottomDivider;
		this.dismissOnTouch = dismissOnTouch;
	}
}
