package unnamed;

/**
 * UI元素当前状态的描述
 */
public class ViewOptions {
	
	/**
	 * Only label, selected and expanded can be set; the rest keep their defaults, such as maxCount
	 * -1 and timeout 300.
	 */
	private boolean enabled = false;	
	private String label = null;
	private int maxCount = -1;
	private int count = 0;
	private int timeout = 300;
	private int index = 0;
	private String tag = null;
	private boolean loading = false;
	private boolean pending = false;
	private boolean ready = false;
	private boolean selected = false;
	private boolean locked = false;
	
	private boolean expanded = false;

	public void setLabel(String label) {
		this.label = label;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean getSelected() {
		return this.selected;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public boolean getExpanded() {
		return expanded;
	}

}
