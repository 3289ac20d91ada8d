package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.string: strings under the names the code uses.
 */
public final class StringIds {
    /**
     * These only alias R.string ids; the wording lives in the string resources.
     */
    public static final int alertTitle = R.string.alertTitle;
    public static final int confirmButton = R.string.confirmButton;
    public static final int errorTip = R.string.errorTip;
    public static final int extraDotError = R.string.extraDotError;
    public static final int invalidParamTip = R.string.invalidParamTip;
    public static final int leadingDotError = R.string.leadingDotError;
    public static final int missingParamTip = R.string.missingParamTip;
    public static final int noticeTip = R.string.noticeTip;
    public static final int pageToastMessage = R.string.pageToastMessage;
    public static final int toastMessage = R.string.toastMessage;
}
