/*
 * Mutable holder for a display label, a value string and two ints, code and extra, with no checks
 * on any field.
 */
package unnamed;

/**
 * 条目
 */
public class ItemEntry {
	/** 显示文字 */
	private String label;
	/** 内容 */
	private String value;
	private int code, extra;

	public ItemEntry() {
	}

	/**
	 * Argument order is label, code, value, extra; ItemCollection.addEntry passes its index as
	 * code and its code as extra, and PriceLadder.getValue(index) reads that extra back as the
	 * rung color.
	 */
	public ItemEntry(String label, int code, String value, int extra) {
		setLabelAndValue(label, value);
		setCodeAndExtra(code, extra);
	}

	/**
	 * 返回显示文字
	 * 
	 * @return String 显示文字
	 */
	public String getLabel() {
		return label;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setCodeAndExtra(int code, int extra) {
		this.code = code;
		this.extra = extra;
	}

	/**
	 * 设置显示文字
	 * 
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	public void setLabelAndValue(String label, String value) {
		this.label = label;
		this.value = value;
	}

	/**
	 * 返回内容
	 * 
	 * @return String 内容
	 */
	public String getValue() {
		return value;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	/**
	 * 设置内容
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public int getCode() {
		return code;
	}

	public int getExtra() {
		return extra;
	}
}
