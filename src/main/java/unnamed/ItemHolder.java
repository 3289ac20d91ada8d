package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsg;

/**
 * Per-row holder with the row's position, view and helper object, tied to the owning page.
 */
public class ItemHolder {
   public KeyboardHelper config;
   public int position;
   public View view;
   final hbJJjjsg owner;

   private ItemHolder(hbJJjjsg page) {
      owner = page;
   }

   // The extra argument is unused; it only makes this constructor reachable from outside.
   public ItemHolder(hbJJjjsg page, ItemHolder holder) {
      this(page);
   }
}
