package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handler of a list node (ListItem2): its options, looked up by the id of their item; a page's
 * navigator (ActionBarPage).
 */
public class ListHandler extends ItemHandler {

	public void setNode(ItemNode node) {
		bind(node);
	}

	/** The option whose item has that id, or null. */
	public ItemOption getItem(int id) {
		// An unbound or non-list source gives null, just as an id that is not found.
		if (!(source instanceof ListItem2))
			return null;
		ListItem2 list = (ListItem2) source;
		// The first matching option wins. Id 0 matches options written without an item attribute.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildId(i) == id)
				return list.getOption(i);
		}
		return null;
	}

	/** The options in their order. */
	public Iterator getIterator() {
		// This is a copy, so removing through the iterator never changes the list's options.
		ArrayList options = new ArrayList();
		if (source instanceof ListItem2) {
			ListItem2 list = (ListItem2) source;
			for (int i = 0; i < list.getChildCount(); i++)
				options.add(list.getOption(i));
		}
		return options.iterator();
	}
}
