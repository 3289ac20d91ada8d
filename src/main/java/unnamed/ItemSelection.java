/*
 * Holds the line and column IndicatorConfig items of one chart, plus a type, a start/end range and
 * the current CurveCalculator. ProductState fills it, sets the range as data arrives and calls
 * reset() after each full recalculation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标柱
 */
public class ItemSelection {
	/**
	 * 指标柱类型
	 */
	private int type;
	/** 容器大小 */
	private int size;
	/** 起点/终点 */
	private int start, end;
	/** 当前计算公式 */
	private CurveCalculator current;
	/** 容器 */
	private List items;

	public ItemSelection() {
		// Start and end begin at -1, the same value reset() restores.
		start = end = -1;
	}

	public IndicatorConfig getItem(int index) {
		// size mirrors items.size() and stays 0 while items is still null, so this bound check
		// also keeps the uncreated list from being touched.
		if (index < 0 || index >= size) {
			return null;
		}
		IndicatorConfig item = (IndicatorConfig) items.get(index);
		return item != null ? (IndicatorConfig) item : null;
	}

	protected void reset() {
		start = end = -1;
		current = null;
	}

	public void setCurrent(CurveCalculator current) {
		this.current = current;
	}

	public void addItem(IndicatorConfig item) {
		if(item!=null){
			if (items == null) {
				items = new ArrayList();
            }
			items.add(item);
			size = items.size();
		}
	}

	/**
	 * Empties the items and drops current but keeps start and end; reset() does the reverse,
	 * clearing the range and keeping the items.
	 */
	public void clearItems() {
		if (items != null) items.clear();
		size = 0;
		current = null;
	}

	/**
	 * 设置指标柱类型
	 * 
	 * @param type 指标柱类型
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 返回容器大小
	 * @return int 容器大小
	 */
	public int getSize() {
		return size;
	}

	public void setStart(int start) {
		this.start = start;
	}
	
	/**
	 * 返回指标柱类型
	 * 
	 * @return int指标柱类型
	 */
	public int getType() {
		return type;
	}

	public void setEnd(int end) {
		this.end = end;
	}
	
	/**
	 * 返回起点
	 * 
	 * @return int 起点
	 */
	public int getStart() {
		return start;
	}

	/**
	 * 返回终点
	 * 
	 * @return int 终点
	 */
	public int getEnd() {
		return end;
	}
	
	/**
	 * 返回当前计算公式
	 * 
	 * @return CurveCalculator当前计算公式
	 */
	public CurveCalculator getCurrent() {
		return current;
	}
}
