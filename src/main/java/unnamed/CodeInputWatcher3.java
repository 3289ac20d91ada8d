/*
 * After each edit to the owner's fund code field, decides whether to send a query: emptying the
 * field sends a one-off reload request, and a code of exactly six characters sends a lookup for
 * that code. Both go through RequestSender with the same ids and the owner's instance id, and only
 * while the owner allows requests.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class CodeInputWatcher3 implements TextWatcher {
    final KFSJJKeShenGouJJ owner;

    public CodeInputWatcher3(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (KFSJJKeShenGouJJ.getCodeInput(owner).getText() != null) {
            String fundCode = KFSJJKeShenGouJJ.getCodeInput(owner).getText().toString();
            // Any length under six, including zero, marks the code incomplete; for example "12"
            // sets the flag and sends nothing, since it matches neither branch below.
            if (fundCode.length() < 6) {
                KFSJJKeShenGouJJ.setCodeIncomplete(owner, true);
            }
            if (KFSJJKeShenGouJJ.shouldReloadList(owner) && fundCode.length() == 0 && KFSJJKeShenGouJJ.isRequestAllowed(owner)) {
                // The reload flag is cleared before sending, so emptying the field again sends
                // nothing until the flag is set once more.
                KFSJJKeShenGouJJ.setReloadList(owner, false);
                // fundCode is always empty on this path, so ctrlvalue_0 goes out blank, while
                // ctrlvalue_2 and ctrlvalue_3 carry the fixed values 0 and 20.
                StringBuffer buffer = new StringBuffer("reqctrl=2027").append("\nctrlcount=4").append("\nctrlid_0=36676").append("\nctrlvalue_0=").append(fundCode).append("\nctrlid_1=36685").append("\nctrlvalue_1=").append("\nctrlid_2=36694").append("\nctrlvalue_2=").append(0).append("\nctrlid_3=36695").append("\nctrlvalue_3=").append(20);
                RequestSender.sendRequest(2604, 2026, owner.getInstanceId(), buffer.toString());
            } else if (fundCode.length() == 6 && KFSJJKeShenGouJJ.isRequestAllowed(owner)) {
                KFSJJKeShenGouJJ.setCodeIncomplete(owner, false);
                StringBuffer buffer2 = new StringBuffer("reqctrl=2027");
                buffer2.append("\nctrlcount=4");
                buffer2.append("\nctrlid_0=36676");
                buffer2.append("\nctrlvalue_0=").append(fundCode);
                buffer2.append("\nctrlid_1=36685");
                buffer2.append("\nctrlvalue_1=");
                buffer2.append("\nctrlid_2=36694");
                buffer2.append("\nctrlvalue_2=");
                buffer2.append("\nctrlid_3=36695");
                buffer2.append("\nctrlvalue_3=");
                RequestSender.sendRequest(2604, 2026, owner.getInstanceId(), buffer2.toString());
            }
            // Moves the cursor to the end of the text after every edit, whichever branch ran.
            KFSJJKeShenGouJJ.getCodeInput(owner).setSelection(s.length());
        }
    }
}
