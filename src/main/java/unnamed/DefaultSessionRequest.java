/*
 * Sets up a BaseListModel with the fixed ctrlId 4444, using the owner's model content as column
 * ids and its model extra as column names.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class DefaultSessionRequest extends BaseListModel {
    final KFSJJKeShenGouJJ owner;

    public DefaultSessionRequest(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
        this.ctrlId = 4444;
        this.columnIds = KFSJJKeShenGouJJ.getModelContent(owner);
        this.columnNames = KFSJJKeShenGouJJ.getModelExtra(owner);
    }
}
