package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJFirstPage;

/**
 * One entry of the open-end fund menu: its text and the frame code it opens (0 opens nothing).
 */
public class FundMenuItem {
	public String name;
	public int code;
	/**
	 * The menu page the entry belongs to, fixed at construction.
	 */
	final KFSJJFirstPage page;

	public FundMenuItem(KFSJJFirstPage page, String name, int code) {
		this.page = page;
		this.name = name;
		this.code = code;
	}
}
