package unnamed;

/**
 * Told when a tab of the TabWidget is clicked: the index selected before and the one clicked.
 */
public interface TabClickListener {
	/**
	 * The earlier selection comes first, the clicked tab second.
	 */
	void onTabClick(int currentIndex, int clickedIndex);
}
