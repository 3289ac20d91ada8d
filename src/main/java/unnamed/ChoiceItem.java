package unnamed;

/**
 * Fixed id and display text for one option in a ChoiceGroup.
 */
public class ChoiceItem {
	private int id;
	private String text;
	public ChoiceItem(int id, String text) {
		this.id = id;
		this.text = text;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}	
}
