package unnamed;

import java.util.ArrayList;

/**
 * A list node of the item table (type 0x0fa2): a list of options, such as a page's navigator or
 * a multi-select setting. The item table fills it in as it reads the node.
 */
public class ListItem2 extends ItemNode {
	/** 1 a list, 2 a multi-select list. */
	protected int listType;
	protected final ArrayList<ItemOption> options = new ArrayList<ItemOption>();

	public ListItem2(int code) {
		super(code);
	}

	@Override
	public int getType() {
		// 0x0fa2 is 4002.
		return 0x0fa2;
	}

	public int getChildCount() {
		return options.size();
	}

	/** The option at the index, or null. */
	public ItemOption getOption(int index) {
		// An out-of-range index gives null rather than throwing.
		return index >= 0 && index < options.size() ? options.get(index) : null;
	}

	/** The id of the item of the option at the index; 0 when there is none. */
	public int getChildId(int index) {
		ItemOption option = getOption(index);
		return option != null ? option.getChildId() : 0;
	}

	public boolean isMultiSelect() {
		// Any other kind, including 0 when kind is missing, is neither a list nor multi-select.
		return listType == 2;
	}

	public boolean isList() {
		return listType == 1;
	}
}
