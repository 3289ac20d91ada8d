package unnamed;

/**
 * Told by GGPriceButtonBar which of its buttons is now selected, so a navigation page can show
 * the matching title.
 */
public interface TitleChangeListener {
	/**
	 * index is the position of the newly selected button in the bar.
	 */
	void changeTitle(int index);
}
