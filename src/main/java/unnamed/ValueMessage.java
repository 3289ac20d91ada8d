/*
 * Message of type 7501 carrying an int value and some flags. getFrameId and setPageId are other
 * names for that value, and isNewFrame, setFlag and setNoReply all read or write the one autoRetry
 * field. RequestDispatcher hands enabled instances to the frame and forwards disabled ones as
 * events.
 */
package unnamed;

public class ValueMessage extends Message2 {
	protected int resultCode;
	protected int value;
	private boolean autoRetry;
	private boolean enabled;
	private boolean flagged;
	private int lastIndex;
	

	public ValueMessage(int type, int val) {
		super(type);
		resultCode = -1;
		autoRetry = true;
		flagged = false;
		enabled = true;
		lastIndex = -1;
		value = val;
	}

	/**
	 * flag replaces the default of true that the other constructor keeps.
	 */
	public ValueMessage(int type, int val, boolean flag) {
		super(type);
		resultCode = -1;
		autoRetry = true;
		flagged = false;
		enabled = true;
		lastIndex = -1;
		value = val;
		autoRetry = flag;
	}

	@Override
	public int getType() {
		return 7501;
	}

	public int getValue() {
		return value;
	}

	public int getResultCode() {
		return resultCode;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean flag) {
		enabled = flag;
	}

	public boolean isFlagged() {
		return flagged;
	}

	

	public int getLastIndex() {
		return lastIndex;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setPageId(int pageId) { setValue(pageId); }

	public int getFrameId() {
		return value;
	}

	/**
	 * The flag of the three-argument constructor: true opens the frame as a new page.
	 */
	public boolean isNewFrame() {
		return autoRetry;
	}

	public void setFlag(boolean flag) {
		autoRetry = flag;
	}

	/**
	 * setNoReply writes the same field that isNewFrame reads, so it changes that result too.
	 */
	public void setNoReply(boolean flag) {
		setFlag(flag);
	}

	/**
	 * setParam and addParam both replace the single payload, so a second call discards the first.
	 */
	public void setParam(Payload param) {
		setPayload(param);
	}

	public void addParam(Payload param) {
		setPayload(param);
	}

}
