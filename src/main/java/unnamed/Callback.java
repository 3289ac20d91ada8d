/*
 * Reports completion through one method that takes no arguments.
 */
package unnamed;

public interface Callback {
	public void onComplete();
}
