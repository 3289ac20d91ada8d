/*
 * Adapter that copies rows from a database Cursor into a list of RecordItem objects and shows each
 * one in the info_list_item layout as title, summary and value. loadRecords reads the rows into
 * memory once, so the cursor isn't consulted again while the list is shown. setCursor reloads from
 * a new cursor and notifies the list. Columns 1, 2 and 3 of each row feed title, summary and
 * value.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList records;

    public RecordAdapter(Context context, Cursor cur) {
        this.context = context;

        loadRecords(cur);
    }

    /**
     * Leaves both fields null; records is created by the first setCursor, and getCount reports 0
     * until then.
     */
    public RecordAdapter() {

    }

    private void loadRecords(Cursor cursor) {
        // The existing list is reused when there is one, so each load replaces the earlier rows
        // instead of adding to them.
        if (records == null) {
            records = new ArrayList();
        } else {
            records.clear();
        }
        if (cursor != null) {
            int cursorCount = cursor.getCount();
            // moveToFirst is false for an empty cursor, which leaves the list empty. Otherwise the
            // loop reads the current row and advances once per row, getCount times in all.
            if (cursor.moveToFirst() && (cursorCount > 0)) {
                for (int i = 0; i < cursorCount;) {
                    records.add(new RecordItem(this, cursor.getString(1),
                            cursor.getString(2), cursor.getString(3)));
                    i++;
                    cursor.moveToNext();
                }
            }
        }
    }

    /**
     * No bounds check: a position past the end throws IndexOutOfBoundsException, and after clear()
     * it returns null.
     */
    public String getItemTitle(int position) {
        return records != null ? ((RecordItem) records.get(position)).title
                : null;
    }

    /**
     * Drops the list rather than emptying it, so getCount returns 0 and the next setCursor builds
     * a new list; it doesn't notify the view.
     */
    public void clear() {
        if (this.records != null) {
            this.records = null;
        }
    }

    /**
     * Reloads first and then notifies, so the list's next queries see the new rows.
     */
    public void setCursor(Cursor cursor) {
        loadRecords(cursor);
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return (records != null) ? records.size() : 0;
    }

    public Object getItem(int position) {
        // Null for positions at or past the end, or after clear().
        return ((records == null) || (records.size() <= position)) ? null
                : records.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    LayoutRes.info_list_item, parent,
                    false);
        }

        TextView info_title = (TextView) convertView
                .findViewById(ResourceId.info_title);
        TextView info_summary = (TextView) convertView
                .findViewById(ResourceId.info_summary);
        TextView info_value = (TextView) convertView
                .findViewById(ResourceId.info_value);
        // For an out-of-range position, a recycled row keeps its old text.
        if ((records != null) && (records.size() > position)) {
            RecordItem info = (RecordItem) records.get(position);
            info_title.setText(info.title);
            info_summary.setText(info.summary);
            info_value.setText(info.value);
        }
        return convertView;
    }
}
