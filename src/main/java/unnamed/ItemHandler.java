/*
 * Base handler for one item. bind records the node and its id and starts a fresh collector of ids,
 * which addSelection fills.
 */
package unnamed;

public class ItemHandler extends ResponseBase {// 单个ITEM的处理基类

	protected IntArrayList collector;
	protected ItemNode source;

	/**
	 * Zero and negative ids are ignored, and so is any call made before bind.
	 */
	public void addSelection(int id) {
		if (id > 0 && collector != null) {
			collector.add(Integer.valueOf(id));
		}
	}

	public void bind(ItemNode node) {

		// Each bind replaces the collector and drops earlier selections; the collector is created
		// even when node is null.
		collector = new IntArrayList();
		if (node != null) {
			id = node.getId();
			source = node;
		}
	}

	@Override
	public int getValue() {
		int value = -1;
		// Only a source of type 0x0fa1 is read as a SingleItem; any other source, or none, reports
		// -1.
		if (source != null && source.getType() == 0x0fa1) {
			SingleItem singleItem = (SingleItem) source;
			value = singleItem.getValue();
		} else {
			value = -1;
		}
		return value;
	}

	@Override
	public int getKind() {
		return 3001;
	}

	public int getSelectionCount() {
		// -1 means bind has not run yet; 0 means it ran and nothing has been collected.
		int count = -1;
		if (collector != null) {
			count = collector.size();
		} else {
			count = -1;
		}
		return count;
	}
}
