/*
 * Handles a tap on an add button in the search list. It reads a KeyValuePair from the button's tag
 * and asks AppGateway to subscribe that stock for the host's instance, then shows a short toast
 * with the outcome. On success it hides the button and posts a refresh DataRequest wrapped in a
 * TableRequestMessage.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evtanix.ui.component.HQStockSearch;

public class AddStockClickListener implements View.OnClickListener {

    final HQStockSearch host;

    public AddStockClickListener(HQStockSearch search) {
        this.host = search;
    }

    public void onClick(View view) {
        // The tag is the KeyValuePair that SearchLogAdapter.bindView attaches to the add button
        // along with this listener; value is logged as the stock code.
        KeyValuePair temp = (KeyValuePair) view.getTag();
        String s = temp.key;
        String s1 = temp.value;
        Log.e("AddStockBtnClickListener", "onClick stockCode = " + s1);
        boolean flag = AppGateway.subscribeStock(-1, host.getInstanceId(), s1, s);
        if (flag) {
            // Toast duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(host.getContext(), AppGateway.getStringValue("313"), 0)
                    .show();
            // 4 is View.INVISIBLE, so the button keeps its place in the row but no longer receives
            // taps.
            view.setVisibility(4);
            AppGateway.subscribeStock(-1, host.getInstanceId(), s1, s);
            int ids[] = {1399};
            DataRequest datamessage = new DataRequest(DataRequest.TYPE_REFRESH, 26
                    , null, ids);
            ValueMessage packageinfo = new TableRequestMessage(1, datamessage);
            AppGateway.postMessage(packageinfo);
            return;
        } else {
            Toast.makeText(host.getContext(), AppGateway.getStringValue("315"), 0)
                    .show();
            return;
        }
    }
}
