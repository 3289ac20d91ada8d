/*
 * Plain menu entry holding display text and a type; the menu adapter treats type 0 as a group
 * header.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFirstPage;

public class FirstPageMenuItem2 {
    final RzrqFirstPage page;
    public String text;
    public int type;

    public FirstPageMenuItem2(RzrqFirstPage page, String text, int type) {
        this.page = page;
        this.text = text;
        this.type = type;
    }
}
