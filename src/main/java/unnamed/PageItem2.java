/*
 * Data holder for one first-page list entry, with a label and a type; PageItemAdapter2 treats type
 * 0 as a title row.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.DyhFirstPage;

public class PageItem2
{
	public String label;
	public int type;
	final DyhFirstPage page;

	public PageItem2(DyhFirstPage page, String label, int type) {
		this.page = page;
		this.label = label;
		this.type = type;
	}
}
