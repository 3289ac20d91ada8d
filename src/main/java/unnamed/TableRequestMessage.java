package unnamed;

/**
 * Value message carrying a mode and a priority. Its type code is 7531, which MessageDispatcher
 * hands to the current page's widgets.
 */
public class TableRequestMessage extends ValueMessage {
	private byte mode;
	private int priority;
	public static int requestTable[][];

	static {
		// Seven fixed rows of request parameters. The last two rows differ from the first five in
		// their fourth and last columns.
		int ai[][] = new int[7][];
		ai[0] = (new int[] { 7130, 2812, DefaultParam.defaultCount, 0, 0,
				DefaultParam.defaultStart, DefaultParam.defaultValue });
		ai[1] = (new int[] { 7030, 2812, DefaultParam.defaultCount, 0, 0,
				DefaultParam.defaultStart, DefaultParam.defaultValue });
		ai[2] = (new int[] { 7131, 2811, DefaultParam.defaultCount, 0, 0,
				DefaultParam.defaultStart, DefaultParam.defaultValue });
		ai[3] = (new int[] { 7031, 2811, DefaultParam.defaultCount, 0, 0,
				DefaultParam.defaultStart, DefaultParam.defaultValue });
		ai[4] = (new int[] { 7134, 2811, DefaultParam.defaultCount, 0, 0,
				DefaultParam.defaultStart, DefaultParam.defaultValue });
		ai[5] = (new int[] { 100, 2811, DefaultParam.defaultCount, 1559, 0,
				DefaultParam.defaultStart, 4413 });
		ai[6] = (new int[] { 101, 2811, DefaultParam.defaultCount, 1559, 0,
				DefaultParam.defaultStart, 4413 });
		TableRequestMessage.requestTable = ai;
	}

	public TableRequestMessage(int type, int value, byte font, int stock) {
		super(type, value);
		this.mode = -1;
		this.mode = font;
		this.priority = stock;
	}

	/**
	 * Carries a parameter that the dispatcher hands to the widgets of the current page.
	 */
	public TableRequestMessage(int type, DataRequest request) {
		super(type, 0);
		setPayload(request);
	}

	@Override
	public int getType() {
		return 7531;
	}
}
