package unnamed;

/**
 * A request that the session protocol can't carry, such as an instance id beyond the range the
 * frame header holds. Unchecked: callers catch it beside RegistryException.
 */
public class ProtocolException extends RuntimeException {
	/**
	 * The message is the only detail carried; there is no cause.
	 */
	public ProtocolException(String msg) {
		super(msg);
	}
}
