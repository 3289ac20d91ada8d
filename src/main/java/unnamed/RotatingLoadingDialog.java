/*
 * Loading dialog with a spinning icon and a message line, placed 50 dp above the bottom of the
 * screen over a half-dimmed background. RotateRunnable drives the rotation through the dialog's
 * own Handler. onStart posts the first step, each step reposts itself, and onStop removes the
 * pending step so the loop ends with the dialog. Back key presses are reported to an optional
 * ReconnectListener in addition to the default handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class RotatingLoadingDialog extends Dialog {
    Handler handler;
    ImageView spinner;
    Runnable rotateRunnable;
    private View contentView;
    private ReconnectListener backListener;

    public RotatingLoadingDialog(Context context) {
        super(context, StyleRes.loading_dialog);
        // The default constructor binds to the constructing thread's looper, so the dialog must be
        // built on a thread that has one, normally the UI thread.
        handler = new Handler();
        rotateRunnable = new RotateRunnable(this);
        WindowManager.LayoutParams winParams = new WindowManager.LayoutParams();
        DisplayMetrics dmMet = new DisplayMetrics();
        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dmMet);
        winParams.gravity = Gravity.BOTTOM;
        // For example, at density 3.0 the 50 dp offset becomes 150 pixels.
        winParams.y = (int) (50 * dmMet.density);
        winParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        winParams.dimAmount = 0.5f;// 变暗程度
        winParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        winParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        dialogWindow.setAttributes(winParams);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
        contentView = inflater.inflate(LayoutRes.loading_dialog, null);

        // The spinner is the view with id icon. If the layout lacks it, spinner is null and no
        // rotation is ever scheduled.
        spinner = (ImageView) contentView.findViewById(ResourceId.icon);
        setContentView(contentView);
    }

    public void setBackListener(ReconnectListener back) {
        backListener = back;
    }

    public void setMessage(String message){
        TextView messageView = (TextView)contentView.findViewById(ResourceId.message);
        messageView.setText(message);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener runs in addition to, not instead of, Dialog's own back-key handling, which
        // still follows.
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener!=null){
            backListener.onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (spinner != null) {
            // The first step waits 80 ms, the same interval RotateRunnable uses between steps.
            handler.postDelayed(rotateRunnable, 80);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (spinner != null) {
            // Removing the pending step stops the self-reposting loop; a later onStart starts it
            // again.
            handler.removeCallbacks(rotateRunnable);
        }
    }

}
