/*
 * Receives a slice of a byte array, given by start and length, with flags.
 */
package unnamed;

public interface ByteSink {
	public abstract void push(byte[] buf, int start, int length, int flags);
}
