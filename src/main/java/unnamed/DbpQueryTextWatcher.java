/*
 * Drives search from the RzrqDbpQuery input: before each edit the old text becomes the page's
 * keyword, and after it an emptied box returns the page to its history view and sends an empty
 * request, while text of exactly six characters triggers one search. The page's suppress flag, set
 * below six and cleared on search, stops repeats.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

/**
 * Watches the search input for text changes.
 */
public class DbpQueryTextWatcher implements TextWatcher {

    final RzrqDbpQuery page;

    public DbpQueryTextWatcher(RzrqDbpQuery page) {
        this.page = page;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String searchTerm;
        int length;
        if (RzrqDbpQuery.getSearchInput(page).getText() != null) {
            searchTerm = RzrqDbpQuery.getSearchInput(page).getText().toString();
            length = searchTerm.length();
            // Example: reaching five characters sets the flag and the sixth clears it and
            // searches; going to seven and back to six sends nothing until the text drops below
            // six again.
            if (length < 6) {
                RzrqDbpQuery.setSuppressSearch(page, true);
            }
            if (RzrqDbpQuery.isAnimating(page) && length == 0 && RzrqDbpQuery.isSuppressSearch(page)) {
                RzrqDbpQuery.setAnimating(page, false);
                RzrqDbpQuery.resetInputHelpers(page);
                RzrqDbpQuery.showHistoryFor(page, true);
                RequestSender.sendRequest(2604, 1991, RzrqDbpQuery.getRequestSession(page), "");
            } else if (length == 6 && RzrqDbpQuery.isSuppressSearch(page)) {
                RzrqDbpQuery.setSuppressSearch(page, false);
                RzrqDbpQuery.recordSearch(page, searchTerm);
                RzrqDbpQuery.sendSearch(page, searchTerm, 8);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        RzrqDbpQuery.setKeyword(page, charsequence.toString());
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
