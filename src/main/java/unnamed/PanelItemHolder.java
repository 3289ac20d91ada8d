package unnamed;

import android.view.View;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

/**
 * Per-row holder with position, view and helper object, tied to the owning table.
 */
public class PanelItemHolder {
   public KeyboardHelper config;
   public int position;
   public View view;
   final hbJJjjsh owner;

   private PanelItemHolder(hbJJjjsh table) {
      owner = table;
   }

   // The extra argument is unused; it only makes this constructor reachable from outside.
   public PanelItemHolder(hbJJjjsh table, PanelItemHolder config) {
      this(table);
   }
}
