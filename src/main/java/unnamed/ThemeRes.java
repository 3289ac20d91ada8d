package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.style: styles and themes under the names the code uses.
 */
public final class ThemeRes {
    /**
     * Follows R.style.dialogTheme; that style must exist in the app's resources.
     */
    public static final int dialogTheme = R.style.dialogTheme;
}
