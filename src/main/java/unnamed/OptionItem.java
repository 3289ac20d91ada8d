package unnamed;

/**
 * One row of a record list: up to eight texts with their colours, and the fields a cancel
 * confirmation quotes (stock code and name, the kind of operation, the amount).
 */
public class OptionItem {
	/**
	 * text1 to text8 pair with color1 to color8 by their number.
	 */
	public String text1;
	public String text2;
	public String text3;
	public String text4;
	public String text5;
	public String text6;
	public String text7;
	public String text8;
	public int color1;
	public int color2;
	public int color3;
	public int color4;
	public int color5;
	public int color6;
	public int color7;
	public int color8;
	/**
	 * These four are for the cancel confirmation's text, apart from the texts the row shows.
	 */
	public String stockCode;
	public String stockName;
	public String operationType;
	public String amount;
}
