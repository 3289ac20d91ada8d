/*
 * One help entry holding a title, content and a selected flag, which starts true and makes
 * HelpListAdapter show the entry collapsed.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.WeiTuoHelpList;

public class HelpListItem {
	
	final WeiTuoHelpList list;
	
	public String title = "null";
	
	public String content = "null";

	public boolean selected = true;

	/**
	 * 构造函数
	 * @param title
	 * @param content
	 * @param isRule
	 */
	public HelpListItem(WeiTuoHelpList list, String title, String content, boolean isRule) {
		super();
		this.list = list;
		this.selected = true;
		this.title = title;
		this.content = content;
	}
}
