/*
 * A list model whose column ids and titles are taken from the owner at construction, with its
 * start row set to 0.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJlscj;

public class ListDataModel extends BaseListModel {
  final KFSJJlscj owner;

  public ListDataModel(KFSJJlscj owner) {
    this.owner = owner;
    this.startRow = 0;
    this.columnIds = KFSJJlscj.getColumnIds(owner);
    this.titles = KFSJJlscj.getTitles(owner);
  }
}
