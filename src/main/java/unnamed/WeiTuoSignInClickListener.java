/*
 * Click handler for the neutral OK button of the sign-in notice dialog built by
 * SystemDialogFactory. It wraps a flagged ValueMessage in an android.os.Message and posts it
 * through the factory's handler, sending nothing when that handler is null.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Sends what=8 with a ValueMessage carrying (0, 2012) and the flag set.
 */
class WeiTuoSignInClickListener implements DialogInterface.OnClickListener {

    final SystemDialogFactory owner;

    WeiTuoSignInClickListener(SystemDialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValueMessage ss = new ValueMessage(0, 2012);
        ss.setFlag(true);
        Message msg = new Message();
        msg.obj = ss;
        msg.what = 8;
        if (null != owner.handler) {
            owner.handler.sendMessage(msg);
        }

    }

}
