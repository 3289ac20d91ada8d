package unnamed;

/**
 * One row of hx_stocklist: code, name, pinyin, market and star.
 */
public class StockEntry {
	private String code;
	private String name;
	private String pinyin;
	private String market;
	private String star;

	/**
	 * Values are kept as given, nulls included. Only code, name and market can be read back.
	 */
	public StockEntry(String code, String name, String pinyin, String market, String star) {
		this.code = code;
		this.name = name;
		this.pinyin = pinyin;
		this.market = market;
		this.star = star;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getMarket() {
		return market;
	}
}
