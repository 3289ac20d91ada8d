package unnamed;

/**
 * A child slot of an item node: a page of a page queue or an option of a setting, with its kind
 * (type), flags and the name it is shown under. The item table fills it in as it reads the node.
 */
public class ItemSlot {

	/**
	 * The item table sets 0 here for a missing attribute and null for a missing name.
	 */
	protected int type;
	protected int flags;
	protected String name;

	public int getType() {
		return type;
	}

	public int getFlags() {
		return flags;
	}

	public String getName() {
		return name;
	}
}
