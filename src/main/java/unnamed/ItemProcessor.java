package unnamed;

/**
 * What acts on a slot of an item (ItemFactory.createProcessor): bound to its slot.
 */
public class ItemProcessor {
	protected ItemSlot slot;

	/**
	 * A later bind replaces the earlier slot.
	 */
	public void bind(ItemSlot slot) {
		this.slot = slot;
	}
}
