package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.style: styles and themes under the names the code uses.
 */
public final class StyleRes {
    /**
     * These only alias R.style ids; styles are changed in the style resources.
     */
    public static final int confirm_dialog = R.style.confirm_dialog;
    public static final int confirm_dialog_theme = R.style.confirm_dialog_theme;
    public static final int dialog_theme = R.style.dialog_theme;
    public static final int dialogStyle = R.style.dialogStyle;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int loading_dialog = R.style.loading_dialog;
    public static final int toast_animation = R.style.toast_animation;
}
