package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.dimen: dimensions under the names the code uses.
 */
public final class DimenIds {
    /**
     * Values come from R at compile time, so renaming a resource breaks the build here, not at run
     * time.
     */
    public static final int candidate_font_height = R.dimen.candidate_font_height;
    public static final int candidate_vertical_padding = R.dimen.candidate_vertical_padding;
    public static final int wdmmLineTextSize = R.dimen.wdmmLineTextSize;
    public static final int wdmmTextSize = R.dimen.wdmmTextSize;
}
