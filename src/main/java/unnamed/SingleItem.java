package unnamed;

import java.util.ArrayList;

/**
 * A node of the trading app's item table that stands for one page or one setting: its view
 * (layout code), type and style, where it sits among its parent's pages, the navigator it shows,
 * its title and value, and its child slots (the pages of a page queue, the options of a setting).
 * The item table fills it in as it reads the node.
 */
public class SingleItem extends ItemNode {

	protected int viewId;
	/** Page type (9 page queue, 10 simple page, 12 tab group) or setting type (2 to 12). */
	protected int itemType;
	protected int subType;
	protected int pageStyle;
	protected int pageIndex;
	protected int parentId;
	protected int navigatorId;
	protected int marketId;
	protected int value;
	/**
	 * Stays false until the item table sets it.
	 */
	protected boolean pageReady;
	protected String title;
	/**
	 * Filled by the item table in its order; the index used by getChild is the position in this
	 * list.
	 */
	protected final ArrayList<ItemSlot> children = new ArrayList<ItemSlot>();

	public SingleItem(int code) {
		super(code);
	}

	@Override
	public int getType() {
		// The node type of a single item, 0x0fa1 (4001).
		return 0x0fa1;
	}

	public int getViewId() {
		return viewId;
	}

	public int getItemType() {
		return itemType;
	}

	/**
	 * getPageType, getPageCount, getSlot and getSubItem are other names for the item type, the
	 * child count and getChild.
	 */
	public int getPageType() { return getItemType(); }

	public int getSubType() {
		return subType;
	}

	public int getPageStyle() {
		return pageStyle;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getParentId() {
		return parentId;
	}

	public int getNavigatorId() {
		return navigatorId;
	}

	public int getMarketId() {
		return marketId;
	}

	public int getValue() {
		return value;
	}

	public boolean isPageReady() {
		return pageReady;
	}

	public String getTitle() {
		return title;
	}

	public int getChildCount() {
		return children.size();
	}

	public int getPageCount() { return getChildCount(); }

	/**
	 * The child slot at index, or null.
	 */
	public ItemSlot getChild(int index) {
		// Any index outside 0 to size-1, negative ones included, gives null.
		return index >= 0 && index < children.size() ? children.get(index) : null;
	}

	public ItemSlot getSlot(int index) { return getChild(index); }

	public ItemSlot getSubItem(int index) { return getChild(index); }
}
