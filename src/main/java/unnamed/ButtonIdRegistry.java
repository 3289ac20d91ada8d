/*
 * Maps lowercase button names to drawable resource ids through one static table filled once in the
 * static initializer. Callers pass a name and their own fallback to lookupId, which lowercases the
 * name before the lookup, so matching ignores case.
 */
package unnamed;

import java.util.HashMap;

/**
 * 标准按钮对应
 */
public class ButtonIdRegistry {
	public static int defaultId = DrawableRes.button_default;
	public static HashMap idsByName = new HashMap();

	/**
	 * Returns defId for a null name or for one not in the table. For example "Weituo_Exit" becomes
	 * "weituo_exit" and yields DrawableRes.weituo_exit. defaultId is not consulted here.
	 */
	public static int lookupId(String id, int defId) {
		Integer value = null;
		if (id != null) {
			String key = id.toLowerCase();
			value = (Integer) idsByName.get(key);
		}

		int result;
		if (value == null) {
			result = defId;
		} else {
			result = value.intValue();
		}
		return result;
	}

	static {
		idsByName.put("bg_chedan_confirm", DrawableRes.bg_chedan_confirm);
		idsByName.put("buttonbuy_confirm", DrawableRes.buttonbuy_confirm);
		idsByName.put("buttonsell_confirm", DrawableRes.buttonsell_confirm);
		idsByName.put("weituo_curday_cj", DrawableRes.weituo_curday_cj);
		idsByName.put("weituo_curday_weituo", DrawableRes.weituo_curday_weituo);
		idsByName.put("weituo_edit_pass", DrawableRes.weituo_edit_pass);
		idsByName.put("weituo_exit", DrawableRes.weituo_exit);
		idsByName.put("weituo_history_cj", DrawableRes.weituo_history_cj);
		idsByName.put("weituo_yhzz", DrawableRes.weituo_yhzz);
		idsByName.put("weituo_refresh", DrawableRes.weituo_refresh);
		idsByName.put("weituo_close", DrawableRes.weituo_close);
		idsByName.put("button_bar_left", DrawableRes.button_bar_left);
		idsByName.put("button_bar_middle", DrawableRes.button_bar_middle);
		idsByName.put("button_bar_right", DrawableRes.button_bar_right);
	}
}
