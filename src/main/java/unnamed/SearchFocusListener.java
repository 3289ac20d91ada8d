/*
 * Shows or hides the soft keyboard as the host's search field gains or loses focus.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.ui.component.HQStockSearch;

public class SearchFocusListener implements View.OnFocusChangeListener {

    final HQStockSearch host;

    public SearchFocusListener(HQStockSearch search) {
        this.host = search;
    }

    public void onFocusChange(View view, boolean flag) {
        // "input_method" is Context.INPUT_METHOD_SERVICE; both branches check the manager for null
        // before using it.
        InputMethodManager inputmethodmanager = (InputMethodManager) host.getContext()
                .getSystemService("input_method");
        if (inputmethodmanager != null && flag) {
            Log.d("kop", "setOnFocusChangeListener_showSoftInput");
            // toggleSoftInput with hide flag 1 (HIDE_IMPLICIT_ONLY) toggles the keyboard rather
            // than forcing it to show.
            inputmethodmanager.toggleSoftInput(0, 1);
        } else if (inputmethodmanager != null && !flag && inputmethodmanager != null) {
            Log.d("kop", "setOnFocusChangeListener_hideSoftInput");
            // Flag 2 is HIDE_NOT_ALWAYS, and the window token comes from the search field; passing
            // null to displayCompletions then clears any completions shown for the host.
            inputmethodmanager.hideSoftInputFromWindow(HQStockSearch.getSearchEditText(host)
                    .getWindowToken(), 2);
            inputmethodmanager.displayCompletions(host, null);
        }
    }
}
