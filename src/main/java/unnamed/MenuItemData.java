package unnamed;

/**
 * One row of the trading menu: type 0 is a group header, any other type an entry that opens the
 * frame frameId.
 */
public class MenuItemData {
	public int type;
	public String label;
	public int frameId;

	/**
	 * Values are taken as given; no check ties frameId to type.
	 */
	public MenuItemData(int type, String label, int frameId) {
		this.type = type;
		this.label = label;
		this.frameId = frameId;
	}
}
