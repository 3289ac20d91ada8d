/*
 * Receives table data for a ColumnDragableTable. A message with what 100 carries a DataTable in
 * obj, which is applied to the table; all other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.ColumnDragableTable;

public class ColumnDragHandler extends Handler {
    final ColumnDragableTable table;

    public ColumnDragHandler(ColumnDragableTable table) {
        this.table = table;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                DataTable data = (DataTable) msg.obj;
                ColumnDragableTable.applyTableDataFor(this.table, data);
                return;
            default:
                return;
        }
    }
}
