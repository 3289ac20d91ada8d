package unnamed;

import java.util.Vector;

/**
 * A parsed XML list: one FileListData per repeated row element, plus the list element's own
 * attributes and leftover child values in the settings table.
 */
public class ListNode extends SettingsStore {
	/**
	 * items stays null until something fills it.
	 */
	public Vector items;

	public ListNode() {
	}
}
