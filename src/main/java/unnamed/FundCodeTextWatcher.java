/*
 * Watches the holding code field of a KFSJJjjzh owner. Once exactly six characters are entered and
 * the owner has holdings, it searches them for a FundDetail with the same code. On a match it
 * shows that fund's manager and company and stores the FundDetail on the owner. It then posts a
 * ResetFormTask, refreshes the selection and starts a new SearchRequest with the owner as
 * listener. Without a match it shows a toast.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

// Looks up the entered code among the holdings
public class FundCodeTextWatcher implements TextWatcher {

	final KFSJJjjzh owner;
	
	// Constructor
	public FundCodeTextWatcher(KFSJJjjzh fund) {
		this.owner = fund;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
	@Override
	public void afterTextChanged(Editable s) {
        if (KFSJJjjzh.getHoldingCodeEdit(owner).getText() != null) {
            boolean exists = false;
            String code = KFSJJjjzh.getHoldingCodeEdit(owner).getText().toString();
            // Shorter or longer text, or an empty holdings list, skips the lookup entirely; only
            // the cursor is moved.
            if (code.length() == 6 && KFSJJjjzh.getFunds(owner) != null && KFSJJjjzh.getFunds(owner).size() != 0) {
                for (int index = 0; index < KFSJJjjzh.getFunds(owner).size(); index++) {
                    FundDetail detail = (FundDetail) KFSJJjjzh.getFunds(owner).get(index);
                    if (code.equals(detail.code)) {
                        KFSJJjjzh.getFundManagerView(owner).setText(detail.manager);
                        KFSJJjjzh.getFundCompanyView(owner).setText(detail.company);
                        KFSJJjjzh.setFundDetail(owner, detail);
                        exists = true;
                        break;
                    } else {
                        exists = false;
                    }
                }
                if (exists) {
                    // Posted rather than run directly, so the reset happens after the rest of this
                    // method, including the search request below.
                    owner.post(new ResetFormTask(this));
                    KFSJJjjzh.refreshSelection(owner);
                    KFSJJjjzh.setRequest(owner, new SearchRequest(owner));
                    KFSJJjjzh.getRequest(owner).setListener(owner);
                    KFSJJjjzh.getRequest(owner).request();
                } else {
                    Toast.makeText(owner.getContext(), "持仓中没有该基金代码", 4000).show();
                }
            }
            // Keeps the cursor at the end of the text after every change.
            KFSJJjjzh.getHoldingCodeEdit(owner).setSelection(s.length());
        }
    }
}
