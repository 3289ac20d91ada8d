/*
 * List model subclass of BaseListModel that only keeps a reference to its owning XinSBChicangList.
 */
package unnamed;

import com.evtanix.duliweituo.android.weituo.component.XinSBChicangList;

public class ChicangListModel extends BaseListModel {
    final XinSBChicangList list;

    public ChicangListModel(XinSBChicangList list) {
        this.list = list;
    }
}
