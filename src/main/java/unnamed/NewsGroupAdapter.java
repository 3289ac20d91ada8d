/*
 * Adapter for a news group list. Its item list may be null, grows through addItems and is replaced
 * by clearItems. Each NewsItem2 row binds getSource into the title view and getImageUrl into the
 * digest view. It also sets the update-time view and chooses the read-marker state from isVisible.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.component.NewsGroup;

import java.util.ArrayList;
import java.util.List;

public class NewsGroupAdapter extends BaseAdapter
{
   protected List items;

   /**
    * Always ends with a new empty list, so after clearing getCount returns 0 and addItems appends
    * to that list.
    */
   public void clearItems() {
      if (items != null) {
         items = null;
      }
      items = new ArrayList();
   }

    public NewsGroupAdapter(NewsGroup newsGroup) {
        this.newsGroup = newsGroup;
    }

   /**
    * A null list is ignored. The first list given while items is null is kept by reference, so
    * later calls append into the caller's own list object.
    */
   public void addItems(List list) {
      if (list != null) {
         if (items == null) {
            items = list;
         } else {
            items.addAll(list);
         }
      }
   }

   public List getItems() {
      return items;
   }

   /**
    * Returns null only while no list is set. An index out of range still throws.
    */
   public NewsItem2 getNewsItem(int index) {
      if ( items == null ) {
         return null;
      }
      return (NewsItem2)items.get(index);
   }

   @Override
   public int getCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public Object getItem(int index) {
      return getNewsItem(index);
   }
   
   @Override
   public long getItemId(int id) {
      return id;
   }
  
   @Override
   public View getView(int position, View view, ViewGroup viewGroup) {
       LinearLayout layout;
       if (view == null) {
         layout = (LinearLayout) NewsGroup.inflate(newsGroup.getContext(), newsGroup.itemLayoutId, null);
      } else {
         layout = (LinearLayout) view;
      }
      // Unlike getNewsItem, there is no null check here. A ListView only asks for positions below
      // getCount, which is 0 while items is null.
      NewsItem2 newsItem = (NewsItem2) items.get(position);
      TextView tView = (TextView) layout.findViewById(R.id.view_newsgroup_item_title);
      tView.setText(newsItem.getSource());
      TextView sView = (TextView) layout.findViewById(R.id.view_newsgroup_item_digest);
      sView.setText(newsItem.getImageUrl());
      TextView checkView = (TextView) layout.findViewById(R.id.hasread);
      TextView udateView = (TextView)layout.findViewById(R.id.updatetime1);
      NewsGroup.showUpdatime(udateView,newsItem);
      // isVisible true calls setHasReadViewInVisable on the marker, false calls
      // setHasNoReadViewViesable.
      if (newsItem.isVisible()){
    	  newsGroup.setHasReadViewInVisable(checkView);
      }else{
    	  newsGroup.setHasNoReadViewViesable(checkView);
      }
      return layout;
   }

   final NewsGroup newsGroup;


}
