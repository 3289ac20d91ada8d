/*
 * List model for a PledgePage that starts with zero rows and takes its column indexes and names
 * from the page once, at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.PledgePage;

public class PledgeListModel extends BaseListModel {
   final PledgePage owner;

   public PledgeListModel(PledgePage holder) {
      this.owner = holder;
      this.rows = 0;
      int[] indexes = PledgePage.getColumnIndexes(holder);
      this.columnIds = indexes;
      String[] names = PledgePage.getColumnNames(this.owner);
      this.columnNames = names;
   }
}
