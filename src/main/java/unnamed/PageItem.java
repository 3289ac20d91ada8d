/*
 * One row for PageItemAdapter. type 0 marks a non-clickable section header, and any other value
 * marks a normal item.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.bjhgFirstPage;

public class PageItem {
	public PageItem(bjhgFirstPage page, String text, int type) {
		this.page = page;
		this.text = text;
		this.type = type;
	}

	public String text;

	public int type;

	final bjhgFirstPage page;
}
