/*
 * Turns messages posted to the Hexin activity into UI work, chosen by the what code: floating
 * toasts, tab selection and setup, events for the tab controller, orientation and brightness
 * changes, tip, progress and push dialogs, and shutdown. Every message is dropped while
 * Hexin.isSwitching reports true, and case 7 sets that flag before tearing things down. The
 * progressDialog field carries state across messages: case 13 creates it, while cases 14 and 15
 * dismiss or cancel it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.evtanix.duliweituo.plat.android.Hexin;

import java.util.List;

public class MainHandler extends Handler {
    /**
     * The activity that every case reads from or acts on; set once in the constructor.
     */
    final Hexin hexin;

    /**
     * Kept after the dialog closes, so a non-null value alone does not mean a dialog is visible;
     * every use also checks isShowing.
     */
    public ProgressDialog progressDialog = null;

    public MainHandler(Hexin hexin) {
        super();
        this.hexin = hexin;
    }

    @Override
    public void handleMessage(Message msg) {

        if (Hexin.isSwitching(this.hexin)) {
            return;
        }
        switch (msg.what) {
            case 2:
            case 9:
                // Cases 2 and 9 share this path and read a Bundle from obj, not from getData.
                Bundle bundle = (Bundle) msg.obj;
                String toastBody = bundle.getString("toastBody");
                boolean toastInCenter = bundle.getBoolean("toastInCenter", false);
                boolean toastLengthShort = bundle.getBoolean("toastLengthShort", false);
                // A true toastLengthShort gives 2000 and a false or missing one gives 4000, passed
                // as the duration to FloatingToast.makeText.
                int duration = toastLengthShort ? 2000 : 4000;
                try {
                    FloatingToast toast = FloatingToast.makeText(Hexin.getInstance(), toastBody, duration, 0);
                    if (toastInCenter) {
                        toast.setGravity(Gravity.CENTER);
                    }
                    toast.show();
                } catch (NullPointerException e) {
                    // A NullPointerException while building or showing the toast is only printed,
                    // and the message is dropped.
                    e.printStackTrace();
                }
                break;
            case 3:
                Bundle b = msg.getData();
                int tabPageId = b.getInt("toTabIndex");
                // The index comes from the data bundle and is 0 when toTabIndex is missing; it is
                // both stored on the activity and selected.
                hexin.setCurrentTab(tabPageId);
                Hexin.selectTab(hexin, tabPageId);
                break;
            case 4:
                List localtabs_j = (List) msg.obj;
                Hexin.setupTabs(hexin, localtabs_j);
                break;
            case 7:
                // The flag is set first so the check at the top skips messages that arrive during
                // teardown. The controller is released only when present, then AppFrameHolder,
                // then the activity finishes.
                Hexin.setSwitching(hexin, true);
                if (Hexin.getMainController(hexin) != null) {
                    Hexin.getMainController(hexin).release();
                }
                AppFrameHolder.release();
                hexin.finish();
                break;
            case 8:
                ValueMessage value = (ValueMessage) msg.obj;
                // Goes through the static tabController, not through the hexin instance.
                Hexin.tabController.dispatchEvent(value);
                break;
            case 11:
                Bundle b_orientation = msg.getData();
                int orientation = b_orientation.getInt("screenOrientation");
                hexin.setRequestedOrientation(orientation);
                break;
            case 10:
                // A dialog is built only while the activity is not finishing.
                if (this.hexin != null && !this.hexin.isFinishing()) {
                    Bundle showData = (Bundle) msg.obj;
                    String showDlg_title = showData.getString("tipDialogTitle");
                    String showDlg_body = showData.getString("tipDialogBody");
                    // A null, empty or whitespace-only body shows nothing; a null title falls back
                    // to the defaultTipTitle string resource.
                    if (showDlg_body != null && !"".equals(showDlg_body.trim())) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.hexin);
                        builder.setTitle(showDlg_title == null ? this.hexin.getResources().getString(StringRes.defaultTipTitle) : showDlg_title);
                        builder.setMessage(showDlg_body);
                        // A null listener makes the button just close the dialog.
                        builder.setPositiveButton(StringRes.confirmButton, null);
                        AlertDialog alertDlg = builder.create();
                        alertDlg.show();
                    }
                }
                break;
            case 13:
                Bundle progressb = null;
                DialogInterface.OnCancelListener cancelListener = null;
                // Only one progress dialog shows at a time; a second request is dropped while the
                // first is visible.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                cancelListener = (DialogInterface.OnCancelListener) msg.obj;
                progressb = msg.getData();
                progressb = msg.getData();
                String progressDialigBody = progressb.getString("progressDialigBody");
                String progressDialigTitle = progressb.getString("progressDialigTitle");
                // Indeterminate and cancelable, so the user can cancel it, and the optional
                // listener taken from obj then runs.
                progressDialog = ProgressDialog.show(hexin, progressDialigTitle, progressDialigBody, true, true);
                if (cancelListener != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                }
                break;
            case 15:
                // cancel runs the OnCancelListener set in case 13, while dismiss in case 14 does
                // not.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                break;
            case 14:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            case 17:
                Bundle b_reset = msg.getData();
                int resetTabIndex = b_reset.getInt("resetTabIndex");
                // A missing resetTabIndex key resets tab 0.
                Hexin.tabController.resetTab(resetTabIndex);
                break;
            case 23:
                // Mode 0 is MODE_PRIVATE. A stored brighten of 255 gives 1.0 and 128 gives about
                // 0.502; -1 or a missing key leaves the window brightness alone.
                SharedPreferences sharedPreferences = hexin.getSharedPreferences("electric_setting.dat", 0);
                if (sharedPreferences != null) {
                    int screenbright = sharedPreferences.getInt("brighten", -1);
                    if (-1 != screenbright) {
                        WindowManager.LayoutParams lp = hexin.getWindow().getAttributes();
                        float lightValue = screenbright / 255.0f;
                        lp.screenBrightness = lightValue;
                        hexin.getWindow().setAttributes(lp);
                    }
                }
                break;
            case 25:
                Bundle pushBundle = (Bundle) msg.obj;
                String pushTitle = pushBundle.getString("pushDialogTitle");
                String pushInfo = pushBundle.getString("pushDialogBody");
                int pushId = pushBundle.getInt("push_db_id");
                // pushId travels to the positive button's listener. Any tip dialog still showing
                // is dismissed, and the new one is stored in its place, so the next push can close
                // it.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.hexin);
                builder.setTitle(pushTitle);
                builder.setMessage(pushInfo);
                builder.setNegativeButton(StringRes.pushNegativeButton, new NegativeClickListener2(this));
                builder.setPositiveButton(StringRes.pushPositiveButton, new PositiveClickListener(this,  pushId));
                if (Hexin.getTipDialog(this.hexin) != null && Hexin.getTipDialog(this.hexin).isShowing()) {
                    Hexin.getTipDialog(this.hexin).dismiss();
                }
                Hexin.setTipDialog(this.hexin, builder.create());
                Hexin.getTipDialog(this.hexin).show();
                break;
            case 26:
                // obj must hold an Integer, which is unboxed here.
                int messageId = (Integer) msg.obj;
                PushManager.getInstance().openMessage(messageId);
                break;
        }
    }

}
