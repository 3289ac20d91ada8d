/*
 * One entry of the first-page list, holding display text and a type code. FirstPageAdapter reads
 * the type to choose the row layout and to make type-0 entries unclickable.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBFirstPage;

public class ListItem {
    final XinSBFirstPage page;

    public String text;

    public int type; // 0:分组；其他:每项功能

    public ListItem(XinSBFirstPage page, String text, int type) {
        this.page = page;
        this.text = text;
        this.type = type;
    }
}
