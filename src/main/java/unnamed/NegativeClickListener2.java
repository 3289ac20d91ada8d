/*
 * Dialog button listener that turns push back on for the owning MainHandler's activity, whichever
 * button index it reports.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.duliweituo.plat.android.Hexin;

class NegativeClickListener2 implements DialogInterface.OnClickListener {
    
    NegativeClickListener2( MainHandler owner ) {
        super();
        
        this.owner = owner;
    }
    
    final MainHandler owner;
    public void onClick(DialogInterface dialog, int which) {
        Hexin.setPushEnabled( this.owner.hexin, true );
    }

  }
