package unnamed;

/**
 * One column entry; getters exist only for title and link URL.
 */
public class ColumnItem {
	private String title;
	private String iconUrl;
	private String linkUrl;
	private int sort;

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

}
