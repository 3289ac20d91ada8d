/*
 * Binds search-log cursor rows to the view_stock_search_item layout, with columns 1, 2 and 3
 * filling the three text views. Columns 1 and 2 are also read as the stock code and name. If
 * AppGateway does not report the code as existing, the add button is shown, wired to the listener
 * from setAddClickListener and tagged with a KeyValuePair. Otherwise the button is hidden.
 * getCodeAt and getNameAt move the cursor to a position and return column 1 or 2, or null if the
 * cursor is missing or cannot move there.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.HQStockSearch;

public class SearchLogAdapter extends CursorAdapter {

    /**
     * Null until setAddClickListener is called; rows bound before then show the add button but get
     * no listener or tag.
     */
    private View.OnClickListener itemClickListener;
    final HQStockSearch host;

    public SearchLogAdapter(HQStockSearch search, Context context, Cursor cursor) {
        super(context, cursor);
        this.host = search;
    }

    public String getCodeAt(int i) {
        Cursor cursor = getCursor();
        // 先移到点击的那一行
        return cursor == null || !cursor.moveToPosition(i) ? null : cursor.getString(1);
    }

    public void setAddClickListener(View.OnClickListener onclicklistener) {
        itemClickListener = onclicklistener;
    }

    public String getNameAt(int i) {
        Cursor cursor = getCursor();
        return cursor == null || !cursor.moveToPosition(i) ? null : cursor.getString(2);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView index = (TextView) view.findViewById(R.id.search_log_list_item0);
        TextView code = (TextView) view.findViewById(R.id.search_log_list_item1);
        TextView name = (TextView) view.findViewById(R.id.search_log_list_item2);
        index.setText(cursor.getString(1));
        code.setText(cursor.getString(2));
        name.setText(cursor.getString(3));
        String stockCode = cursor.getString(1);
        String stockName = cursor.getString(2);
        KeyValuePair keyvaluepair = new KeyValuePair(stockName, stockCode);
        // Both branches set the visibility because rows are recycled. With a null code the button
        // keeps whatever state its view last had.
        if (stockCode != null) {
            ImageView addButton = (ImageView) view.findViewById(R.id.search_log_list_addbutton);
            // 0 is View.VISIBLE and 4 is View.INVISIBLE.
            if (!AppGateway.exists(stockCode)) {
                addButton.setVisibility(0);
                if (itemClickListener != null) {
                    addButton.setOnClickListener(itemClickListener);
                    // AddStockClickListener.onClick reads this tag back as a KeyValuePair, so it
                    // is set together with the listener.
                    addButton.setTag(keyvaluepair);
                }
            } else {
                addButton.setVisibility(4);
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_stock_search_item, viewgroup, false);
        TextView index = (TextView) view.findViewById(R.id.search_log_list_item0);
        TextView code = (TextView) view.findViewById(R.id.search_log_list_item1);
        TextView name = (TextView) view.findViewById(R.id.search_log_list_item2);
        index.setText(cursor.getString(1));
        code.setText(cursor.getString(2));
        name.setText(cursor.getString(3));
        return view;
    }

}
