package unnamed;

/**
 * Pairs an id with a NamedValue that can be set after construction.
 */
public class ValueHolder {
	private int id;
	private NamedValue value;

	public ValueHolder(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setValue(NamedValue value) {
		this.value = value;
	}
}
