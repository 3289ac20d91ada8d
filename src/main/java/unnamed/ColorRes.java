package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.color: colours under the names the code uses.
 */
public final class ColorRes {
    /**
     * Fields keep the resource names as they stand, camel case or underscore; renaming a colour
     * resource breaks the compile here.
     */
    public static final int blue = R.color.blue;
    public static final int buyColor = R.color.buyColor;
    public static final int candidate_background = R.color.candidate_background;
    public static final int candidate_normal = R.color.candidate_normal;
    public static final int candidate_other = R.color.candidate_other;
    public static final int candidate_recommended = R.color.candidate_recommended;
    public static final int confirm_text_color = R.color.confirm_text_color;
    public static final int confirm_title_color = R.color.confirm_title_color;
    public static final int secondary = R.color.secondary;
    public static final int sellColor = R.color.sellColor;
}
