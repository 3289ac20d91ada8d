package unnamed;

/**
 * Looks up the frame of a page in the other orientation (the landscape frame of a portrait page,
 * and back) in the item table: the value of the page's item.
 */
public class ResolveUtil {
	/**
	 * The frame id of the page in the other orientation, defValue when the page has none.
	 */
	public static int resolveId(int pageId, int defValue) {
		// The frame comes from the app frame's item table, which may be null.
		ItemTable itemTable = AppFrameHolder.getAppFrame().getItemTable();
		ItemNode node = itemTable != null ? itemTable.getNode(pageId) : null;
		// A node of another kind, or a value of 0, counts as no frame, so defValue is returned.
		if (node instanceof SingleItem && ((SingleItem) node).getValue() != 0)
			return ((SingleItem) node).getValue();
		return defValue;
	}
}
