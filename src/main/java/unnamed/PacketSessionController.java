/*
 * Sits between the communication manager and the UI. It parses incoming frames, decides whether
 * each frame answers the request being waited for, and drives the wait, timeout and retry dialogs
 * by posting codes to its ControllerHandler. Session and timeout callbacks record the session id
 * and wait length, then post 6 to start waiting. A matching frame or a disconnect posts 5 and 8 to
 * stop the wait, while TimeoutTask on the shared Timer posts 5 and 7 when it runs out. The
 * constructor publishes the newest instance through getInstance until destroy clears it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.evtanix.duliweituo.middleware.session.CommunicationManager;

import java.util.Iterator;
import java.util.Timer;

public class PacketSessionController
  implements SessionStateListener, StatusListener
{
  /**
   * Holds the last constructed controller; destroy sets it back to null.
   */
  private static PacketSessionController instance;
  /**
   * Preferred host for dialogs; when it is null, the handler falls back to RequestSender's
   * activity.
   */
  Activity activity;

  Context context;
  CommunicationManager manager;
  /**
   * Frames are parsed only while this is 1, the value the constructor sets.
   */
  protected int parsingEnabled;
  protected int connectState;
  /**
   * Holds the last status passed to setState or handleStateError. The value -1 means none yet, so
   * any first status other than -1 is acted on.
   */
  int currentState;
  /**
   * retryDialog offers reconnect after a timeout, messageDialog shows the text from code 4, and
   * timeoutDialog is the spinner shown while waiting.
   */
  AlertDialog retryDialog;
  RotatingLoadingDialog messageDialog;
  RotatingLoadingDialog timeoutDialog;
  private FloatingToast toast;
  /**
   * Id of the session whose reply ends the current wait; disconnect sets it to -1.
   */
  private int sessionId;
  /**
   * Wait length used by scheduleTimeout: 8000 ms for mode 1 sessions, otherwise 20000 ms.
   */
  private int timeoutMillis;
  private Timer timer;
  private TimeoutTask timeoutTask;
  private AlertDialog alertDialog;
  /**
   * Built in a field initializer, so it binds to the looper of the thread that runs the
   * constructor.
   */
  Handler handler = new ControllerHandler(this);

  public PacketSessionController(Context context, CommunicationManager manager)
  {
    instance = this;
    this.connectState = 0;
    this.currentState = -1;
    this.context = context;
    this.parsingEnabled = 1;
    this.manager = manager;
    this.timer = new Timer();
  }

  /**
   * Only a type-1 ResponseMessage with null data reaches the manager, as an empty response. Other
   * replies, and null, are ignored.
   */
  private void dispatchResponse(PacketInfo response)
  {
    if (response instanceof ResponseMessage)
    {
      ResponseMessage message = (ResponseMessage)response;
      switch (message.getType())
      {
      case 1:
        if (message.getData() == null)
          this.manager.handleEmptyResponse();
        break;
      default:
        break;
      }
    }
  }

  private void showToast(String text, int duration, int style)
  {
    this.toast = FloatingToast.makeText(this.context, text, duration, style);
    this.toast.show();
  }

  /**
   * Ids -1, 2147483647 and -4 always match the channel. An unmatched id is still accepted when
   * code is 2054; otherwise the manager's isExpectedPackage decides. Example: the channel expects
   * 5 and the frame has id 7. With code 2054 the frame is accepted, and with code 100 the result
   * is isExpectedPackage(7, channel).
   */
  private boolean isFrameAcceptable(int packageId, int code, int channel)
  {
    boolean accepted = true;
    boolean matched;
    if ((this.manager.getPackageId(channel) != packageId) && (packageId != -1) && (packageId != 2147483647) && (packageId != -4))
      matched = false;
    else
      matched = true;
    if ((matched) || (!isSpecialCode(code)))
      accepted = matched;
    if (!accepted)
      accepted = this.manager.isExpectedPackage(packageId, channel);
    return accepted;
  }

  private boolean isSpecialCode(int code)
  {
    return code == 2054;
  }

  /**
   * Ends the wait when a frame answers what the channel is waiting for. For request type 524288,
   * the id may match a pending id or the channel's id, and a match is also removed from the
   * pending set. Failing that, only the session id ends the wait, and only if the manager still
   * expects it on channel 0. For other request types, only the channel's package id counts.
   */
  private void handlePackageEvent(int packageId, int channel)
  {
    if (this.manager.getRequestType(channel) == 524288)
    {
      Iterator iterator = this.manager.getPendingPackageIds().iterator();
      boolean found;
      while (true)
      {
        if (!iterator.hasNext())
        {
          found = false;
          break;
        }
        if (((Integer)iterator.next()).intValue() == packageId)
        {
          found = true;
          break;
        }
      }
      if (!found)
        found = packageId == this.manager.getPackageId(channel);
      if (found)
      {
        resetConnection();
        // Boxing selects remove(Object), so the id value itself is removed rather than an element
        // at that position.
        this.manager.getPendingPackageIds().remove(Integer.valueOf(packageId));
        return;
      }
      if ((packageId == this.sessionId) && (this.manager.isExpectedPackage(packageId, 0)))
        resetConnection();
      return;
    }
    if (this.manager.getRequestType(channel) != 524288)
    {
      boolean matched = this.manager.getPackageId(channel) == packageId;
      Logger2.print("pageckage_Msg", "communicationManager.getPackageId() = " + this.manager.getPackageId(channel) + "packageId = " + packageId);
      if (matched)
        resetConnection();
    }
  }

  public static PacketSessionController getInstance()
  {
    return instance;
  }

  /**
   * Cancels the timeout task here, then lets the handler close the spinner (5) and the retry
   * dialog (8).
   */
  private void resetConnection()
  {
    cancelTimeout();
    this.handler.obtainMessage(5).sendToTarget();
    this.handler.obtainMessage(8).sendToTarget();
  }

  final void cancelMessageDialog()
  {
    if (this.messageDialog != null)
    {
      try
      {
        this.messageDialog.cancel();
      }
      catch (Exception e)
      {
      }
      this.messageDialog = null;
    }
  }

  final void cancelAlertDialog()
  {
    if (this.alertDialog != null)
    {
      try
      {
        this.alertDialog.cancel();
      }
      catch (Exception e)
      {
      }
      this.alertDialog = null;
    }
  }

  /**
   * This overwrites timeoutTask without cancelling it, so callers cancel the previous task first,
   * as code 6 does.
   */
  final void scheduleTimeout()
  {
    if (this.timer != null)
    {
      this.timeoutTask = new TimeoutTask(this);
      this.timer.schedule(this.timeoutTask, this.timeoutMillis);
    }
  }

  /**
   * Does nothing once destroy has cleared the timer. A cancelled TimerTask cannot be rescheduled,
   * which is why scheduleTimeout builds a new one each time.
   */
  final void cancelTimeout()
  {
    if ((this.timer != null) && (this.timeoutTask != null))
    {
      this.timeoutTask.cancel();
      this.timeoutTask = null;
    }
  }

  /**
   * Returns the parsed reply. It returns null for bad bounds, disabled parsing, an unreadable
   * header, a session-control frame, a short frame or a rejected frame.
   */
  public PacketInfo parsePacket(byte[] data, int offset, int length, int channel)
  {
    PacketInfo response = null;
    if (data != null)
    {
      int available = data.length - offset;
      // OR-ing keeps any sign bit, so this holds only when neither value is negative. Example: for
      // a 100-byte array with offset 10, length 90 passes and length 91 fails.
      if (((offset | length) >= 0) && (length <= available) && (this.parsingEnabled == 1))
      {
        PacketHeader header = PacketHeader.read(data, offset, length);
        if (header != null)
        {
          // Sequence 6 on channel 1 is a session reply. A non-empty body makes the manager reopen
          // session 1, and an empty body marks the session opened.
          if ((channel == 1) && (header.getSeqNo() == 6))
          {
            if (header.getBodyLen() != 0)
            {
              if (this.manager != null)
                this.manager.reopenSession(1);
            }
            else if (this.manager != null)
            {
              this.manager.setSessionOpened(true);
            }
          }
          else
          {
            if ((header.getSeqNo() == 150994944) && (header.getBodyLen() >= 0))
              header.getBodyLen();
            // Values 0x90 through 0x9F count as pushes, e.g. 0x93 & 0xF0 = 0x90 = 144.
            if ((header.getSeqNo() & 0xF0) == 144)
            {
              PacketTracker.getInstance().addPush(header.getMsgId());
              this.handler.obtainMessage(9).sendToTarget();
            }
            Logger2.print("headType", String.valueOf(header.getSeqNo()));
            // The frame is used only if the header size is at least 24 and header size plus flags
            // plus crc fits in length. The body is then read starting 24 bytes in.
            if ((header.getHeaderSize() >= 24) && (header.getHeaderSize() + header.getFlags() + header.getCrc() <= length))
            {
              Logger2.logComponent(SessionRegistry.getInstance().getTag(header.getMsgId()), header.getBodyLen(), header.getVersion(), 8, "FRAME_MINIHEAD_PARSE_FINISH");
              SessionRegistry.getInstance().release(header.getMsgId());
              PacketTracker.getInstance().complete(header.getMsgId());
              boolean acceptable = isFrameAcceptable(header.getMsgId(), header.getBodyLen(), channel);
              // Version 8888 frames bypass the package check and get 0xA ORed into their sequence
              // number before the body is processed.
              if (header.getVersion() == 8888)
                header.setSeqNo(header.getSeqNo() | 0xA);
              if ((acceptable) || (header.getVersion() == 8888))
              {
                response = ReceiveDataProcessor.processDataSegment(data, offset + 24, length - 24, header);
                if (response != null)
                  response.setPackageId(header.getMsgId());
                // Runs after the body is parsed, so only frames that got this far can end the
                // wait.
                handleFrame(header, channel);
                dispatchResponse(response);
              }
            }
          }
        }
      }
    }
    return response;
  }

  public void registerPacketListener()
  {
    this.manager.addStatusListener((StatusListener)this);
  }

  /**
   * Acts on a changed state, and always on states 1, 9 and 10. Each accepted state drops any
   * queued code 4 and posts 1 to close the message dialog. States 1 and 9 show the failure toast
   * only when the push manager has a context.
   */
  public void setState(int state)
  {
    if ((state != this.currentState) || (state == 9) || (state == 1) || (state == 10))
    {
      this.currentState = state;
      if (this.toast != null)
        this.toast.attachView();
      this.handler.removeMessages(4);
      this.handler.obtainMessage(1).sendToTarget();
      switch (state)
      {
      case 1:
        if (PushManager.getInstance().getContext() != null)
          showToast("连接失败,请检查您的网络", 2000, 3);
        break;
      case 9:
        if (PushManager.getInstance().getContext() != null)
          showToast("连接失败,请检查您的网络", 2000, 3);
        break;
      case 10:
        PushManager.getInstance().getContext();
        break;
      default:
        break;
      }
    }
  }

  /**
   * A count of zero or less only records the session id, while a positive count starts a 20000 ms
   * wait.
   */
  @Override
  public void onTimeoutStart(int sessionId, int count)
  {
    this.sessionId = sessionId;
    if (count > 0)
    {
      this.handler.obtainMessage(6).sendToTarget();
      this.timeoutMillis = 20000;
    }
  }

  public void setActivity(Activity activity)
  {
    this.activity = activity;
  }

  /**
   * Ids 2147483647 and -1 never end a wait. The lock on the controller makes concurrent calls
   * check and update the pending ids one at a time.
   */
  public synchronized void handleFrame(PacketHeader header, int channel)
  {
    if ((header.getMsgId() != 2147483647) && (header.getMsgId() != -1))
      handlePackageEvent(header.getMsgId(), channel);
  }

  /**
   * Resets currentState to -1 so the next status is handled even if it repeats the old one.
   */
  public void release()
  {
    this.manager.removeListener(this);
    this.activity = null;
    cancelMessageDialog();
    cancelAlertDialog();
    this.currentState = -1;
  }

  /**
   * Unlike setState, only state 1 shows a toast, with no context check and no dialog closing.
   * States 1 and 9 are handled even when repeated.
   */
  public void handleStateError(int state)
  {
    if ((state != this.currentState) || (state == 9) || (state == 1))
    {
      this.currentState = state;
      switch (state)
      {
      case 1:
        showToast("连接失败,请检查您的网络", 2000, 3);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Pending ids are kept only when the new session id is among them; otherwise the set is emptied.
   */
  @Override
  public void onSessionStart(int sessionId, int mode)
  {
    if (!this.manager.getPendingPackageIds().contains(sessionId))
      this.manager.getPendingPackageIds().clear();
    this.sessionId = sessionId;
    this.handler.obtainMessage(6).sendToTarget();
    this.timeoutMillis = mode == 1 ? 8000 : 20000;
  }

  public void registerStateListener()
  {
    this.manager.addSessionStateListener((SessionStateListener)this);
  }

  /**
   * Type 0 goes to setState, types 1 and 2 go to handleStateError, and other types are ignored.
   */
  @Override
  public void onStatusChanged(int type, int state)
  {
    if (type == 0)
      setState(state);
    else if (type == 1)
      handleStateError(state);
    else if (type == 2)
      handleStateError(state);
  }

  /**
   * Clearing sessionId stops later frames for that session from ending a wait. The wait itself is
   * stopped the same way resetConnection does it.
   */
  public void disconnect()
  {
    this.manager.closeSession();
    this.sessionId = -1;
    cancelTimeout();
    this.handler.obtainMessage(5).sendToTarget();
    this.handler.obtainMessage(8).sendToTarget();
  }

  /**
   * After this, getInstance returns null, and scheduleTimeout and cancelTimeout do nothing.
   */
  public void destroy()
  {
    this.manager.shutdown();
    instance = null;
    this.timer = null;
  }
}
