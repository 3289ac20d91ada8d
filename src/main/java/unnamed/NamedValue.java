/*
 * Pair of a name and a raw value; value stays null until RequestDispatcher stores the code
 * resolved from rawValue.
 */
package unnamed;

public class NamedValue {
	public int count;
	public String description;
	public String name;
	public String rawValue;
	public String value;

	public NamedValue(String name, String rawValue) {
		count = 0;
		this.name = name;
		this.rawValue = rawValue;
	}
}
