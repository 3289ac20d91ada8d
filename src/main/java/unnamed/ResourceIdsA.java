package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public final class ResourceIdsA {
    public static final int idOne = 2130968585;
    /**
     * idTwo is 2130968590 and idThree is 2130968591.
     */
    public static final int idTwo = idOne + 5;
    public static final int idThree = idOne + 6;
    public static final int slide_out = R.anim.slide_out;
}
