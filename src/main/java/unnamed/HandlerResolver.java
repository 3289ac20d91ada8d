/*
 * Resolves handlers and processors for items in the session's item table and leaves their
 * construction to the frame manager from AppFrameHolder. A missing table, node or slot gives null.
 * Processors for slots of type 3999 or 0x0fa0 with flags 0x90000000 are created once per resolver
 * and then reused.
 */
package unnamed;

public class HandlerResolver {
	private AppFrameBase session;
	private ItemProcessor cachedProcessor;

	public HandlerResolver(AppFrameBase session) {
		this.session = session;
	}

	/**
	 * index is used as the node key in the item table, the same key that resolveProcessor takes
	 * from a handler's getId.
	 */
	public ItemHandler createHandlerAt(int index) {
		ItemHandler handler = null;
		ItemTable itemTable = session.getItemTable();
		if (itemTable != null) {
			ItemNode node = itemTable.getNode(index);
			if (node != null) {
				handler = AppFrameHolder.getFrameManager().createHandler(node);
			} else {
				handler = null;
			}
		}
		return handler;
	}

	public ItemProcessor resolveProcessor(ItemHandler handler, int index) {
		ItemProcessor processor = null;
		// A null handler or a negative index returns before the table is read; here index is the
		// slot position within the handler's node.
		if (handler == null || index < 0) {
			return null;
		}
		ItemTable itemTable = session.getItemTable();
		if (itemTable != null) {
			ItemNode node = itemTable.getNode(handler.getId());
			if (node != null) {
				ItemSlot slot = null;
				// Single items give the slot through getSlot and list items through getOption; any
				// other node kind leaves slot null, so the result is null.
				if (node instanceof SingleItem) {
					SingleItem item = (SingleItem) node;
					slot = item.getSlot(index);
				} else if (node instanceof ListItem2) {
					ListItem2 loopItem = (ListItem2) node;
					slot = loopItem.getOption(index);
				}
				if (slot != null) {
					// both abstract slot kinds with this flag share one cached processor
					if (slot.getType() == 3999 && slot.getFlags() == 0x90000000) {
						// Only the first matching slot is passed to createProcessor, and later
						// matching slots from any node receive that same object. If
						// createProcessor returns null, the cache stays empty and the next
						// matching slot tries again.
						if (cachedProcessor == null) {
							cachedProcessor = AppFrameHolder.getFrameManager()
									.createProcessor(slot);
						}
						processor = cachedProcessor;
					} else if (slot.getType() == 0x0fa0 && slot.getFlags() == 0x90000000) {
						if (cachedProcessor == null) {
							cachedProcessor = AppFrameHolder.getFrameManager()
									.createProcessor(slot);
						}
						processor = cachedProcessor;
					} else {
						processor = AppFrameHolder.getFrameManager().createProcessor(slot);
					}
				}
			}
		}
		return processor;
	}

}
