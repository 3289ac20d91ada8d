/*
 * List model defaults for an hbJJjjsh table: control id 4444, plus the column ids and titles read
 * from the owner once, at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.hbJJjjsh;

public class PanelDefaults extends BaseListModel {
   final hbJJjjsh owner;

   public PanelDefaults(hbJJjjsh table) {
      owner = table;
      this.ctrlId = 4444;
      this.columnIds = hbJJjjsh.getColumnIds(owner);
      this.columnNames = hbJJjjsh.getColumnTitles(owner);
   }
}
