package unnamed;

/**
 * The code of an event handed to a page in a payload with id 30 (6812 to 6815; each page acts on
 * the codes it knows).
 */
public class ParamCode {
	private int code;

	public ParamCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * The same value as getCode, under a second name.
	 */
	public int getValue() {
		return getCode();
	}
}
