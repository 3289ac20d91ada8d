/*
 * List model for a KFSJJlswt page that starts with zero rows and takes its column ids and names
 * from the owner at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlswt;

public class JlswtListModel extends BaseListModel {
   final KFSJJlswt owner;

   public JlswtListModel(KFSJJlswt holder) {
      this.owner = holder;
      this.rows = 0;
      this.columnIds = KFSJJlswt.getSortIndexes(holder);
      this.columnNames = KFSJJlswt.getColumnNames(holder);
   }
}
