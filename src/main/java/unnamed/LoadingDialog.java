/*
 * Progress dialog that rotates its spinner image while it is shown. onStart schedules
 * SpinnerRotateTask after 80 ms, and the task reschedules itself. onStop removes the pending task,
 * so the rotation stops with the dialog. Both steps are skipped while spinner is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

public class LoadingDialog extends Dialog {
	ImageView spinner;
    Handler handler = new Handler();
    Runnable rotateTask = new SpinnerRotateTask(this);

	public LoadingDialog(Context context) {
		super(context, R.style.HXProgressDialogStyle);
	}

	public void setMessage(String msg) {
	}

    @Override
    protected void onStart() {
        super.onStart();
        if (spinner != null) {
        	handler.postDelayed(rotateTask, 80);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (spinner != null) {
        	handler.removeCallbacks(rotateTask);
        }
    }
	
}
