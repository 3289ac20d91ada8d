/*
 * Click handler that asks the withdrawals page to refresh. This is the same request
 * DialogDismissListener issues when more than one row remains.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.v14.WithDrawals;

public class RefreshClickListener2 implements View.OnClickListener {
    final WithDrawals page;

    public RefreshClickListener2(WithDrawals page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        WithDrawals.requestRefresh(page);
    }
}
