package unnamed;

/**
 * One column entry; getters exist only for title and link URL.
 */
public class ColumnItem {
	private String title;
	private String iconUrl;
	private String linkUrl;
	private int sort;
	private String code;
	private String flag;

	public String getTitle() {
		return title;
	}

	/**
	 * Sort order value, stored as given.
	 */
	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setName(String name) { setLinkUrl(name); }

	public String getName() { return getLinkUrl(); }

	public String getLabel() { return getLinkUrl(); }

	public void setDetail(String detail) { setTitle(detail); }

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The broker's own list of sales departments, when the broker list gives one.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Whether the broker comes with its department list; an empty cell reads "--".
	 */
	public static boolean hasYybList(ColumnItem item) {
		return item != null && item.flag != null && item.flag.length() > 0 && !"--".equals(item.flag);
	}

	public static String getYybList(ColumnItem item) {
		return item.flag;
	}

}
