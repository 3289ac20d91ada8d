package unnamed;

/**
 * Parameter that a page broadcasts to the widgets of the current page (message type 7531): the
 * broadcast type says what happened, the value carries the data, and the ids name the widgets that
 * take it (null for all of them).
 */
public class DataRequest extends Payload {
	// The senders name the types differently from the widgets that test for them; they are
	// paired by the value each carries.
	public static final int TYPE_SEARCH = 101;
	public static final int TYPE_SEARCH_RESULT = 102;
	public static final int TYPE_STOCK_CHANGE = 103;
	public static final int TYPE_STOCK_SELECT = 104;
	public static final int TYPE_ENTER_NEWS_CONTENT = 105;
	public static final int TYPE_GO_BACK = 106;
	public static final int TYPE_COMPONENT_SWITCH = 107;
	public static final int TYPE_NAMED_VALUE = 108;
	public static final int TYPE_CHANGE_COMPONENT = 109;
	public static final int TYPE_REFRESH_TABLE = 110;
	public static final int TYPE_REFRESH_SELF_STOCK = 111;
	public static final int TYPE_TOOLBAR_SELECT = 112;
	/**
	 * The names below are aliases, each equal to one of the twelve types above, so several names
	 * share a value; TYPE_L and TYPE_ORDER_SAVED are both 110.
	 */
	public static final int TYPE = TYPE_SEARCH;
	public static final int requestType = TYPE_CHANGE_COMPONENT;
	public static final int TYPE_QUOTE = TYPE_STOCK_CHANGE;
	public static final int TYPE_INDEX = TYPE_STOCK_SELECT;
	public static final int REQUEST_TYPE_SEARCH = TYPE_STOCK_SELECT;
	public static final int TYPE_SCREEN_CHANGE = TYPE_ENTER_NEWS_CONTENT;
	public static final int REQUEST_TYPE = TYPE_ENTER_NEWS_CONTENT;
	public static final int MODE_RETURN = TYPE_GO_BACK;
	public static final int MODE_SWITCH = TYPE_COMPONENT_SWITCH;
	public static final int TYPE_H = TYPE_NAMED_VALUE;
	public static final int TYPE_SWITCH_PAGE = TYPE_SEARCH_RESULT;
	public static final int TYPE_L = TYPE_REFRESH_TABLE;
	public static final int TYPE_ORDER_SAVED = TYPE_REFRESH_TABLE;
	public static final int TYPE_REFRESH = TYPE_REFRESH_SELF_STOCK;
	public static final int type = TYPE_REFRESH_SELF_STOCK;
	public static final int TYPE_TOOLBAR_CLICK = TYPE_TOOLBAR_SELECT;

	private int broadcastType;
	private int[] ids;

	public DataRequest(int broadcastType, int id, Object value, int[] ids) {
		super(id, value);
		this.broadcastType = broadcastType;
		this.ids = ids;
	}

	public int getBroadcastType() {
		return broadcastType;
	}

	/**
	 * The same value as getBroadcastType, under another name.
	 */
	public int getKind() {
		return broadcastType;
	}

	/**
	 * Replaces the data held by Payload; the broadcast type and the ids stay as they are.
	 */
	public void setValue(Object value) {
		setData(value);
	}

	/**
	 * Returns the held array itself, so changes to it reach this request.
	 */
	public int[] getIds() {
		return ids;
	}
}
