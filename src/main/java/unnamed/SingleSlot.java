package unnamed;

/**
 * A slot that holds one page of a page queue: the id of the page it refers to.
 */
public class SingleSlot extends ItemSlot {
	/**
	 * Stays 0 until the item table sets it.
	 */
	protected int pageRef;

	public int getPageRef() {
		return pageRef;
	}
}
