/*
 * List model for a RePurChaseAllPage that starts with zero rows and takes its column types and
 * titles from the page at construction.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RePurChaseAllPage;

public class RePurchaseListModel extends BaseListModel {
   final RePurChaseAllPage owner;

   public RePurchaseListModel(RePurChaseAllPage holder) {
      this.owner = holder;
      this.rows = 0;
      this.columnIds = RePurChaseAllPage.getColumnTypes(holder);
      this.columnNames = RePurChaseAllPage.getTitles(this.owner);
   }
}
