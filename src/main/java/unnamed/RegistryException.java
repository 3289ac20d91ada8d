/*
 * Checked exception for registry and queue limits, with an optional message.
 */
package unnamed;

public class RegistryException extends Exception {
	public RegistryException() {}
	
	public RegistryException(String msg) {
		super(msg);
	}

}
