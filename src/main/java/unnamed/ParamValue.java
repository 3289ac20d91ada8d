/*
 * Holds a type code and raw text; getType returns 0 whatever type was stored.
 */
package unnamed;

public class ParamValue {
	private int type;
	private String rawText;

	public ParamValue(int xType) {
		this.type = xType;
	}

	public int getType() {
		return 0;
	}

	public void setRawText(String text) {
		this.rawText = text;
	}
}
