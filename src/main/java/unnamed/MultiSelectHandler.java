/*
 * Handler for multi-select list nodes. On bind it collects every child id of its node and loads
 * the options of the list node stored under id 3998 in the app frame's item table.
 * findSupportedIndex then picks an option index that supports a requested value.
 */
package unnamed;

import java.util.ArrayList;

public class MultiSelectHandler extends ItemHandler {

	private ArrayList items;

	private void fillSelectedIds(ItemNode itemNode) {

		// Only list nodes of type 0x0fa2 are read; any other node adds nothing.
		if (itemNode == null || itemNode.getType() != 0x0fa2) {
			return;
		}
		ListItem2 listItem2 = (ListItem2) itemNode;
		int num = listItem2.getChildCount();
		for (int idx = 0; idx < num; idx++) {
			if (collector != null) {
				int id = listItem2.getChildId(idx);
				collector.add(Integer.valueOf(id));
			}
		}
	}

	private void loadItems() {
		ItemTable itemTable = AppFrameHolder.getAppFrame().getItemTable();
		ItemNode node = itemTable.getNode(3998);
		// If node 3998 is absent or is not a list, items keeps its earlier value, which is null on
		// the first bind.
		if (node == null || node.getType() != 0x0fa2) {
			return;
		}
		ListItem2 listItem2 = (ListItem2) node;
		int num = listItem2.getChildCount();
		items = new ArrayList();
		for (int idx = 0; idx < num; idx++) {
			ItemOption itemOption = listItem2.getOption(idx);
			items.add(itemOption);
		}
	}

	/**
	 * Needs items loaded by bind. The suggested index wins if it is in range and its option
	 * supports the request. Otherwise the first supporting option from index 1 upward is taken,
	 * and failing that, 2790 or 2792 fall back to 0. Example with 3 options where only option 2
	 * supports the request: suggesting 5 gives 2. With no supporting option, 2790 gives 0 and 1
	 * gives -1.
	 */
	public int findSupportedIndex(int requestedIdx, int suggestedIdx) {

		int num = items.size();
		int targetIdx = -1;

		if (suggestedIdx < num && suggestedIdx >= 0) {
			ItemOption itemOption = (ItemOption) items.get(suggestedIdx);
			if (itemOption.supports(requestedIdx)) {
				targetIdx = suggestedIdx;
			}
		}
		if (targetIdx == -1) {

			for (int index = 1; index < num; index++) {
				ItemOption itemOption = (ItemOption) items.get(index);
				if (itemOption.supports(requestedIdx)) {
					targetIdx = index;
					break;
				}
			}
			if (targetIdx == -1
					&& (requestedIdx == 2790 || requestedIdx == 2792)) {
				targetIdx = 0;
			}
		}
		return targetIdx;
	}

	@Override
	public void bind(ItemNode itemNode) {

		// The order matters: super.bind creates the collector before fillSelectedIds adds to it.
		super.bind(itemNode);
		fillSelectedIds(itemNode);
		loadItems();
	}

	@Override
	public int getKind() {
		return 3002;
	}
}
