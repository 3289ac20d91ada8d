/*
 * Watches the transfer code field of a KFSJJjjzh owner. When exactly six characters are typed and
 * mode options exist, it looks for the FundOption with that code. On a match it shows the option's
 * value and label, splits its options string into fund keys and payment items, stores the option
 * and refreshes the selection. An unknown code shows a toast and stops, while a match fills the
 * value view with the first payment item.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjzh;

// Watches the transfer code field and fills in the matching fund
public class TransferCodeWatcher implements TextWatcher{

	final KFSJJjjzh owner;
	
	// Constructor
	public TransferCodeWatcher(KFSJJjjzh fund) {
		this.owner = fund;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
        if (KFSJJjjzh.getTransferCodeEdit(owner).getText() != null) {
            boolean exists = false;
            String code = KFSJJjjzh.getTransferCodeEdit(owner).getText().toString();

            // Any other length, or no mode options, does nothing.
            if (code.length() == 6 && KFSJJjjzh.getModeOptions(owner) != null && KFSJJjjzh.getModeOptions(owner).size() != 0) {
                for (int index = 0; index < KFSJJjjzh.getModeOptions(owner).size(); index++) {
                    FundOption fund = (FundOption) KFSJJjjzh.getModeOptions(owner).get(index);

                    if (code.equals(fund.code)) {
                        KFSJJjjzh.getModeValueView(owner).setText(fund.value);
                        KFSJJjjzh.getLabelView(owner).setText(fund.label);
                        // Options alternate code and label, separated by "|"
                        String[] options = fund.options.split("\\|");
                        // Both arrays hold half the parts, rounded down.
                        KFSJJjjzh.setFundKeys(owner, new String[options.length / 2]);
                        KFSJJjjzh.setPaymentItems(owner, new String[options.length / 2]);
                        // For example, "A|x|B|y|C" gives 5 parts, so i runs from 0 to 3. The keys
                        // become A and B, the payment items become x and y, and the odd trailing C
                        // is dropped.
                        for (int i = 0; i < options.length / 2 * 2; i++) {
                            if (i % 2 == 0) {
                                KFSJJjjzh.getFundKeys(owner)[i / 2] = options[i];
                            } else {
                                KFSJJjjzh.getPaymentItems(owner)[i / 2] = options[i];
                            }
                        }
                        KFSJJjjzh.setFundOption(owner, (FundOption) fund);
                        KFSJJjjzh.refreshSelection(owner);
                        exists = true;
                        break;
                    } else {
                        exists = false;
                    }
                }
                if (!exists) {
                    Toast.makeText(owner.getContext(), "代码不存在", 4000).show();
                    return;
                }
                // Shows the first label, if options held at least one pair.
                if (KFSJJjjzh.getPaymentItems(owner).length > 0)
                    KFSJJjjzh.getValueView(owner).setText(KFSJJjjzh.getPaymentItems(owner)[0]);
            }
        }
    }
}
