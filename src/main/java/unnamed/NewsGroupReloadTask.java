/*
 * Runnable that adds the captured items to the group's adapter on top of what it already holds,
 * without clearing it, then notifies the adapter.
 */
package unnamed;

import com.evtanix.ui.component.NewsGroup;

import java.util.List;

public class NewsGroupReloadTask implements Runnable {

   public NewsGroupReloadTask (NewsGroup newsGroup, List items) {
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
