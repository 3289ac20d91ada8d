/*
 * Forwards a tap on a withdrawals-list row to the page as the selected index. The adapter position
 * is passed unchanged, and the row view and id are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    final WithDrawals page;

    public ItemClickListener(WithDrawals page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        page.sendSelectIndex(position);
    }
}
