package unnamed;

/**
 * One row of the short-sale debt summary: four texts with their colours.
 */
public class RqfzhzRow {
	public String firstText;
	/**
	 * Each colour belongs to the text declared just before it.
	 */
	public int firstColor;
	public String secondText;
	public int secondColor;
	public String thirdText;
	public int thirdColor;
	public String fourthText;
	public int fourthColor;
}
