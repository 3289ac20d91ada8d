/*
 * Dialog button listener that turns push off for the owner's activity, hides and reshows tab 0,
 * and opens the pushed message identified by dbId.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.plat.android.Hexin;

class PositiveClickListener implements DialogInterface.OnClickListener {
    
    final MainHandler owner;
    private final int dbId;

    PositiveClickListener(MainHandler owner, int dbId) {
        super();
        
        this.owner = owner;
        this.dbId = dbId;
    }

    public void onClick(DialogInterface dialog, int which) {
        Hexin.setPushEnabled(this.owner.hexin, false);
        Hexin.tabController.hideTab(0);
        Hexin.tabController.showTab(0);

        PushManager.getInstance().openMessage(this.dbId);
    }

}
