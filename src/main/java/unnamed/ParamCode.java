package unnamed;

/**
 * A page event's code, carried by a payload with id 30 (6812 opens the login page, 6813 refreshes,
 * 6814 checks the session, 6815 opens page 2628).
 */
public class ParamCode {
	private int code;

	public ParamCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public int getValue() {
		return getCode();
	}
}
