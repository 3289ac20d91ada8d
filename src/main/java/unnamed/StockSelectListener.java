package unnamed;

/**
 * 选中股票项
 * 
 */
public interface StockSelectListener {
	
	/**
	 * 选中股票时触发该函数
	 * 
	 * @param namedValue
	 *            股票数据对象
	 */
	void notifySelectStock(NamedValue namedValue);
}
