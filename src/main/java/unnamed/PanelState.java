package unnamed;

/**
 * 显示状态
 */
public class PanelState {
	/** 显示区域 */
	private int index;
	/** 数据 */
	private ChartData source;
	/** 点数 */
	private int count;
	/** 是否显示 */
	private boolean visible;
	/**
	 * Separate from visible; the two flags are set independently.
	 */
	private boolean enabled;
	
	/**
	 * 设置显示区域
	 * 
	 * @param index 显示区域
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * 设置数据
	 *  
	 * @param source 数据
	 */
	public void setSource(PacketInfo source) {
		// Sources that are not ChartData are ignored and leave the previous source in place.
		if (source instanceof ChartData) {
			this.source = (ChartData)source;
		}
	}

	/**
	 * 设置是否显示
	 * 
	 * @param visible 是否显示
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * 返回是否显示
	 * 
	 * @return boolean 是否显示
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 设置数据点数
	 * 
	 * @param count 数据点数
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * 返回显示区域
	 * 
	 * @return int 显示区域
	 */
	public int getIndex() {
		return index;
	}
	
	/**
	 * 返回数据
	 * 
	 * @return ChartData 数据
	 */
	public ChartData getSource() {
		return source;
	}
	
	/**
	 * 返回数据点数
	 * 
	 * @return int 数据点数
	 */
	public int getCount() {
		return count;
	}
}
