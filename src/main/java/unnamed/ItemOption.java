package unnamed;

/**
 * An option of a list node of the item table: its style (7 a selection, ItemFactory), the id of
 * the item it stands for, and the frame ids it serves (MultiSelectHandler.findSupportedIndex).
 */
public class ItemOption extends ItemSlot {
	protected int style;
	protected int childId;
	protected int[] supported = new int[0];

	public int getStyle() {
		return style;
	}

	public int getChildId() {
		return childId;
	}

	/**
	 * An option with no frames keeps the empty array and supports no id.
	 */
	public boolean supports(int id) {
		for (int i = 0; i < supported.length; i++) {
			if (supported[i] == id)
				return true;
		}
		return false;
	}
}
