/*
 * Performs every dialog, toast and preference change for PacketSessionController. The controller,
 * its timer task and its manager callbacks post numbered messages here instead of touching the UI
 * themselves. Each code picks one action: 1 and 2 close dialogs, 3 shows a failure toast, and 4
 * shows a cancellable loading dialog with the message text. 5 and 6 close or reopen the timeout
 * spinner and its timer, 7 and 8 open or close the retry dialog, and 9 flags an unseen push in
 * preferences. Each case catches its own exceptions, so one bad dialog call does not stop later
 * messages.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler
{
  final PacketSessionController controller;

  ControllerHandler(PacketSessionController controller)
  {
    this.controller = controller;
  }

  @Override
  public void handleMessage(Message message)
  {
    Activity activity = null;
    try
    {
      // The base Handler's handleMessage does nothing, and any exception from it is ignored so the
      // switch still runs.
      super.handleMessage(message);
    }
    catch (Exception e)
    {
    }
    switch (message.what)
    {
    case 1:
      try
      {
        this.controller.cancelMessageDialog();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    case 2:
      try
      {
        this.controller.cancelAlertDialog();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    case 3:
      // Duration 2000 and style 3 match the values the controller uses for its network-failure
      // toasts.
      FloatingToast.makeText(this.controller.context, "连接失败", 2000, 3).show();
      break;
    case 4:
      try
      {
        String text = (String)message.obj;
        // Prefers the activity set on the controller and falls back to the RequestSender
        // singleton's activity. With neither, the old dialog is still closed but no new one
        // appears.
        if (this.controller.activity != null)
          activity = this.controller.activity;
        else if (RequestSender.getInstance() != null)
          activity = RequestSender.getInstance().getActivity();
        this.controller.cancelMessageDialog();
        if (activity != null)
        {
          // Backing out of this dialog cancels the manager's current request through
          // ReconnectCallback.
          ReconnectCallback callback = new ReconnectCallback(this);
          this.controller.messageDialog = new RotatingLoadingDialog(activity);
          this.controller.messageDialog.setBackListener(callback);
          this.controller.messageDialog.setMessage(text);
          this.controller.messageDialog.show();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    case 5:
      try
      {
        // Cancels the pending timeout task as well as the spinner, so a wait that has already
        // ended cannot still fire message 7.
        this.controller.cancelTimeout();
        if (this.controller.timeoutDialog != null)
        {
          try
          {
            this.controller.timeoutDialog.cancel();
          }
          catch (Exception e)
          {
          }
          this.controller.timeoutDialog = null;
        }
      }
      catch (Exception e)
      {
      }
      break;
    case 6:
      try
      {
        // Replaces any existing spinner rather than stacking a second one, and restarts the timer
        // only when a dialog could be built.
        this.controller.cancelTimeout();
        if (this.controller.timeoutDialog != null)
        {
          try
          {
            this.controller.timeoutDialog.cancel();
          }
          catch (Exception e)
          {
          }
          this.controller.timeoutDialog = null;
        }
        Activity currentActivity;
        if (this.controller.activity != null)
          currentActivity = this.controller.activity;
        else
          currentActivity = RequestSender.getInstance().getActivity();
        if (currentActivity != null)
        {
          this.controller.timeoutDialog = new RotatingLoadingDialog(currentActivity);
          this.controller.timeoutDialog.setMessage(currentActivity.getResources().getString(StringRes.loading_message));
          try
          {
            this.controller.timeoutDialog.show();
          }
          catch (Exception e)
          {
          }
          // The wait length is the controller's timeoutMillis, which onSessionStart or
          // onTimeoutStart sets when they post code 6.
          this.controller.scheduleTimeout();
        }
      }
      catch (Exception e)
      {
      }
      break;
    case 7:
      try
      {
        // Code 7 comes from TimeoutTask after a wait expires. Any earlier retry dialog is closed
        // first so retry dialogs do not pile up.
        if (this.controller.retryDialog != null)
        {
          try
          {
            this.controller.retryDialog.cancel();
          }
          catch (Exception e)
          {
          }
          this.controller.retryDialog = null;
        }
        Activity currentActivity;
        if (this.controller.activity != null)
          currentActivity = this.controller.activity;
        else
          currentActivity = RequestSender.getInstance().getActivity();
        if (currentActivity != null)
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
          builder.setTitle("请求超时");
          builder.setMessage(currentActivity.getResources().getString(StringRes.timeout_message));
          // Choosing reconnect resets the controller state to 0 and connects with mode 7; the
          // cancel button only dismisses.
          builder.setPositiveButton("重新联网", new ReconnectClickListener(this));
          builder.setNegativeButton("取消", null);
          this.controller.retryDialog = builder.show();
        }
      }
      catch (Exception e)
      {
      }
      break;
    case 8:
      try
      {
        if (this.controller.retryDialog != null)
        {
          try
          {
            this.controller.retryDialog.cancel();
          }
          catch (Exception e)
          {
          }
          this.controller.retryDialog = null;
        }
      }
      catch (Exception e)
      {
      }
      break;
    case 9:
      // Flags an unread push only while the app is not in the foreground. The flag is keyed by the
      // user name, or by is_new_push when no UserInfo exists.
      if (!RequestSender.isForeground())
      {
        Activity currentActivity;
        if (this.controller.activity != null)
          currentActivity = this.controller.activity;
        else if (RequestSender.getInstance() != null)
          currentActivity = RequestSender.getInstance().getActivity();
        else
          currentActivity = null;
        if (currentActivity != null)
        {
          SharedPreferences preferences = currentActivity.getSharedPreferences("push_setting.dat", Activity.MODE_PRIVATE);
          if (preferences != null)
          {
            SharedPreferences.Editor editor = preferences.edit();
            UserInfo userInfo = RequestSender.getUserInfo();
            if (userInfo != null)
              editor.putBoolean(userInfo.getUserName(), true);
            else
              editor.putBoolean("is_new_push", true);
            // commit writes synchronously, so the flag is stored before this message finishes.
            editor.commit();
          }
        }
      }
      break;
    default:
      break;
    }
  }
}
