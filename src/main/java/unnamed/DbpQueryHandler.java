/*
 * Handler that turns messages 6 and 8 into actions on its query component and ignores every other
 * what value. Both handled cases first switch the history display on through showHistoryFor.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

public class DbpQueryHandler extends Handler {
    final RzrqDbpQuery query;

    private DbpQueryHandler(RzrqDbpQuery rzrqDbpQuery) {
        this.query = rzrqDbpQuery;
    }

    public DbpQueryHandler(RzrqDbpQuery rzrqDbpQuery, DbpQueryHandler ignored) {
        this(rzrqDbpQuery);
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Case 6 clears and unfocuses the search input, then sets suppressSearch before
            // writing message.obj into it, so the new text arrives with that flag already on.
            case 6 :
                RzrqDbpQuery.showHistoryFor(this.query, true);
                RzrqDbpQuery.getSearchInput(this.query).setText(null);
                RzrqDbpQuery.getSearchInput(this.query).clearFocus();
                if (RzrqDbpQuery.getSearchInput(this.query) != null) {
                    RzrqDbpQuery.setSuppressSearch(this.query, true);
                    RzrqDbpQuery.getSearchInput(this.query).setText((String) message.obj);
                    return;
                }
                return;
            case 8 :
                RzrqDbpQuery.showHistoryFor(this.query, true);
                // Case 8 hands message.obj, cast to String, to requestSearch.
                RzrqDbpQuery.requestSearch(this.query, (String) message.obj);
                return;
            default:
        }
    }
}
