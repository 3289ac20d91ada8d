package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.drawable: drawables under the names the code uses.
 */
public final class ButtonBgRes {
    /**
     * buy_button_bg and buyButtonBg name the same drawable, as do sell_button_bg and sellButtonBg.
     * buyButton and sellButton are different drawables.
     */
    public static final int buy_button_bg = R.drawable.buy_button_bg;
    public static final int buyButton = R.drawable.buy_button;
    public static final int buyButtonBg = R.drawable.buy_button_bg;
    public static final int dialog_buy_button_selector = R.drawable.dialog_buy_button_selector;
    public static final int dialog_icon = R.drawable.dialog_icon;
    public static final int dialog_sell_button_selector = R.drawable.dialog_sell_button_selector;
    public static final int headerNormal = R.drawable.header_normal;
    public static final int headerSortAsc = R.drawable.header_sort_asc;
    public static final int headerSortDesc = R.drawable.header_sort_desc;
    public static final int item_normal = R.drawable.item_normal;
    public static final int item_selected = R.drawable.item_selected;
    public static final int restoreButtonBg = R.drawable.restore_button_bg;
    public static final int search_add = R.drawable.search_add;
    public static final int search_added = R.drawable.search_added;
    public static final int sell_button_bg = R.drawable.sell_button_bg;
    public static final int sellButton = R.drawable.sell_button;
    public static final int sellButtonBg = R.drawable.sell_button_bg;
}
