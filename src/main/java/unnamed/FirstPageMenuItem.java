/*
 * One first page menu entry: display text plus a view type. FirstPageMenuAdapter treats type 0 as
 * a section heading and any other value as a menu row.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.JhlcFirstPage;

public class FirstPageMenuItem {
    final JhlcFirstPage page;
    public String text;
    public int viewType;

    public FirstPageMenuItem(JhlcFirstPage jhlcfirstpage, String s, int i) {
        page = jhlcfirstpage;
        text = s;
        viewType = i;
    }
}
