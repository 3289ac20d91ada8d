/*
 * Contract for objects that can save their page state on request.
 */
package unnamed;

public interface PageStateSavable {
	public void savePageState();
}
