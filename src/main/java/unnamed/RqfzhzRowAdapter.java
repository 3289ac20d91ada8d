/*
 * List adapter that shows the query's rows as four columns, each with its own text and colour. It
 * reads the rows from the query on every call. Count, item and view all treat a null or empty row
 * list as no data. getView reuses convertView when one is given and fills it through bindRow from
 * a row's four text and colour pairs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.RzrqRqfzhzQuery;

public class RqfzhzRowAdapter extends BaseAdapter {
    final RzrqRqfzhzQuery query;

    private RqfzhzRowAdapter(RzrqRqfzhzQuery query) {
        this.query = query;
    }

    // The second parameter only selects this constructor and is not used.
    public RqfzhzRowAdapter(RzrqRqfzhzQuery query, RqfzhzRowAdapter unused) {
        this(query);
    }

    /**
     * The view must come from rqfzhz_list_item, because a view without these ids gives null from
     * findViewById and setText then throws.
     */
    private void bindRow(View view, RqfzhzRow row) {
        // Looks the fields up on the row view passed in.
        TextView title = (TextView) view.findViewById(IdRes.rqfzhz_first_value);
        title.setText(row.firstText);
        title.setTextColor(row.firstColor);
        TextView value = (TextView) view.findViewById(IdRes.rqfzhz_second_value);
        value.setText(row.secondText);
        value.setTextColor(row.secondColor);
        // The same variable is reused for the third and fourth columns.
        value = (TextView) view.findViewById(IdRes.rqfzhz_third_value);
        value.setText(row.thirdText);
        value.setTextColor(row.thirdColor);
        value = (TextView) view.findViewById(IdRes.rqfzhz_fourth_value);
        value.setText(row.fourthText);
        value.setTextColor(row.fourthColor);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        return (RzrqRqfzhzQuery.getRows(this.query) == null || RzrqRqfzhzQuery.getRows(this.query).size() <= 0) ? 0 : RzrqRqfzhzQuery.getRows(this.query).size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing; for example, with 3 rows,
        // position 3 gives null.
        if (RzrqRqfzhzQuery.getRows(this.query) == null || RzrqRqfzhzQuery.getRows(this.query).size() <= 0 || RzrqRqfzhzQuery.getRows(this.query).size() <= position) {
            return null;
        }
        return RzrqRqfzhzQuery.getRows(this.query).get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (RzrqRqfzhzQuery.getRows(this.query) == null || RzrqRqfzhzQuery.getRows(this.query).size() <= 0 || RzrqRqfzhzQuery.getRows(this.query).size() <= position) {
            convertView = null;
        } else {
            // A recycled view is reused when the list passes one in, and it must have the same
            // layout because bindRow looks up the same ids.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.query.getContext()).inflate(LayoutRes.rqfzhz_list_item, null);
            }
            RqfzhzRow row = (RqfzhzRow) RzrqRqfzhzQuery.getRows(this.query).get(position);
            bindRow(convertView, row);
        }
        return convertView;
    }
}
