/*
 * Checked exception that holds a message and the internal object it was built with.
 */
package unnamed;

public class AdRequestException extends Exception {
	final com.google.ads.internal.c adInternal;

	public AdRequestException(com.google.ads.internal.c internal, String s) {
		super(s);
		adInternal = internal;
	}
}
