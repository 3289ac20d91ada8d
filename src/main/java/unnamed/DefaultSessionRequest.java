package unnamed;

import com.evtanix.duliweituo.android.weituo.component.KFSJJKeShenGouJJ;

public class DefaultSessionRequest extends BaseListModel {
    final KFSJJKeShenGouJJ owner;

    public DefaultSessionRequest(KFSJJKeShenGouJJ owner) {
        this.owner = owner;
        // The fixed id 4444 identifies this model; its content and extra are read from the owner
        // once, at construction.
        this.id = 4444;
        this.content = KFSJJKeShenGouJJ.getModelContent(owner);
        this.extra = KFSJJKeShenGouJJ.getModelExtra(owner);
    }
}
