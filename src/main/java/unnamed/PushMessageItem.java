package unnamed;

/**
 * The private constructor means instances only come from reflection or serialization.
 */
public class PushMessageItem {
	
	private long time;
	private int type;
	private int importance;
	private String content;
	/**
	 * The manager treats extra as the stock code.
	 */
	private String extra;
	
	private PushMessageItem() {
		
	}
	
	public long getTime() {
		return time;
	}
	
	public int getType() {
		return type;
	}
	
	public int getImportance() {
		return importance;
	}
	
	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

}
