/*
 * Adapter for the first page menu, holding FirstPageMenuItem entries: viewType 0 marks a section
 * heading, and any other value marks a selectable entry. setItems copies a given array into a
 * fresh list and notifies the list view. getView inflates a new row on every call, picking the
 * section layout or the menu item layout by type. Headings report themselves disabled, so they
 * cannot be clicked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.JhlcFirstPage;

import java.util.ArrayList;

public class FirstPageMenuAdapter extends BaseAdapter {

    final JhlcFirstPage page;
    private ArrayList items;

    private FirstPageMenuAdapter(JhlcFirstPage jhlcfirstpage) {
        // The list starts empty, so getCount returns 0 before setItems is first called.
        items = new ArrayList();
        page = jhlcfirstpage;
    }

    /**
     * The second argument is ignored; this constructor only forwards to the private one.
     */
    public FirstPageMenuAdapter(JhlcFirstPage jhlcfirstpage, FirstPageMenuAdapter firstpagemenuadapter) {
        this(jhlcfirstpage);
    }

    public void setItems(FirstPageMenuItem afirstpagemenuitem[]) {
        // A null array is ignored: the old items stay and no change is signalled.
        if (afirstpagemenuitem != null) {
            ArrayList arraylist = new ArrayList();
            for (int i = 0; i < afirstpagemenuitem.length; i++) {
                arraylist.add(afirstpagemenuitem[i]);
            }

            // The old list is replaced in one assignment rather than cleared and refilled, so
            // getCount and getView never see a partly filled list.
            items = arraylist;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        FirstPageMenuItem firstpagemenuitem = (FirstPageMenuItem) items.get(i);
        if (firstpagemenuitem.viewType == 0) {
            // The passed view is discarded and a row is inflated on each call, so a recycled
            // heading row is never reused for a menu entry, or the reverse.
            view = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(LayoutRes.firstPageSectionItem, null);
            ((TextView) view.findViewById(IdRes.sectionTitle)).setText(firstpagemenuitem.text);
            // Headings are tagged with their position as a string; for example, position 4 gets
            // the tag "4". Menu rows get no tag.
            view.setTag((new StringBuilder(String.valueOf(i))).toString());
            return view;
        } else {
            view = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(LayoutRes.firstPageMenuItem, null);
            ((TextView) view.findViewById(IdRes.menuItemText)).setText(firstpagemenuitem.text);
            return view;
        }
    }

    @Override
    public boolean isEnabled(int i) {
        // Type 0 headings return false; all other types can be clicked.
        return ((FirstPageMenuItem) items.get(i)).viewType != 0;
    }
}
