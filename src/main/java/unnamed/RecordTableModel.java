/*
 * List model for RzrqWeituoRecord that starts with zero rows. It takes its column ids from
 * getColumnWidths and its column names from the owner when it is constructed.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqWeituoRecord;

public class RecordTableModel extends BaseListModel {

    final RzrqWeituoRecord owner;

    public RecordTableModel(RzrqWeituoRecord rzqwtqrecord) {
        owner = rzqwtqrecord;
        rows = 0;
        columnIds = RzrqWeituoRecord.getColumnWidths(rzqwtqrecord);
        columnNames = RzrqWeituoRecord.getColumnNames(rzqwtqrecord);
    }
}
