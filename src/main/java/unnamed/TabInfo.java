package unnamed;

/**
 * One tab of the trading Hexin: its caption, the name of its icon (a ButtonIdRegistry key) and
 * the id of the page it opens.
 */
public class TabInfo {
	private String name;
	private String iconName;
	private int pageId;

	/**
	 * Fields are set only here and never change; the page id picks the page the tab opens.
	 */
	public TabInfo(String name, String iconName, int pageId) {
		this.name = name;
		this.iconName = iconName;
		this.pageId = pageId;
	}

	public String getName() {
		return name;
	}

	public String getIconName() {
		return iconName;
	}

	public int getPageId() {
		return pageId;
	}
}
