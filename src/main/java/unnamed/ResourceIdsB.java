package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public final class ResourceIdsB {
    public static final int idOne = 2131427335;
    public static final int idTwo = 2131427336;
    public static final int idThree = 2131427328;
    /**
     * idFour is 2131427334.
     */
    public static final int idFour = idOne - 1;
    public static final int dialog_style = R.style.dialog_style;
    public static final int transactionDialog = R.style.transactionDialog;
}
