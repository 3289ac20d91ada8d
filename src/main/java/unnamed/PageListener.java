/*
 * Callback for a page controller being selected, with a direction value, and for a controller
 * being added.
 */
package unnamed;

public interface PageListener {
	public void onPageSelected(PageController controller, int direction);
	public void onPageAdded(PageController controller);
}
