/*
 * Keeps one chart's indicator setup and computed curves. setSource() empties the derived
 * containers and sorts each IndicatorConfig into an ItemSelection for lines and columns, a
 * PriceLadder, an ItemCollection of other lines and a SecondaryItemCollection, creating each one
 * the first time it is needed. handleEvent() then feeds ChartData into a CurveCalculator: an
 * incremental packet extends the existing session, and any other packet replaces it with a full
 * recalculation.
 */
package unnamed;

/**
 * 股票实例，用于管理股票相关数据
 */
public class ProductState {

	/** 指标类型 */
	private int mode;
	/** 股票代码 */
	private int code;
	/** 股票计算公式 */
	private IndicatorList source;
	/** 指标线和指标柱 */
	private ItemSelection itemSet;
	/** 其他指标线 */
	private ItemCollection listA;
	/** 次区指标柱 */
	private ItemCollection listB;
	/** 价格梯 */
	private PriceLadder ladder;
	/** 测算曲线 */
	private CurveCalculator session;
	/** 起点/更新总长度 */
	private int limit = -1, extent;
	/**
	 * Stays -1 until readIndex or setIndex stores a value, and both act only in the 7100-7199 code
	 * range.
	 */
	private int index = -1;
	/** 分时图分析周期 */
	private int offset;
	/** 复权标示 */
	private boolean awaitingAck;

	private void readIndex(ChartData data) {
		if (isAuxRange()) {
			// Reads the entry keyed 0x8001 and keeps it only if it is an Integer; otherwise index
			// keeps its old value.
			Object object = data.getData(data.indexOf(0x8001));
			if (object instanceof Integer) {
				index = (Integer) object;
			}
		}
	}

	/**
	 * Containers are emptied rather than discarded, so the getters keep returning the same objects
	 * across source changes.
	 */
	private void reset() {
		session = null;
		if (itemSet != null) itemSet.clearItems();
		if (ladder != null) {
			ladder.setDecimals(0);
			ladder.setSource(null);
			ladder.setShowChange(false);
		}
		if (listA != null) {
			listA.clearItems();
			listA.clearEntries();
		}
		if (listB != null) {
			listB.clearItems();
			listB.clearEntries();
		}
		awaitingAck = false;
	}

	/**
	 * 按股票计算公式生成各条目
	 */
	private void populate() {
		int i = 0, j = source.size();
		for (;i < j; i++) {
			IndicatorConfig item = source.get(i);
			// These checks are not exclusive, so one item can land in several containers.
			if (item.isLine() || item.isColumn()) {
				if (itemSet == null) {
					itemSet = new ItemSelection();
					itemSet.setType(mode);
				}
				itemSet.addItem(item);
			}
			if (item.isPriceLadder()) {
				if (ladder == null) {
					ladder = new PriceLadder();
				}
				// When several items are price ladders, the last one's decimals, source and
				// showChange win.
				ladder.setDecimals(item.getDecimals());
				ladder.setSource(item);
				ladder.setShowChange(item.isShowChange());
			}
			if (item.isOtherLine()) {
				if (listA == null) {
					listA = new ItemCollection();
				}
				int code = item.getColor(0);
				String label = (item.isNameHidden() ? null : item.getLabel());
				// The name color, or the line color when there is none, goes into the index slot,
				// which ItemEntry stores as code; the line color itself becomes extra, and "--" is
				// the placeholder value.
				listA.addEntry(label, (item.hasNameColor() ? item.getNameColor() : code), "--", code);
				listA.addItem(item);
			}
			if (item.isSecondaryColumn()) {
				if (listB == null) {
					listB = new SecondaryItemCollection();
				}
				int code = item.getColor(0);
				String label = (item.isNameHidden() ? null : item.getLabel());
				listB.addEntry(label, (item.hasNameColor() ? item.getNameColor() : code), "--", code);
				listB.addItem(item);
			}
			// The flag is overwritten for every item, so only the last item's type being 102
			// decides it.
			awaitingAck = (item.getType() == 102);
		}
	}

	/**
	 * 是否主区
	 * 
	 * @return boolean 是否主区
	 */
	private boolean isMainRange() {
		return code >= 7000 && code <= 7099;
	}

	/**
	 * 是否是辅助区
	 * 
	 * @return boolean 是否是辅助区
	 */
	private boolean isAuxRange() {
		return code >= 7100 && code <= 7199;
	}

	/**
	 * 返回股票代码
	 * 
	 * @return int 股票代码
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 设置股票代码
	 * 
	 * @param code 股票代码
	 */
	public void setCode(int code) {
		// Only the low 16 bits are kept, so 0x11B58 becomes 0x1B58 = 7000, which falls inside the
		// 7000-7099 range.
		this.code = 0xffff & code;
	}
	
	/**
	 * 设置股票计算公式
	 * 
	 * @param source 股票计算公式
	 */
	public void setSource(IndicatorList source) {
		this.source = source;
		reset();
		if (source != null) {
			populate();
		}
	}
	
	public synchronized void handleEvent(PacketInfo info) {
		// With no line or column item, itemSet is null and every packet is ignored.
		if (source != null && itemSet != null && info instanceof ChartData) {
			ChartData data = (ChartData) info;
			if (data.isIncremental() && session != null) {
				session.appendMinuteData(data, source);
				if (isMainRange()) {
					itemSet.setStart(0);
					itemSet.setEnd(session.getDataCount());
				}
			} else {
				readIndex(data);
				if (awaitingAck) {
					// Once a packet without flag 0x8006 clears the flag, it stays false until
					// setSource repopulates it.
					awaitingAck = data.isFlagSet(0x8006);
				}
				session = new CurveCalculator(code);
				session.setStartPos(limit);
				session.setEndPos(offset);
				session.setAdjustPrice(awaitingAck);
				session.calculateCurve(data, source);
				// Clears the previous range and current calculator on the item set; the items
				// stay.
				itemSet.reset();
			}
		}
	}

	/**
	 * 返回指标柱类型
	 * 
	 * @return int 指标柱类型
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * 设置指标柱类型
	 * 
	 * @param mode 指标柱类型
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// populate() also applies mode when it creates the item set, so setMode and setSource may
		// be called in either order.
		if (itemSet != null) {
			itemSet.setType(mode);
		}
	}

	/**
	 * 返回股票计算公式
	 * 
	 * @return IndicatorList 股票计算公式
	 */
	public IndicatorList getSource() {
		return source;
	}

	public void setIndex(int index) {
		if (isAuxRange()) {
			this.index = index;
		}
	}

	public CurveCalculator getSession() {
		return session;
	}

	/**
	 * 设置起点
	 * 
	 * @param limit 起点
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * 返回指标线和指标柱
	 * 
	 * @return ItemSelection
	 */
	public ItemSelection getItemSet() {
		return itemSet;
	}

	/**
	 * 设置分析周期
	 * 
	 * @param offset 分析周期
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * 返回其他指标线
	 * 
	 * @return ItemCollection
	 */
	public ItemCollection getListA() {
		return listA;
	}

	/**
	 * 返回价格梯
	 * 
	 * @return PriceLadder
	 */
	public PriceLadder getLadder() {
		return ladder;
	}

	/**
	 * 返回次区指标柱
	 * 
	 * @return ItemCollection
	 */
	public ItemCollection getListB() {
		return listB;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * 返回起点
	 * 
	 * @return int 起点
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * 返回更新总长度
	 * 
	 * @return int 更新总长度
	 */
	public int getExtent() {
		return extent;
	}
}
