/*
 * Adapter that feeds the contract sign list from the screen's contract list, reading it afresh
 * through JhlcContractSign.getContracts on every call. getView casts each item to
 * ContractFieldCodes and copies its codeA to codeD strings into four text views of a recycled or
 * newly inflated row. Count and item lookup treat a null list as empty, and every item id is zero.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.JhlcContractSign;

public class ContractSignListAdapter extends BaseAdapter {

    final JhlcContractSign sign;

    public ContractSignListAdapter(JhlcContractSign jhlccontractsign) {
        sign = jhlccontractsign;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view shows nothing instead of failing.
        return com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign) != null ? com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign).size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null both for a null list and for an index at or past the size; for example,
        // size 3 and i 3 gives null.
        return com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign) == null || com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign).size() <= i ? null : com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign).get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            // A row is inflated only when the list offers no recycled view; a recycled row keeps
            // its old text until the four fields below overwrite it.
            view = com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.inflate(sign.getContext(), LayoutRes.contractSignItem, null);
        }
        TextView textView = (TextView) view.findViewById(IdRes.contractFieldB);
        // The list is indexed here without a null check. This relies on getCount having returned a
        // positive size, which happens only when the list is non-null.
        String s = ((ContractFieldCodes) com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign).get(i)).codeB;
        // Null or empty values clear the text view, so a recycled row shows no
        // text from an earlier item.
        if (s != null && !"".equals(s)) {
            textView.setText(s);
        } else {
            textView.setText("");
        }
        // Fields are written in the order B, A, C, D; each view is set on its own, so the order
        // has no effect on the result.
        TextView textView1 = (TextView) view.findViewById(IdRes.contractFieldA);
        s = ((ContractFieldCodes) com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign).get(i)).codeA;
        if (s != null && !"".equals(s)) {
            textView1.setText(s);
        } else {
            textView1.setText("");
        }
        TextView textView2 = (TextView) view.findViewById(IdRes.contractFieldC);
        s = ((ContractFieldCodes) com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign).get(i)).codeC;
        if (s != null && !"".equals(s)) {
            textView2.setText(s);
        } else {
            textView2.setText("");
        }
        TextView textView3 = (TextView) view.findViewById(IdRes.contractFieldD);
        s = ((ContractFieldCodes) com.evtanix.duliweituo.android.weituo.component.JhlcContractSign.getContracts(sign).get(i)).codeD;
        if (s != null && !"".equals(s)) {
            textView3.setText(s);
        } else {
            textView3.setText("");
        }
        return view;
    }
}
