/*
 * Builds the handler for an item node and the processor for an item slot. It picks the class from
 * the node's kind and codes, then binds the new object to its source. Null input and anything it
 * does not recognise give null, and nothing is bound.
 */
package unnamed;

public class ItemFactory {

	public ItemHandler createHandler(ItemNode node) {

		ItemHandler handler = null;
		if (node == null) {
			handler = null;
		} else {
			// Multi-select is checked before list, so a list node that reports both gets a
			// MultiSelectHandler.
			if (node instanceof ListItem2) {
				ListItem2 option = (ListItem2) node;
				if (option.isMultiSelect()) {
					handler = new MultiSelectHandler();
				} else if (option.isList()) {
					handler = new ListHandler();
				} else {
					handler = null;
				}
			} else if (node instanceof SingleItem) {
				SingleItem option = (SingleItem) node;
				// Item types 2 to 5 and 11 share ValueHandler. Type 1, type 8 and every other
				// unlisted type get no handler.
				switch (option.getItemType()) {
				case 1:
					handler = null;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 11:
					handler = new ValueHandler();
					break;
				case 6:
					handler = new SwitchHandler();
					break;
				case 7:
					handler = new RangeHandler();
					break;
				case 9:
					// Type 9 chooses by sub-type: 103 gives a DateHandler, 102 a TimeHandler, and
					// any other sub-type gives none.
					int id = option.getSubType();
					if(id == 103){
						handler = new DateHandler();
					}else if (id == 102){
						handler = new TimeHandler();
					}else{
						handler = null;
					}
					break;
				case 10:
					handler = new ColorHandler();
					break;
				case 12:
					handler = new PickerHandler();
					break;
				default:
					handler = null;
					break;
				}
			} else {
				handler = null;
			}
			// bind runs only after the concrete class is chosen, so a subclass override such as
			// MultiSelectHandler's sees the node.
			if (handler != null) {
				handler.bind(node);
			}
		}
		return handler;
	}

	public ItemProcessor createProcessor(ItemSlot slot) {

		ItemProcessor processor = null;
		if (slot == null) {
			processor = null;
		} else {
			// Only ItemOption slots with style 7 get a SelectionProcessor; every other slot gives
			// null.
			if (slot instanceof ItemOption) {
				ItemOption option = (ItemOption) slot;
				if (option.getStyle() == 7) {
					processor = new SelectionProcessor();
				} else {
					processor = null;
				}
			} else {
				processor = null;
			}
			if (processor != null) {
				processor.bind(slot);
			}
		}
		return processor;
	}
}
