package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.anim: animations under the names the code uses.
 */
public final class AnimRes {
    /**
     * Fields keep the resource names as they stand; panelHide maps to panel_hide.
     */
    public static final int activity_enter = R.anim.activity_enter;
    public static final int one = R.anim.one;
    public static final int panelHide = R.anim.panel_hide;
    public static final int search_log_hide = R.anim.search_log_hide;
    public static final int slide_in = R.anim.slide_in;
}
