/*
 * Single-method callback reporting a frame stack change along with a page size.
 */
package unnamed;

public interface NetworkReceiver {
	void frameStackChanged(int pagesize);
}
