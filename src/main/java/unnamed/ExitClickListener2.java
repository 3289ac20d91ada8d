/*
 * Handles the OK button of the exit confirmation dialog by posting a new Message with what 7 to
 * SystemDialogFactory's handler; sending it is all the click does.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

/**
 * 点击确定退出客户端
 */

class ExitClickListener2 implements DialogInterface.OnClickListener {

    final SystemDialogFactory owner;

    ExitClickListener2(SystemDialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 通知退出
        Message msg = new Message();
        msg.what = 7;
        owner.handler.sendMessage(msg);
    }

}
