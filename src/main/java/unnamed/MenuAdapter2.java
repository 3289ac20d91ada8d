/*
 * List adapter for the first page's menu, backed by MenuItem2 entries that are either section
 * titles (type 0) or selectable rows. setItems replaces the whole list and notifies observers.
 * getView inflates a fresh layout on every call, and isEnabled makes title rows unclickable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.hbjjFirstPage;

import java.util.ArrayList;

public class MenuAdapter2 extends BaseAdapter {
   /**
    * Starts empty, so getCount is 0 until setItems receives a non-null array.
    */
   private ArrayList items = new ArrayList();
   final hbjjFirstPage page;

   // The extra argument is unused; it only makes this constructor reachable from outside.
   public MenuAdapter2(hbjjFirstPage layout, MenuAdapter2 adapter) {
      this(layout);
   }

   private MenuAdapter2(hbjjFirstPage planet) {
      this.page = planet;
   }

   public void setItems(MenuItem2[] items) {
      // A null array is ignored, and the previous items stay shown.
      if (items != null) {
         ArrayList list = new ArrayList();

         for(int i = 0; i < items.length; ++i) {
            list.add(items[i]);
         }

         // A new list is built and then assigned, so the old list object is left untouched.
         this.items = list;
         this.notifyDataSetChanged();
      }
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   public long getItemId(int position) {
      // The position serves as the id, so an id follows the slot rather than the item across
      // setItems calls.
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      MenuItem2 item = (MenuItem2)this.items.get(position);
      Object view;
      // Type 0 items are section titles; the others are selectable entries.
      if (item.type == 0) {
         // convertView is ignored, so a title layout is never reused for a row. Each title view is
         // tagged with its position as a string, for example "3".
         view = (LinearLayout)LayoutInflater.from(this.page.getContext()).inflate(LayoutRes.menuTitleItem, (ViewGroup)null);
         ((TextView)((LinearLayout)view).findViewById(IdRes.menuTitleText)).setText(item.text);
         ((View)view).setTag(String.valueOf(position));
      } else {
         view = (LinearLayout)LayoutInflater.from(this.page.getContext()).inflate(LayoutRes.menuItem, (ViewGroup)null);
         ((TextView)((LinearLayout)view).findViewById(IdRes.menuItemText)).setText(item.text);
      }

      return (View)view;
   }

   public boolean isEnabled(int position) {
      return ((MenuItem2)this.items.get(position)).type != 0;
   }
}
