/*
 * Four int resource id constants, assigned in a static initializer rather than at declaration;
 * 2131034115 is skipped between the third and fourth.
 */
package unnamed;

public final class ResIds {
    public static final int RES_7F050000;
    public static final int RES_7F050001;
    public static final int RES_7F050002;
    public static final int RES_7F050004;

    static {
        RES_7F050000 = 2131034112;
        RES_7F050001 = 2131034113;
        RES_7F050002 = 2131034114;
        RES_7F050004 = 2131034116;
    }
}
