/*
 * Runnable that adds the captured items to the news group's adapter, then calls
 * notifyDataSetChanged. A null list adds nothing but still triggers the refresh.
 */
package unnamed;

import com.evtanix.ui.component.NewsGroup;

import java.util.List;

public class NewsGroupAppendTask implements Runnable {

   public NewsGroupAppendTask (NewsGroup newsGroup, List items) {
      this.newsGroup = newsGroup;
      this.items = items;
   }

   @Override
   public void run() {
      newsGroup.adapter.addItems(items);
      newsGroup.adapter.notifyDataSetChanged();
   }

   final NewsGroup newsGroup;
   private final List items;
}
