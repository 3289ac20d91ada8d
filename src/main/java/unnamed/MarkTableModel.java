/*
 * List model for the mark table that sets control id 4445 and takes its column ids and names from
 * the mark screen when it is built.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqFinancingMark;

public class MarkTableModel extends BaseListModel {
    final RzrqFinancingMark mark;

    public MarkTableModel(RzrqFinancingMark mark) {
        this.mark = mark;
        this.ctrlId = 4445;
        this.columnIds = RzrqFinancingMark.getSortedIndexes(mark);
        this.columnNames = RzrqFinancingMark.getColumnNames(mark);
    }
}
