/*
 * Turns the numbered messages posted by ConnectionManager and TimeoutTask2 into dialog changes. It
 * runs on the Looper of the thread that created the manager and writes the manager's dialog fields
 * directly. Codes 1 and 2 dismiss the message and retry dialogs, 3 shows the retry alert, 4 a
 * LoadingDialog with the text in obj, 5 cancels the timeout and progress dialog, 6 replaces the
 * progress dialog and starts the timeout, 7 shows the timeout alert and 8 closes it. Each dialog
 * is attached to the manager's set activity, or to AppGateway's current one when none is set, and
 * unknown codes are only logged.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

class MessageHandler extends Handler {
	final ConnectionManager manager;

    MessageHandler(ConnectionManager connectionmanager)
    {
        super();
    	manager = connectionmanager;
    }

    @Override
    public void handleMessage(Message message)
    {
        Activity activity;
        super.handleMessage(message);
        Logger2.log(manager.getLogTag(),"------>handleMessage what:" + message.what);
        switch(message.what)
        {
        case 1: // '\001'
            manager.dismissMessageDialog();
            return;

        case 2: // '\002'
            manager.dismissRetryDialog();
            return;

        case 3: // '\003'
            if(manager.activity != null)
                activity = manager.activity;
            else
                activity = AppGateway.getCurrentActivity();
            // The activity may be null here if no activity is registered or current; the exception
            // guard around show does not cover builder construction, so no dialog is shown then.
            if(activity == null)
                return;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("\u8fde\u63a5\u5931\u8d25");
            builder.setMessage("\u65e0\u6cd5\u8fde\u63a5\uff0c\u6240\u6709\u670d\u52a1\u5668\u5730\u5740\u5df2\u7ecf\u5168\u90e8\u5c1d\u8bd5\u5b8c\u3002");
            // The positive button resets the connection through RetryClickListener; the negative
            // button has no listener and just closes the dialog.
            builder.setPositiveButton("\u91cd\u8bd5", new RetryClickListener(this));
            builder.setNegativeButton("\u53d6\u6d88", null);
            try
            {
                manager.retryDialog = builder.show();;
            }
            catch(Exception exception) { }
            return;

        case 4: // '\004'
            // The old messageDialog reference is replaced here without cancelling; onStatusChanged
            // queues message 1 ahead of each new 4, so the previous dialog has already been
            // dismissed.
            String message2 = (String)message.obj;
            if(manager.activity != null)
                activity = manager.activity;
            else
                activity = AppGateway.getCurrentActivity();
            manager.messageDialog = new LoadingDialog(activity);
            manager.messageDialog.setMessage(message2);
            try
            {
                manager.messageDialog.show();
            }
            catch(Exception exception1) { }
            return;

        // Posted by onFrameAck when all frames arrive and by TimeoutTask2 just before message 7,
        // so the progress dialog is gone before a timeout alert appears.
        case 5: // '\005'
            manager.stopTimeout();
            if(manager.progressDialog != null)
            {
                try
                {
                    manager.progressDialog.cancel();
                }
                catch(Exception exception3) { }
                manager.progressDialog = null;
            }
            return;

        case 6: // '\006'
            // The existing timeout and progress dialog are cleared first, so at most one of each
            // is live for the newest request. The timeout starts only when an activity is found,
            // and starts even if show throws.
            manager.stopTimeout();
            if(manager.progressDialog != null)
            {
                try
                {
                    manager.progressDialog.cancel();
                }
                catch(Exception exception4) { }
                manager.progressDialog = null;
            }
            if(manager.activity != null)
                activity = manager.activity;
            else
                activity = AppGateway.getCurrentActivity();
            if(activity != null)
            {
                manager.progressDialog = new ProgressDialog(activity);
                manager.progressDialog.setMessage(activity.getResources().getString(R.string.waiting_dialog_notice));
                try
                {
                    manager.progressDialog.show();
                }
                catch(Exception exception5) { }
                manager.startTimeout();
            }
            return;

        case 7: // '\007'
            // A previous timeout alert is cancelled first so repeated timeouts do not stack
            // alerts; its positive button resets the connection through ReconnectClickListener2.
            if(manager.timeoutDialog != null)
            {
                try
                {
                    manager.timeoutDialog.cancel();
                }
                catch(Exception exception6) { }
                manager.timeoutDialog = null;
            }
            if(manager.activity != null)
                activity = manager.activity;
            else
                activity = AppGateway.getCurrentActivity();
            if(activity != null)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setTitle("\u8bf7\u6c42\u8d85\u65f6");
                builder1.setMessage(activity.getResources().getString(R.string.network_time_out_retry_message));
                builder1.setPositiveButton("\u91cd\u65b0\u8054\u7f51", new ReconnectClickListener2(this));
                builder1.setNegativeButton("\u53d6\u6d88", null);
                try
                {
                    manager.timeoutDialog = builder1.show();;
                }
                catch(Exception exception7) { }
            }
            return;

        case 8: // '\b'
            // Posted by onFrameAck when a request completes, closing a timeout alert that may
            // still be open.
            if(manager.timeoutDialog != null)
            {
                try
                {
                    manager.timeoutDialog.cancel();
                }
                catch(Exception exception2) { }
                manager.timeoutDialog = null;
            }
            return;
        }
    }

}
