package unnamed;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

/**
 * R.array: string and integer arrays under the names the code uses.
 */
public final class ArrayRes {
    /**
     * Several arrays come in pairs, such as names with ids or codes, and titles with contents.
     */
    public static final int bjhg_menu_ids = R.array.bjhg_menu_ids;
    /**
     * A caller that reads one array of a pair by its position in the other needs both arrays in
     * the same order and of the same length.
     */
    public static final int bjhg_menu_names = R.array.bjhg_menu_names;
    public static final int chicang_column_names = R.array.chicang_column_names;
    public static final int first_page_item_names = R.array.first_page_item_names;
    public static final int first_page_item_values = R.array.first_page_item_values;
    public static final int function_items = R.array.function_items;
    public static final int fund_menu_codes = R.array.fund_menu_codes;
    public static final int fund_menu_names = R.array.fund_menu_names;
    public static final int jhlc_menu_ids = R.array.jhlc_menu_ids;
    public static final int jhlc_menu_names = R.array.jhlc_menu_names;
    public static final int menu_hbjj = R.array.menu_hbjj;
    public static final int menu_ids_hbjj = R.array.menu_ids_hbjj;
    public static final int menuIds = R.array.menuIds;
    public static final int menuTitles = R.array.menuTitles;
    /**
     * quitTimeoutEntries pairs with quitTimeoutOptions in the same way.
     */
    public static final int quitTimeoutEntries = R.array.quitTimeoutEntries;
    public static final int quitTimeoutOptions = R.array.quitTimeoutOptions;
    public static final int push_setting_items = R.array.push_setting_items;
    public static final int repurchase_action_codes = R.array.repurchase_action_codes;
    public static final int repurchase_titles = R.array.repurchase_titles;
    public static final int rzrqMenuCodes = R.array.rzrqMenuCodes;
    public static final int rzrqMenuNames = R.array.rzrqMenuNames;
    public static final int type_names = R.array.type_names;
    public static final int help_titles = R.array.help_titles;
    public static final int help_contents = R.array.help_contents;
}
