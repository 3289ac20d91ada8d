/*
 * List model for RzrqYzzzTransferRecord. At construction it takes its column ids from
 * getColumnTypes and its column names from getTitles, and leaves rows at the base class value.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.RzrqYzzzTransferRecord;

public class TransferTableModel extends BaseListModel {

    final RzrqYzzzTransferRecord owner;

    public TransferTableModel(RzrqYzzzTransferRecord rzqyzzztransferrecord) {
        owner = rzqyzzztransferrecord;
        columnIds = RzrqYzzzTransferRecord.getColumnTypes(rzqyzzztransferrecord);
        columnNames = RzrqYzzzTransferRecord.getTitles(rzqyzzztransferrecord);
    }
}
