/*
 * Caches a row's views on the row's tag so ItemListAdapter can skip findViewById; checkBox stays
 * null outside mode 1.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public class ItemViewHolder2 {
  CheckBox checkBox;
  TextView nameView;
  TextView valueView;

  ItemViewHolder2() {}
}
