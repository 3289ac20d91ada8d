/*
 * Runnable that adds the captured items to the group's adapter and calls notifyDataSetChanged. A
 * null list still causes a refresh.
 */
package unnamed;

import com.evtanix.ui.component.NewsGroup;

import java.util.List;

public class NewsGroupUpdateTask implements Runnable {

   public NewsGroupUpdateTask (NewsGroup newsGroup, List items) {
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
