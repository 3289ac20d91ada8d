/*
 * Text watcher for the RzrqZjhk screen. Before each change it records the old text. After each
 * change it reads the stock-code input, sets the rate and keep-open flags, and posts a message
 * with code 7 once the code reaches six characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RzrqZjhk;

public class ZjhkTextWatcher implements TextWatcher {

    final RzrqZjhk owner;

    public ZjhkTextWatcher(RzrqZjhk rzrqzjhk1) {
        owner = rzrqzjhk1;
    }

    public void afterTextChanged(Editable editable) {
        if (RzrqZjhk.getStockCodeInput(owner).getText() != null) {
            String s = RzrqZjhk.getStockCodeInput(owner).getText().toString();
            // Lengths 1 to 5 enable the rate flag, and nothing here turns it off again.
            if (s.length() > 0 && s.length() < 6)
                RzrqZjhk.setRateEnabled(owner, true);
            // Any length under 6, including an empty field, re-arms keepOpen.
            if (s.length() < 6)
                RzrqZjhk.setKeepOpen(owner, true);
            // For example, typing the sixth character of 600001 while keepOpen is true clears
            // keepOpen and posts once. Later edits that leave six characters post nothing until
            // the length drops below 6 again.
            if (s.length() == 6 && RzrqZjhk.isKeepOpen(owner)) {
                RzrqZjhk.setKeepOpen(owner, false);
                RzrqZjhk.postMessage(owner, s, 7);
            }
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Stores the text as it was before the edit.
        RzrqZjhk.setLastQuery(owner, charsequence.toString());
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
