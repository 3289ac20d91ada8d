/*
 * Text watcher on the mark screen's search field that starts searches from what is typed. Clearing
 * the field after a search sends a default query and restores the hint layout. Reaching six
 * characters adds the text to the search history and broadcasts it. The changed flag is set at any
 * length under six and cleared once a six-character entry is handled, so each entry is handled
 * only once.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkInputWatcher implements TextWatcher {
    final RzrqFinancingMark mark;

    public MarkInputWatcher(RzrqFinancingMark mark) {
        this.mark = mark;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (RzrqFinancingMark.getIXinguTextView(this.mark).getText() != null) {
            String temp = RzrqFinancingMark.getIXinguTextView(this.mark).getText().toString();
            // Any length under six re-arms the flag, so the next six-character entry is handled
            // again.
            if (temp.length() < 6) {
                RzrqFinancingMark.setSearchTextChanged(this.mark, true);
            }
            // The flag is always armed when the length is 0, because 0 is under six, so this
            // branch depends on the active search and an empty field.
            if (RzrqFinancingMark.getHasSearchText(this.mark) && temp.length() == 0 && RzrqFinancingMark.getSearchTextChanged(this.mark)) {
                RzrqFinancingMark.setHasSearchText(this.mark, false);
                RzrqFinancingMark.accessDismissHolderPopups(this.mark);
                RzrqFinancingMark.accessRestoreHintLayout(this.mark, true);
                StringBuffer param = new StringBuffer();
                // Unlike code 2 in MarkEventHandler, this query sends an empty first value and 0
                // and 20 as the other two values.
                param.append("reqctrl=").append(5100).append('\n').append("ctrlcount=").append(3).append('\n').append("ctrlid_0=").append(2102).append('\n').append("ctrlvalue_0=").append("").append('\n').append("ctrlid_1=").append(36694).append('\n').append("ctrlvalue_1=").append(0).append('\n').append("ctrlid_2=").append(36695).append('\n').append("ctrlvalue_2=").append(20);
                RequestSender.request(2604, RzrqFinancingMark.getQueryFunctionId(this.mark), this.mark.getInstanceId(), param.toString());
            } else if (temp.length() == 6 && RzrqFinancingMark.getSearchTextChanged(this.mark)) {
                RzrqFinancingMark.setSearchTextChanged(this.mark, false);
                RzrqFinancingMark.accessAddSearchRecord(this.mark, temp);
                RzrqFinancingMark.accessWriteRecordSendBroadMsg(this.mark, temp, 2);
            }
            // Keeps the cursor at the end of the text after every change.
            RzrqFinancingMark.getIXinguTextView(this.mark).setSelection(s.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        RzrqFinancingMark.setPendingTitle(this.mark, arg0.toString());
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
