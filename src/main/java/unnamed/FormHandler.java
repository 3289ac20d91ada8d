package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.duliweituo.android.weituo.component.KFSJJjjrg;

/**
 * Runs the subscription page's view work on the UI thread: control update, login notice, clear.
 */
public class FormHandler extends Handler {

	final KFSJJjjrg owner;

	/**
	 * Made with no Looper, so messages run on the thread that creates the handler, which must have
	 * one.
	 */
	public FormHandler(KFSJJjjrg owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case KFSJJjjrg.UPDATE_CTRL_DATA:
			// Any other object sent under this code is ignored.
			if (msg.obj instanceof PacketDetail) {
				KFSJJjjrg.handleResponse(owner, (PacketDetail) msg.obj);
			}
			break;
		case KFSJJjjrg.HANDLER_LOGIN_FIRST:
			FloatingToast.makeText(owner.getContext(), owner.getContext().getResources().getString(StringRes.noticeText), 4000, 1).show();
			break;
		// Empties both inputs and all five labels; each view must exist by the time this runs.
		case KFSJJjjrg.CLEAR_DATA:
			KFSJJjjrg.getCodeEdit(owner).setText("");
			KFSJJjjrg.getAmountEdit(owner).setText("");
			KFSJJjjrg.getAvailableLabel(owner).setText("");
			KFSJJjjrg.getPriceLabel(owner).setText("");
			KFSJJjjrg.getNameLabel(owner).setText("");
			KFSJJjjrg.getLimitLabel(owner).setText("");
			KFSJJjjrg.getTipLabel(owner).setText("");
			break;
		default:
			break;
		}
	}
}
