package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.ui.component.WeiTuoConfirm;

public class ConfirmMessageHandler extends Handler {
	final WeiTuoConfirm confirm;

	public ConfirmMessageHandler(WeiTuoConfirm owner) {
		confirm = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// what 0 checks the type before showing a notice; what 2 casts directly and throws if obj
		// is not an ErrorResponse.
		switch (msg.what) {
		case 0 : {
			if(msg.obj instanceof ErrorResponse) {
				ErrorResponse message = (ErrorResponse)msg.obj;
				WeiTuoConfirm.showNoticeOf(confirm, message);
			}
			break;
		}
		case 2: {
			ErrorResponse message = (ErrorResponse)msg.obj;
			WeiTuoConfirm.showPromptOf(confirm, message);
			break;
		}
		}
	}
}
