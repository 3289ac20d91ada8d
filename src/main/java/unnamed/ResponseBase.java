/*
 * Base response whose id and value start at 0. getKind gives 3000 here, and ItemHandler and
 * MultiSelectHandler override it with 3001 and 3002.
 */
package unnamed;

public class ResponseBase {
	protected int id;
	protected int value;

	public ResponseBase() {
		id = 0;
		value = 0;
	}

	public int getId() {
		return id;
	}

	public int getValue() {
		return value;
	}

	public int getKind() {
		return 3000;
	}
}
