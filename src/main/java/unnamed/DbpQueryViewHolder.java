/*
 * Holder for one list row of the query component, keeping the row view, its position and a
 * KeyboardHelper model in public fields.
 */
package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.RzrqDbpQuery;

public class DbpQueryViewHolder {
    public KeyboardHelper model;
    final RzrqDbpQuery query;
    public int position;
    public View view;

    private DbpQueryViewHolder(RzrqDbpQuery rzrqDbpQuery) {
        this.query = rzrqDbpQuery;
    }

    /**
     * The second argument is not used; this constructor only forwards to the private one.
     */
    public DbpQueryViewHolder(RzrqDbpQuery rzrqDbpQuery, DbpQueryViewHolder ignored) {
        this(rzrqDbpQuery);
    }
}
