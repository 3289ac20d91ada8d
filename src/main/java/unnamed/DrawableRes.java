package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.drawable: drawables under the names the code uses.
 */
public final class DrawableRes {
    /**
     * Constants taken from R at compile time; the code refers to these field names, not the
     * resource names, for example checkMark for check_mark.
     */
    public static final int ACTION_BAR_BG = R.drawable.action_bar_bg;
    public static final int bg_chedan_confirm = R.drawable.bg_chedan_confirm;
    public static final int button_background = R.drawable.button_background;
    public static final int button_bar_left = R.drawable.button_bar_left;
    public static final int button_bar_middle = R.drawable.button_bar_middle;
    public static final int button_bar_right = R.drawable.button_bar_right;
    public static final int button_default = R.drawable.button_default;
    public static final int buttonbuy_confirm = R.drawable.buttonbuy_confirm;
    public static final int buttonsell_confirm = R.drawable.buttonsell_confirm;
    public static final int checkMark = R.drawable.check_mark;
    public static final int default_avatar = R.drawable.default_avatar;
    public static final int DEFAULT_TAB_ICON = R.drawable.default_tab_icon;
    public static final int icon_face = R.drawable.icon_face;
    public static final int icon_fail = R.drawable.icon_fail;
    public static final int icon_success = R.drawable.icon_success;
    public static final int icon_warning = R.drawable.icon_warning;
    public static final int leftArrowOff = R.drawable.left_arrow_off;
    public static final int leftArrowOn = R.drawable.left_arrow_on;
    public static final int notification_icon = R.drawable.notification_icon;
    public static final int rightArrowOff = R.drawable.right_arrow_off;
    public static final int rightArrowOn = R.drawable.right_arrow_on;
    public static final int weituo_close = R.drawable.weituo_close;
    public static final int weituo_curday_cj = R.drawable.weituo_curday_cj;
    public static final int weituo_curday_weituo = R.drawable.weituo_curday_weituo;
    public static final int weituo_edit_pass = R.drawable.weituo_edit_pass;
    public static final int weituo_exit = R.drawable.weituo_exit;
    public static final int weituo_history_cj = R.drawable.weituo_history_cj;
    public static final int weituo_refresh = R.drawable.weituo_refresh;
    public static final int weituo_yhzz = R.drawable.weituo_yhzz;
}
