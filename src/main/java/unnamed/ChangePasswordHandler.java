/*
 * Maps message codes to actions on a RzrqChangePassword page: 1 shows the result held in an
 * ErrorResponse payload, 2 empties the old, new and confirm password inputs, and 3 to 6 each show
 * a notice dialog asking for the old password, the new password or its repetition, or saying the
 * two new entries differ. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.RzrqChangePassword;

/**
 * Handles the response packet and the input prompts.
 */
public class ChangePasswordHandler extends Handler {

    final RzrqChangePassword page;

    private ChangePasswordHandler(RzrqChangePassword page) {
        this.page = page;
    }

    public ChangePasswordHandler(RzrqChangePassword page, ChangePasswordHandler unused) {
        this(page);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // Case 1 casts without checking, so the payload must be an ErrorResponse.
                RzrqChangePassword.displayResult(page, (ErrorResponse) message.obj);
                break;

            // ChangePasswordDismissListener sends code 2, so all three fields clear whenever its
            // dialog is dismissed.
            case 2:
                RzrqChangePassword.getPasswordInput(page).setText("");
                RzrqChangePassword.getNewPasswordInput(page).setText("");
                RzrqChangePassword.getConfirmInput(page).setText("");
                break;

            case 3:
                RzrqChangePassword.showMessage(page, "提示：", "请输入原密码！");
                break;

            case 4:
                RzrqChangePassword.showMessage(page, "提示：", "请输入新密码！");
                break;

            case 5:
                RzrqChangePassword.showMessage(page, "提示：", "请再次输入新密码！");
                break;

            case 6:
                RzrqChangePassword.showMessage(page, "提示：", "新密码输入不一致！");
                break;
        }
    }
}
