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

	/** Server id of the push, acknowledged back to the server. */
	private long pushId;

	/** 0 plain text, 1 text and news seq separated by NUL. */
	private int format;
	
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

	public long getPushId() {
		return pushId;
	}

	public int getFormat() {
		return format;
	}

}
