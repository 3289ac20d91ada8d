/*
 * Main-thread message handler for the Hexin activity, where each message code selects one UI
 * action: a toast, a tip dialog, a progress dialog, an orientation or content-view change,
 * forwarding a frame to the main controller, or shutting down. Depending on the code, the payload
 * arrives in msg.obj (a Bundle, ValueMessage, listener, view or SessionInfo) or in msg.getData(),
 * so senders must use the layout each case expects. The progress dialog is the only state kept
 * here: code 13 shows it, 14 dismisses it and 15 cancels it. Once the activity is marked as
 * exiting, every message is dropped.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.Hexin;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class HexinHandler extends Handler {
    final Hexin hexin;
    public ProgressDialog progressDialog = null;

    public HexinHandler(Hexin hexin) {
        this.hexin = hexin;
    }


    public void handleMessage(Message msg) {
        // This check comes first so that no toast or dialog is built against an activity that code
        // 7 has already started finishing.
        if (Hexin.isAppExiting(hexin)) {
            Log.e("EQHexin", "handleMessage() AppOnExit");
            return;
        }
        Bundle msgObj;
        ValueMessage reqPkg;
        String toastBody;
        boolean bToastInCenter;
        int toastLen;
        String picDialogTitleBody;
        String tipDialogTitle;
        String tipDialogBody;
        Toast toaster;
        String progressDialigTitle;
        switch (msg.what) {
            // Codes 2 and 9 both show a toast from a Bundle in msg.obj. toastLengthShort true maps
            // to duration 0 (Toast.LENGTH_SHORT), and otherwise the duration is 1 (LENGTH_LONG).
            case 2:
            case 9:
                msgObj = (Bundle) msg.obj;
                toastBody = msgObj.getString("toastBody");
                bToastInCenter = msgObj.getBoolean("toastInCenter", false);
                toastLen = msgObj.getBoolean("toastLengthShort", false) ? 0 : 1;

                try {
                    toaster = Toast.makeText(hexin, toastBody, toastLen);
                    if (bToastInCenter)
                        toaster.setGravity(17, 0, 0);
                    toaster.show();
                } catch (NullPointerException e) {
                    Log.e("Hexin.handleMessage", "NullPointerException: " + e.getMessage());
                }
                break;
            // Dismiss (14) and cancel (15) differ in that cancel also runs the cancel listener set
            // by code 13. Both do nothing when no dialog is showing.
            case 14:
                if (this.progressDialog != null &&
                        this.progressDialog.isShowing())
                    this.progressDialog.dismiss();
                break;
            case 15:
                if (this.progressDialog != null &&
                        this.progressDialog.isShowing())
                    this.progressDialog.cancel();
                break;
            // The exiting flag is set before finishing so that later messages are ignored. The
            // remote callback is pinged on the way out, and a RemoteException from it does not
            // stop the finish.
            case 7:
                Hexin.setAppExiting(hexin, true);
                if (AppGateway.getCallback()  != null) {
                    try {
                        AppGateway.getCallback().isAvailable();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                hexin.finish();
                break;
            case 8:
                // msg.obj must be a ValueMessage here; it is handed to the shared main controller
                // on this thread.
                reqPkg = (ValueMessage) msg.obj;
                Log.e("Hexin", "Frame Id = " + reqPkg.getFrameId());
                Hexin.mainController.handleFrame(reqPkg);
                break;
            case 10:
                msgObj = (Bundle) msg.obj;
                tipDialogTitle = msgObj.getString("tipDialogTitle");
                tipDialogBody = msgObj.getString("tipDialogBody");
                AlertDialog.Builder tipDialog = new AlertDialog.Builder(hexin);
                // A missing title falls back to the notice string. The OK button has no listener,
                // so it only closes the dialog.
                tipDialog.setTitle(tipDialogTitle == null ? hexin.getResources().getString(R.string.notice) : tipDialogTitle);
                tipDialog.setMessage(tipDialogBody);
                tipDialog.setPositiveButton(R.string.button_ok, null);
                // The dialog is stored on Hexin before it is shown, so Hexin keeps a reference to
                // the one currently open.
                Hexin.setDialog(hexin, tipDialog.create());
                Hexin.getDialog(hexin).show();
                break;
            case 11:
                // The orientation comes from the data Bundle, not msg.obj. A missing key yields 0,
                // which is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
                int requestedOrientation = msg.getData().getInt("screenOrientation");
                hexin.setRequestedOrientation(requestedOrientation);
                break;
            case 13:
                DialogInterface.OnCancelListener dialogListener = null;
                // A new indeterminate, cancelable progress dialog is created only when none is
                // showing. Its title and body come from the data Bundle, and msg.obj may carry a
                // cancel listener.
                if ((this.progressDialog == null) ||
                        (!this.progressDialog.isShowing())) {
                    dialogListener = (DialogInterface.OnCancelListener) msg.obj;
                    Bundle picMsgBody = msg.getData();
                    picMsgBody = msg.getData();
                    picDialogTitleBody = picMsgBody.getString("progressDialigBody");
                    progressDialigTitle = picMsgBody.getString("progressDialigTitle");
                    this.progressDialog = ProgressDialog.show(hexin, progressDialigTitle, picDialogTitleBody, true, true);
                }
                // When a dialog is already showing, dialogListener stays null. The open dialog
                // then keeps its earlier cancel listener, and this request changes nothing.
                if (dialogListener != null) {
                    this.progressDialog.setOnCancelListener(dialogListener);
                }
                break;

            case 16:
                // msg.obj must be a ViewGroup, and it replaces the activity's whole content view.
                ViewGroup view = (ViewGroup) msg.obj;
                hexin.setContentView(view);
                break;
            case 21:
                Hexin.setDialogData(hexin, new SessionInfo());
                Hexin.setDialogData(hexin, (SessionInfo) msg.obj);


                // msg.obj must be a SessionInfo, and its status doubles as the dialog id passed to
                // showDialog.
                hexin.showDialog(Hexin.getDialogData(hexin).getStatus());
                break;

            case 23:
                // Sent after authentication succeeds; the activity then checks whether a login
                // notice should be shown.
                Log.e("Hexin", "CEQConstants.HANDLER_AUTH_SUCCESS notifyAuthSuccess");
                hexin.checkLoginNotice();
                break;
            case 24:
                hexin.showAlert(hexin.getResources().getString(R.string.notice), hexin.getResources().getString(R.string.login_notice));
                break;
            // Unknown codes are ignored.
            default:
                break;
        }

    }
}
