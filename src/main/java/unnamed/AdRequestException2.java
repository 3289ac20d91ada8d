/*
 * Checked exception that carries a message together with the request object it was built with,
 * kept in a final field.
 */
package unnamed;

public class AdRequestException2 extends Exception {
    final com.google.ads.internal.c adRequest;

    public AdRequestException2(com.google.ads.internal.c adRequest, String msg) {
        super(msg);
        this.adRequest = adRequest;
    }
}
