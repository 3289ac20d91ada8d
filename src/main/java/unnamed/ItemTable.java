package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;

/**
 * The trading app's page and item table, read from ths/item_table.xml:
 * <pre>
 * &lt;items&gt;
 *   &lt;item id=".." code=".." view=".." type=".." sub=".." style=".." index=".." parent=".."
 *         navigator=".." market=".." value=".." ready="0|1" title=".."&gt;
 *     &lt;slot type=".." flags=".." page=".." name=".."/&gt;
 *   &lt;/item&gt;
 * &lt;/items&gt;
 * </pre>
 * An item is a page (view is its layout code, see CodeMapper; type 9 page queue, 10 simple page,
 * 12 tab group) or a setting; its slots are the pages of a page queue. A page's value is the id
 * of its frame in the other orientation (see ResolveUtil).
 * An item written inside another item is a page of that (first) page: it is found under its id only
 * while its first page is open in the window's current tab (TabController.isOpen), before a
 * top-level item of the same id. So two areas whose pages take the same frame ids (the wealth
 * products' pages and the repurchase pages, 2972-2988) each open their own.
 * A list node (ListItem2: a page's navigator, a multi-select setting) is written
 * <pre>
 * &lt;list id=".." code=".." kind="1 list|2 multi-select"&gt;
 *   &lt;option type=".." flags=".." style=".." item=".." frames="id,id,.." name=".."/&gt;
 * &lt;/list&gt;
 * </pre>
 */
public class ItemTable {
	private static final String TABLE_FILE = "ths/item_table.xml";

	private HashMap nodes = new HashMap();
	/** First page id -> (id -> the item written inside it). */
	private HashMap scoped = new HashMap();

	public void load() {
		// Both maps are emptied first, so a reload never mixes old and new nodes. A missing file
		// leaves the table empty.
		nodes.clear();
		scoped.clear();
		LittleEndianInputStream input = AppFrameHolder.getAppFrame().getSettings().openStream(TABLE_FILE);
		if (input == null) {
			Logger2.error("ItemTable", "load() " + TABLE_FILE + " not found");
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");
			SingleItem item = null;
			SingleItem owner = null;
			ListItem2 list = null;
			// A parse or read error stops the loop; nodes read before it stay in the table.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					// An item opened inside another item goes only into the owner's scoped map,
					// never into nodes. owner holds just the one enclosing item.
					if ("item".equals(tag) && item != null) {
						owner = item;
						item = readItem(parser);
						HashMap children = (HashMap) scoped.get(Integer.valueOf(owner.getId()));
						if (children == null)
							scoped.put(Integer.valueOf(owner.getId()), children = new HashMap());
						children.put(Integer.valueOf(item.getId()), item);
					} else if ("item".equals(tag)) {
						item = readItem(parser);
						nodes.put(Integer.valueOf(item.getId()), item);
					} else if ("list".equals(tag)) {
						// A list ends any open item, so slots inside a list attach to no item.
						item = null;
						list = new ListItem2(intAttr(parser, "code"));
						list.id = intAttr(parser, "id");
						list.listType = intAttr(parser, "kind");
						nodes.put(Integer.valueOf(list.getId()), list);
					} else if ("option".equals(tag) && list != null) {
						ItemOption option = new ItemOption();
						option.type = intAttr(parser, "type");
						option.flags = intAttr(parser, "flags");
						option.style = intAttr(parser, "style");
						option.childId = intAttr(parser, "item");
						option.name = parser.getAttributeValue(null, "name");
						String frames = parser.getAttributeValue(null, "frames");
						if (frames != null && frames.trim().length() > 0) {
							String[] ids = frames.split(",");
							option.supported = new int[ids.length];
							// Frame ids must be decimal; anything else throws
							// NumberFormatException out of load, and finally still closes the
							// input.
							for (int i = 0; i < ids.length; i++)
								option.supported[i] = Integer.parseInt(ids[i].trim());
						}
						list.options.add(option);
					} else if ("slot".equals(tag) && item != null) {
						SingleSlot slot = new SingleSlot();
						slot.type = intAttr(parser, "type");
						slot.flags = intAttr(parser, "flags");
						slot.pageRef = intAttr(parser, "page");
						slot.name = parser.getAttributeValue(null, "name");
						item.children.add(slot);
					}
				} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
					// Closing an item goes back to its owner, which is null at top level. Slots
					// after a nested item therefore join the outer item.
					item = owner;
					owner = null;
				} else if (event == XmlPullParser.END_TAG && "list".equals(parser.getName())) {
					list = null;
				}
			}
		} catch (XmlPullParserException e) {
			Logger2.error("ItemTable", "load() " + e.toString());
		} catch (IOException e) {
			Logger2.error("ItemTable", "load() " + e.toString());
		} finally {
			try {
				input.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A missing attribute reads as 0, and ready is true only for 1.
	 */
	private static SingleItem readItem(XmlPullParser parser) {
		SingleItem item = new SingleItem(intAttr(parser, "code"));
		item.id = intAttr(parser, "id");
		item.viewId = intAttr(parser, "view");
		item.itemType = intAttr(parser, "type");
		item.subType = intAttr(parser, "sub");
		item.pageStyle = intAttr(parser, "style");
		item.pageIndex = intAttr(parser, "index");
		item.parentId = intAttr(parser, "parent");
		item.navigatorId = intAttr(parser, "navigator");
		item.marketId = intAttr(parser, "market");
		item.value = intAttr(parser, "value");
		item.pageReady = intAttr(parser, "ready") == 1;
		item.title = parser.getAttributeValue(null, "title");
		return item;
	}

	/**
	 * The attribute as an int (decimal, or hex after 0x); 0 when it is missing.
	 */
	private static int intAttr(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		if (value == null || value.length() == 0)
			return 0;
		value = value.trim();
		if (value.startsWith("0x"))
			return (int) Long.parseLong(value.substring(2), 16);
		return Integer.parseInt(value);
	}

	/**
	 * The node with that id, or null.
	 */
	public ItemNode getNode(int id) {
		// A scoped item wins only when the window is a TabController and its first page is open.
		// If several open first pages hold the id, HashMap order decides which one is returned.
		AppWindow window = RequestSender.getAppWindow();
		if (window instanceof TabController) {
			java.util.Iterator firstPages = scoped.keySet().iterator();
			while (firstPages.hasNext()) {
				Integer firstPage = (Integer) firstPages.next();
				ItemNode child = (ItemNode) ((HashMap) scoped.get(firstPage)).get(Integer.valueOf(id));
				if (child != null && ((TabController) window).isOpen(firstPage.intValue()))
					return child;
			}
		}
		return (ItemNode) nodes.get(Integer.valueOf(id));
	}

	/**
	 * findItem and getItem are the same lookup as getNode.
	 */
	public ItemNode findItem(int id) { return getNode(id); }

	public ItemNode getItem(int id) { return getNode(id); }
}
