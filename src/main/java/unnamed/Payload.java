/*
 * Pair of an id and an object carried by messages; getType and getValue are aliases of getId and
 * getData. RequestDispatcher reads ids 0x0001 and 0x0015 as carrying a NamedValue.
 */
package unnamed;

public class Payload {
	private int id;
	private Object data;

	public Payload(int id, Object data) {
		this.id = id;
		this.data = data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getId() {
		return id;
	}

	public Object getData() {
		return data;
	}

	public int getType() {
		return getId();
	}

	public Object getValue() {
		return getData();
	}
}
