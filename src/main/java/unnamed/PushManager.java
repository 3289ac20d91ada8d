/*
 * Receives pushed messages from a network channel, filters them by daily limits, stores them in
 * the push_message table and either posts a system notification or hands them to the running app.
 * Incoming packets enter through receive, which passes the first packet to handleMessage; that
 * method counts today's stored rows, answers the server with an ack or a read receipt, upserts the
 * row by push id and then chooses how to display it. The shared singleton holds the database
 * handle, the two contexts, the properties used as limits and a timer for the heartbeat.
 * openMessage later reloads a stored row by its _id and posts an in-app navigation message for it,
 * marking the row read.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.evtanix.duliweituo.plat.android.Hexin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class PushManager
  implements PacketReceiver
{
  /**
   * Vibration pattern for notifications: wait 1000 ms, then vibrate 1000 ms.
   */
  private static final long[] vibratePattern = { 1000L, 1000L };

  private boolean enabled;
  private boolean heartbeatStarted;
  private int todayCount;
  private int todayLowCount;
  private Properties config;
  /**
   * Number of whole days kept before today when refreshDayWindow prunes old rows.
   */
  private int keepDays = 1;
  private Timer timer = new Timer();
  private TimerTask heartbeatTask;
  private SQLiteDatabase database;
  private Context appContext;
  private Context pushContext;

  /**
   * Raw list of PushListener objects told about each new message whose openType is 0.
   */
  List listeners = null;

  /**
   * Cached bounds of the current day in epoch millis, both 0 until refreshDayWindow runs.
   */
  private long todayStart = 0L;
  private long todayEnd = 0L;

  /**
   * Shared by the encoder calls in sendAck and sendReadReceipt and by the importance filter in
   * receive.
   */
  static int channel;
  private static PushManager instance;

  /**
   * Returns the _id of the stored row whose pushid text equals the argument, or -1 when there is
   * none or the database is not open.
   */
  private int queryIdByPushId(String pushid)
  {
    int id = -1;
    String sql = "SELECT _id FROM push_message where pushid = '" + pushid + "'";

    if (!isDbOpen()) {
      return id;
    }

    Cursor cursor = database.rawQuery(sql, null);

    if ((cursor != null) && 
      (cursor.moveToFirst()))
    {
      id = cursor.getInt(0);
    }

    if (cursor != null) {
      cursor.close();
    }
    return id;
  }

  /**
   * Tells the server the message was accepted: one field with tag 16 holding the push id as
   * decimal text, encoded with the current channel.
   */
  public static void sendAck(long pushId)
  {
    PacketField field1 = new PacketField(16, String.valueOf(pushId).getBytes());

    List lis = new ArrayList();

    lis.add(field1);

    byte[] result = PacketCodec.encode(4, channel, lis);

    RequestSender.sendRequest(8888, 65280, 131072, result, 0, result.length, true, true, true);
  }

  /**
   * Only the first item of the packet is used. A message over the daily limit gets a read receipt
   * instead of an ack and is not stored. Example: with no total_count property the limit is 100,
   * so the 101st message of the day is refused; with 50 low-importance rows already today, a
   * message of importance 9 is refused as well.
   */
  private void handleMessage(PushPacket2 push)
  {
    if (push.getHeader() == null) return;

    PushMessageList pushBody = push.getMessageList();
    if ((pushBody == null) || (pushBody.getCount() <= 0)) return;

    PushMessageItem apush = pushBody.getItem(0);
    if ((apush == null) || (apush.getContent() == null)) return;

    String stockCode = apush.getExtra();

    String content = apush.getContent();

    String seq = "";

    long pushId = apush.getPushId();

    this.todayCount = countToday();

    if (this.todayCount >= getLongProperty("total_count", 100L)) {
      sendReadReceipt(pushId);
      return;
    }

    // No rows today means no low-importance rows either, so the second query is skipped.
    if (this.todayCount > 0) {
      this.todayLowCount = countLowImportanceToday(10);
    } else {
      this.todayLowCount = 0;
    }
    if ((apush.getImportance() < 10) && 
      (this.todayLowCount >= getLongProperty("importance9_count", 50L))) {
      sendReadReceipt(pushId);
      return;
    }

    // The ack is sent before the type and format checks, so a message dropped below has still been
    // acknowledged.
    sendAck(pushId);

    int openType = 0;
    switch (apush.getType())
    {
    case 0:
    case 1:
    case 3:
      openType = 0;
      break;
    case 2:
      openType = 1;
      break;
    default:
      return;
    }

    // Format 0 keeps content as is; format 1 must carry at least two NUL-separated parts,
    // otherwise the message is dropped.
    switch (apush.getFormat()) {
    case 0:
      break;
    case 1:
      // content and seq arrive separated by a NUL character
      String[] contents = content.split("\000");
      if ((contents == null) || (contents.length < 2)) {
        return;
      }
      content = contents[0];
      seq = contents[1];
      break;
    default:
      return;
    }

    if (content == null) {
      content = "";
    }
    if (stockCode == null) {
      stockCode = "";
    }
    if (seq == null) {
      seq = "";
    }
    // Raises a "new push" flag in the service's preferences, keyed by the logged-in user name or
    // by is_new_push when no user is known.
    if (this.pushContext != null) {
      SharedPreferences setting = this.pushContext.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);

      if (setting != null) {
        SharedPreferences.Editor editor = setting.edit();
        UserInfo user = RequestSender.getUserInfo();
        if (user != null)
          editor.putBoolean(user.getUserName(), true);
        else {
          editor.putBoolean("is_new_push", true);
        }
        editor.commit();
      }
    }

    int messageId = -1;

    // Upsert keyed by push id: a repeated push id overwrites the stored text and attributes and
    // keeps the old _id, so the display below refers to one row.
    messageId = queryIdByPushId(Long.toString(pushId));
    if (messageId == -1)
    {
      messageId = insertMessage(content, stockCode, seq, apush.getImportance(), apush.getType(), 0, pushId);
    }
    else
    {
      String sql = "UPDATE push_message SET content = ?, stockcode = ?, seq = ?, importance =" + apush.getImportance() + ", type=" + apush.getType() + " WHERE pushid = ?";
      this.database.execSQL(sql, new Object[] { content, stockCode, seq, String.valueOf(pushId) });
    }
    // A null appContext means no app UI is attached, so the message goes to the status bar;
    // otherwise listeners and the app window show it.
    if (this.appContext == null) {
      showNotification(content, messageId);
    } else {
      if (this.listeners != null) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
          PushListener listener = (PushListener)it.next();
          if (openType == 0)
            listener.onPushReceived();
        }
      }
      AppWindow app = RequestSender.getAppWindow();
      if (app != null)
        app.showPushMessage(content, messageId);
    }
  }

  /**
   * Does nothing for empty text, a negative row id or before init has supplied the service
   * context.
   */
  private void showNotification(String content, int messageId)
  {
    if ((content == null) || (content.length() == 0) || (messageId < 0) || (this.pushContext == null))
    {
      return;
    }

    String title = this.pushContext.getResources().getString(StringRes.notification_title);

    Bundle extras = new Bundle(2);
    // The extras let the opened activity find the stored row: PUSH_ID is the push_message _id, not
    // the server push id.
    extras.putString("ACCESS", "PUSH");
    extras.putInt("PUSH_ID", messageId);

    Intent intent = new Intent(this.pushContext, Hexin.class);
    intent.putExtras(extras);
    Notification notification = new Notification(DrawableRes.notification_icon, content, System.currentTimeMillis());

    // Flag 16 is FLAG_AUTO_CANCEL and flag 1 is FLAG_SHOW_LIGHTS; defaults 1 is DEFAULT_SOUND.
    notification.flags |= 16;

    notification.flags |= 1;
    notification.defaults = 1;
    notification.ledOnMS = 1000;
    notification.ledOffMS = 1000;
    notification.vibrate = vibratePattern;

    RemoteViews contentView = new RemoteViews(this.pushContext.getPackageName(), LayoutRes.notification_layout);

    contentView.setTextViewText(ResourceId.notification_text, content);

    notification.contentView = contentView;

    // 134217728 is FLAG_UPDATE_CURRENT, so a pending intent that already exists takes the new
    // extras.
    PendingIntent contentIntent = PendingIntent.getActivity(this.pushContext, 0, intent, 134217728);

    notification.setLatestEventInfo(this.pushContext, title, content, contentIntent);

    NotificationManager mgr = (NotificationManager)this.pushContext.getSystemService("notification");

    // The fixed id 10000 makes each new notification replace the previous one.
    mgr.notify(10000, notification);
  }

  void sendBytes(byte[] content)
  {
    RequestSender.sendRequest(8888, 65280, 65536, content, 0, content.length, true, true, true);
  }

  // compares the upper four bits of two byte values
  private boolean compareImportance(int filterValue, int messageValue)
  {
    // Adding 256 forces a nine-character binary string for inputs 0 to 255, so substring(1, 5) is
    // always the top four bits of the byte. The four digits are parsed as decimal, which keeps
    // their order. Example: 160 gives "110100000", so "1010"; 96 gives "101100000", so "0110";
    // 1010 <= 110 is false.
    String filterImportance = Integer.toBinaryString(filterValue + 256);
    String messageImportance = Integer.toBinaryString(messageValue + 256);

    String filterImportance1 = filterImportance.substring(1, 5);
    String messageImportance1 = messageImportance.substring(1, 5);

    return Integer.parseInt(filterImportance1) <= Integer.parseInt(messageImportance1);
  }

  private void updateFlag(int id, int flag)
  {
    if (isDbOpen()) {
      String sql = "UPDATE push_message SET flag = " + flag + " WHERE _id = " + id;

      this.database.execSQL(sql);
    }
  }

  /**
   * Like sendAck but with an extra field tagged 17 holding "0" placed before the push id field.
   */
  public static void sendReadReceipt(long pushId)
  {
    PacketField field1 = new PacketField(17, String.valueOf(0).getBytes());

    PacketField field2 = new PacketField(16, String.valueOf(pushId).getBytes());

    List lis = new ArrayList();
    lis.add(field1);
    lis.add(field2);

    byte[] result = PacketCodec.encode(4, channel, lis);

    RequestSender.sendRequest(8888, 65280, 131072, result, 0, result.length, true, true, true);
  }

  /**
   * Deletion is skipped while the database is locked by any thread, and SQL errors are only
   * printed, so pruning can silently wait for a later call.
   */
  private void deleteBefore(long timestamp)
  {
    if (isDbOpen()) {
      // time is stored as text, so the comparison is textual; it orders correctly while all
      // timestamps have the same digit count.
      String sql = "DELETE FROM push_message WHERE time <=  '" + timestamp + "'";
      if ((!this.database.isDbLockedByCurrentThread()) && (!this.database.isDbLockedByOtherThreads()))
        try
        {
          this.database.execSQL(sql);
        }
        catch (SQLException e)
        {
          e.printStackTrace();
        }
    }
  }

  private Cursor queryById(int id)
  {
    Cursor cursor = null;
    if (isDbOpen()) {
      // Column order here is the index order loadMessage reads.
      String sql = "SELECT content, stockcode, seq, importance, type, flag, time,pushid FROM push_message WHERE _id = " + id;

      cursor = this.database.rawQuery(sql, null);
    }
    return cursor;
  }

  /**
   * Counts today's rows with importance strictly below maxImportance; handleMessage passes 10, so
   * importance 0 to 9 count as low.
   */
  private int countLowImportanceToday(int maxImportance)
  {
    int count = 0;
    if (isDbOpen()) {
      Calendar calendar = Calendar.getInstance();
      // Fields 11 to 14 are hour of day, minute, second and millisecond: the range runs from
      // 00:00:00 to 23:59:59 of the current local day.
      calendar.set(11, 0);
      calendar.set(12, 0);
      calendar.set(13, 0);
      calendar.set(14, 0);
      long dayBegin = calendar.getTimeInMillis();
      calendar.set(11, 23);
      calendar.set(12, 59);
      calendar.set(13, 59);
      calendar.set(14, 99);
      long dayEnd = calendar.getTimeInMillis();

      String sql = "SELECT COUNT(_id) FROM push_message WHERE importance < " + maxImportance + " AND time BETWEEN '" + dayBegin + "' AND '" + dayEnd + "'";

      Cursor cursor = this.database.rawQuery(sql, null);
      if (cursor != null)
        if (cursor.moveToFirst()) {
          count = cursor.getInt(0);
          cursor.close();
        } else {
          cursor.close();
        }
    }
    return count;
  }

  /**
   * Lazily creates the single shared instance on first call.
   */
  public static PushManager getInstance()
  {
    if (instance == null)
    {
      instance = new PushManager();
    }

    return instance;
  }

  private PushManager() {
  }

  private boolean isAvailable() {
    return false;
  }

  /**
   * Recomputes the day bounds and deletes rows older than keepDays before today.
   */
  final void refreshDayWindow()
  {
    long time = System.currentTimeMillis();

    if ((time <= this.todayStart) && (time >= this.todayEnd))
    {
      return;
    }
    Calendar startCalendar = Calendar.getInstance();
    startCalendar.set(11, 0);
    startCalendar.set(12, 0);
    startCalendar.set(13, 0);
    startCalendar.set(14, 0);
    this.todayStart = startCalendar.getTimeInMillis();

    Calendar endCalendar = Calendar.getInstance();
    endCalendar.set(11, 23);
    endCalendar.set(12, 59);
    endCalendar.set(13, 59);
    endCalendar.set(14, 99);
    this.todayEnd = endCalendar.getTimeInMillis();

    Calendar deadLineCalendar = Calendar.getInstance();
    int today = deadLineCalendar.get(6);
    // Field 6 is day of year and Calendar is lenient, so on day 1 with keepDays 1 the value 0
    // rolls back to the last day of the previous year. With keepDays 1 the cutoff is midnight
    // starting yesterday.
    deadLineCalendar.set(6, today - this.keepDays);
    deadLineCalendar.set(11, 0);
    deadLineCalendar.set(12, 0);
    deadLineCalendar.set(13, 0);
    deadLineCalendar.set(14, 0);
    deleteBefore(deadLineCalendar.getTimeInMillis());
  }

  private boolean startHeartbeat()
  {
    // Cancels any earlier task first so only one heartbeat runs; a fresh task is needed because a
    // Timer rejects a task that was already scheduled.
    if (this.heartbeatTask != null) {
      this.heartbeatTask.cancel();
    }
    this.heartbeatTask = new HeartbeatTask2(this);
    // Defaults are a 20 s first delay and a 10 min period.
    long delay = getLongProperty("heartbeat_delay", 20000L);
    long period = getLongProperty("heartbeat_period", 600000L);
    this.timer.schedule(this.heartbeatTask, delay, period);
    return true;
  }

  private boolean isDbOpen()
  {
    return (this.database != null) && (this.database.isOpen());
  }

  public int insertMessage(String content, String stockCode, String seq, int importance, int type, int flag, long pushId)
  {
    int id = -1;

    if (!isDbOpen()) {
      return id;
    }

    ContentValues values = new ContentValues();
    values.put("content", content);
    values.put("stockcode", stockCode);
    values.put("seq", seq);
    values.put("importance", Integer.valueOf(importance));
    values.put("type", Integer.valueOf(type));
    values.put("flag", Integer.valueOf(flag));
    values.put("time", "" + System.currentTimeMillis());

    // Stored as text so queryIdByPushId's string comparison finds it.
    values.put("pushid", String.valueOf(pushId));

    // SQLiteDatabase.insert returns -1 on failure, which callers see as the same "no row" value as
    // a closed database.
    id = (int)this.database.insert("push_message", "content", values);

    return id;
  }

  /**
   * Falls back to the default when config is null, the key is missing or the text is not an int; a
   * missing key reaches parseInt as null, which throws NumberFormatException and is caught. Values
   * beyond int range also fall back.
   */
  public long getLongProperty(String key, long defaultValue) {
    long value = defaultValue;
    if (this.config != null) {
      String textValue = this.config.getProperty(key);
      try {
        value = Integer.parseInt(textValue);
      } catch (NumberFormatException localNumberFormatException) {
      }
    }
    return value;
  }

  public Context getContext() {
    return this.appContext;
  }

  public void markRead(int id) {
    updateFlag(id, 1);
  }

  public void setContext(Context context) {
    this.appContext = context;
  }

  /**
   * Keeps the service's context, from which the push settings and notifications are reached.
   */
  public void init(Context context) {
    this.pushContext = context;
  }

  /**
   * Returns null when the database is closed or no row has this _id; the cursor is closed in both
   * cases.
   */
  public PushMessage2 loadMessage(int id)
  {
    PushMessage2 message = null;
    Cursor cursor = queryById(id);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        message = new PushMessage2(this);
        message.id = id;
        message.content = cursor.getString(0);
        message.stockCode = cursor.getString(1);
        message.seq = cursor.getString(2);
        message.importance = cursor.getInt(3);
        message.type = cursor.getInt(4);
        message.flag = cursor.getInt(5);
        message.time = cursor.getString(6);

        message.pushId = cursor.getString(7);
      }
      cursor.close();
    }
    return message;
  }

  public void clearContext() {
    this.appContext = null;
  }

  /**
   * Types 1 and 3 need a seq and post a value message carrying a page link built from it; types 0
   * and 2 need a name for the stock code and post a state switch focused on that code. The row is
   * marked read only when a message is actually posted; other types do nothing.
   */
  public void openMessage(int id) {
    PushMessage2 message = null;
    if (id >= 0) {
      message = getInstance().loadMessage(id);
      if (message != null) {
        String stockCode = message.getStockCode();
        String seq = message.getSeq();
        String pushId = message.getPushId();
        int type = message.getType();

        switch (type) {
        case 1:
        case 3:
          if (seq != null) {
            getInstance().markRead(id);
            ValueMessage valueMsg = new ValueMessage(1, 2727);

            DefaultParam payload = new DefaultParam(19, null);
            payload.setData(String.format("http://news.example/getEqNewsPage.php?&conLinkType=summ&platform=gphone_msgcen&seq=%s&nDate=%s", new Object[] { seq, "" }));
            valueMsg.setParam(payload);
            RequestSender.postValueMessage(valueMsg);
          }
          break;
        case 2:
        case 0:
          String jumpTag = RequestSender.lookupName(stockCode);
          if (jumpTag != null) {
            NamedValue focus = new NamedValue(jumpTag, stockCode);

            getInstance().markRead(id);
            StateMessage switchMsg = new StateMessage(1, 2205, (byte)1);

            DefaultParam payload1 = new DefaultParam(1, focus);
            payload1.applyDefault();
            switchMsg.setParam(payload1);
            RequestSender.postStateMessage(switchMsg);
          }
          break;
        }
      }
    }
  }

  /**
   * Requires both isEnabled and isAvailable. The heartbeat is scheduled before binding to port
   * 8888, and heartbeatStarted is set only when the bind succeeds.
   */
  public boolean start() {
    boolean started = false;
    if ((isEnabled()) && (isAvailable())) {
      started = startHeartbeat();
      if (started) {
        try {
          ClientRegistry.bind(this, 8888);
          this.heartbeatStarted = true;
        } catch (RegistryException e) { return false; }
        return true;
      }
    }
    return started;
  }

  /**
   * Counts all rows stored today, using the same day range as countLowImportanceToday.
   */
  public int countToday()
  {
    int count = 0;
    if (isDbOpen()) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(11, 0);
      calendar.set(12, 0);
      calendar.set(13, 0);
      calendar.set(14, 0);
      long dayBegin = calendar.getTimeInMillis();
      calendar.set(11, 23);
      calendar.set(12, 59);
      calendar.set(13, 59);
      calendar.set(14, 99);
      long dayEnd = calendar.getTimeInMillis();

      String sql = "SELECT COUNT(_id) FROM push_message where time BETWEEN '" + dayBegin + "' AND '" + dayEnd + "'";

      Cursor cursor = this.database.rawQuery(sql, null);
      if (cursor != null)
        if (cursor.moveToFirst()) {
          count = cursor.getInt(0);
          cursor.close();
        } else {
          cursor.close();
        }
    }
    return count;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Accepts only StuffPushStruct events that pass the importance filter against channel, have data
   * type 41 and hold at least one packet; only the first packet is handled.
   */
  @Override
  public void receive(PacketInfo message)
  {
    if ((message instanceof StuffPushStruct)) {
      StuffPushStruct event = (StuffPushStruct)message;

      if ((compareImportance(event.getVersion(), channel)) && (event.getDataType() == 41) && (event.getCount() > 0))
      {
        PushPacket2 push = event.getPacket(0);
        handleMessage(push);
      }
    }
  }

  @Override
  public void request()
  {
  }
}
