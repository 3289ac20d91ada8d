/*
 * Runs a server-backed, scrollable table page with a code search box driven by a custom keyboard,
 * a search-history list, and a start and end date range with a query button. init wires the views
 * and listeners and then resets the request type, and parseRuntimeParam can switch the page into
 * one of three modes by page id, each with its own function id. sendRefreshRequest sends the first
 * request once, and later requests come from scrolling (updateVisibleRange), the query button and
 * dataSetChanged. Server replies arrive in receive, which builds a MarkTableModel and hands it to
 * the list adapter, or installs an empty model and posts a message on an error. Keyboard state is
 * shared through dropdownHolders, and follow-up work is passed on as handler messages and posted
 * runnables.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.duliweituo.plat.android.HexinApplication;
import com.evtanix.ui.component.ColumnDragableListView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.ValueMessage;
import unnamed.DefaultParam;
import unnamed.Payload;
import unnamed.NamedValue;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.PageStateSavable;
import unnamed.StockSearchAdapter;
import unnamed.NetUtils;
import unnamed.SharedPrefsUtil;
import unnamed.ResourceIdsA;
import unnamed.ResourceId;
import unnamed.StringRes;
import unnamed.SoftKeyboardHider;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.RecordAdapter;
import unnamed.KeyboardHelper;
import unnamed.EditChangeListener;
import unnamed.SimpleListAdapter;
import unnamed.SelectionState2;
import unnamed.MarkInputWatcher;
import unnamed.MarkHideAnimationListener;
import unnamed.MarkHideKeyboardRunnable;
import unnamed.MarkStartDateListener;
import unnamed.MarkEndDateListener;
import unnamed.MarkNoDataRunnable;
import unnamed.MarkHeaderUpdater;
import unnamed.MarkListRefresher;
import unnamed.MarkMessageRunnable;
import unnamed.MarkDialogDismissListener;
import unnamed.MarkToastRunnable;
import unnamed.MarkTableModel;
import unnamed.MarkViewHolder;
import unnamed.MarkEventHandler;

/**
 * The model, listview, simpleListAdapter, header, uiHandler, mBusy, toast and loading fields used
 * below are not declared here, so they come from ColumnDragableTable.
 */
public class RzrqFinancingMark extends ColumnDragableTable
  implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, PageStateSavable, SoftKeyboardHider, PageLifecycle, PacketReceiver, EditChangeListener
{
  /**
   * Set only when parseRuntimeParam receives page id 2670; it makes row clicks send action 2649
   * instead of 2650, and it is the only case in which dataSetChanged sends a request.
   */
  private boolean mark;
  /**
   * Receives message codes 1 (mode change), 2 (IME search) and 3 (picked record); it is created in
   * init before anything sends to it.
   */
  private MarkEventHandler handler;
  private int[] sortedIndexes;
  /**
   * Holds MarkViewHolder entries that each pair an input view with its KeyboardHelper; only
   * createSearchHolder fills it, with a single holder at index 0.
   */
  private ArrayList dropdownHolders;
  private EditText starting_text;
  private EditText ending_text;
  private DatePickerDialog.OnDateSetListener startingListener;
  private DatePickerDialog.OnDateSetListener queryEndDateListener;
  private ImageView img;
  private ImageView end_img;
  private Button query_btn;
  /**
   * Read from the "_sp_hexin_table" preferences, with 34818 when no value is stored.
   */
  private int marketOrderId;
  private int[] columnIds;
  private Button iXinguBtn;
  private LinearLayout clear_layout;
  private AutoCompleteTextView iXinguTextView;
  private TextView hint;
  private RelativeLayout hint_layout;
  private LinearLayout mlayout1;
  private LinearLayout start_layout;
  private RelativeLayout right_layout;
  private RelativeLayout right_frame_layout;
  private LinearLayout img_layout;
  private ListView searchLogList;
  private StockSearchAdapter iXinguSuggestion;
  /**
   * Backs searchLogList; addSearchRecord swaps its cursor after each new record.
   */
  private RecordAdapter hexin_recordAdapter;
  private String pendingTitle;
  private Animation slideAnimation;
  private String infoMessage;
  private String infoCaption;
  private String[] columnNames = null;
  /**
   * Function id passed with every request; init overwrites this initial 1990 with 1970 through
   * resetRequestType, and parseRuntimeParam may then set 1990, 2017 or 2018.
   */
  private int queryFunctionId = 1990;
  /**
   * Preference-loaded sort parameters; buildRequestParams falls back to this same literal whenever
   * the field is null.
   */
  private String sortedParams = "sortorder=0\nmarketId=0\nsortid=34818";
  private boolean searchTextChanged = false;
  private boolean hasSearchText = false;
  /**
   * Guards sendRefreshRequest so the first request goes out only once until setHasReqFirst(false)
   * clears it.
   */
  private boolean mIsReqedFirst = false;
  /**
   * Mode flag set by page id 2672; it pre-fills both dates with today on the first request and
   * disables row-click actions.
   */
  private boolean weekindex_hangye = false;
  /**
   * Mode flag set by page id 2673; it selects the two-control paging request shape and also
   * disables row-click actions.
   */
  private boolean starting_ixingguren = false;
  /**
   * Compact yyyyMMdd strings as produced by formatDate; showDatePicker and the query button both
   * rely on that 8-digit form.
   */
  private String start_startTime = "";
  private String start_endTime = "";
  /**
   * Dashed forms of the two dates, as produced by formatDateDashed and shown in the date edit
   * fields.
   */
  private String start_startTime_text = null;
  private String start_endTime_text = null;

  public RzrqFinancingMark(Context context)
  {
    super(context);
  }

  public RzrqFinancingMark(Context context, AttributeSet set)
  {
    super(context, set);
  }

  // Shows the keyboard of the holder bound to the given view, hides the others
  // and returns the index of the last holder whose keyboard was hidden.
  private int getFocusedHolderIndex(View view)
  {
    int index;
    if ((this.dropdownHolders != null) && (this.dropdownHolders.size() > 0))
    {
      // Stays -1 unless some holder other than the one bound to the view had a showing keyboard
      // that this call hid.
      index = -1;
      for (int i = 0; i < this.dropdownHolders.size(); i++)
      {
        MarkViewHolder holder = (MarkViewHolder)this.dropdownHolders.get(i);
        if (holder != null)
        {
          KeyboardHelper keyboard = holder.model;
          if (keyboard != null)
          {
            // Passing null matches no holder, so callers use getFocusedHolderIndex(null) purely to
            // hide every showing keyboard.
            if (holder.view == view)
            {
              post(new MarkHideKeyboardRunnable(this, view));
              showHolderKeyboard(keyboard);
              // Below API level 14, the raw input type is set to 0 (TYPE_NULL) so that the system
              // input method does not open over the custom keyboard.
              if (Build.VERSION.SDK_INT < 14)
              {
                if ((view instanceof AutoCompleteTextView))
                  ((AutoCompleteTextView)view).setRawInputType(0);
                else if ((view instanceof EditText))
                  ((EditText)view).setRawInputType(0);
              }
            }
            else if (hideHolderKeyboard(keyboard))
            {
              index = holder.index;
            }
          }
        }
      }
    }
    else
    {
      index = -1;
    }
    return index;
  }

  private static String formatTimePart(int value)
  {
    // Pads to two digits: 7 gives "07" and 12 stays "12".
    return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
  }

  private String formatDate(int year, int month, int day)
  {
    // Calendar months are zero-based, hence the +1: month 8 and day 3 append "09" and "03", giving
    // an 8-character yyyyMMdd string for a four-digit year.
    return String.valueOf(year) + formatTimePart(1 + month) + formatTimePart(day);
  }

  /**
   * This and the other static accessors below give other classes direct access to private fields
   * and methods; each one only reads, writes or forwards, with no added logic.
   */
  public static String accessFormatDate(RzrqFinancingMark mark, int year, int month, int day)
  {
    return mark.formatDate(year, month, day);
  }

  public static void setPendingTitle(RzrqFinancingMark mark, String title)
  {
    mark.pendingTitle = title;
  }

  public static void accessWriteRecordSendBroadMsg(RzrqFinancingMark mark, String record, int what)
  {
    mark.writeRecordSendBroadMsg(record, what);
  }

  private void showHolderKeyboard(KeyboardHelper keyboard)
  {
    // Opens the keyboard only when it is not already showing, so repeated focus or click events do
    // not reopen it.
    if (!keyboard.isShowing())
      keyboard.show(true, getContext());
  }

  private void addSearchRecord(String record)
  {
    if (record != null)
    {
      // The record is stored first, and then a fresh cursor from getSearchLogCursor is set on the
      // adapter so the history list reads the updated log.
      RequestSender.addSearchLog(record);
      this.hexin_recordAdapter.setCursor(getSearchLogCursor());
    }
  }

  private void writeRecordSendBroadMsg(String record, int what)
  {
    // All holder keyboards are hidden even when record is null; the message is sent only for a
    // non-null record.
    getFocusedHolderIndex(null);
    if (record != null)
    {
      Message message = new Message();
      message.what = what;
      message.obj = record;
      this.handler.sendMessage(message);
    }
  }

  public static boolean accessRestoreHintLayout(RzrqFinancingMark mark, boolean flag)
  {
    return mark.restoreHintLayout(flag);
  }

  private boolean restoreHintLayout(boolean flag)
  {
    boolean restored;
    // Visibility 8 is View.GONE; the method returns true only when the hint was hidden and has now
    // been shown again.
    if (this.hint_layout.getVisibility() == 8)
    {
      showHintLayout(flag);
      restored = true;
    }
    else
    {
      restored = false;
    }
    return restored;
  }

  public static int[] getSortedIndexes(RzrqFinancingMark mark)
  {
    return mark.sortedIndexes;
  }

  private String formatDateDashed(int year, int month, int day)
  {
    // Same fields as formatDate, joined with dashes, for example month 8 and day 3 give "-09-03".
    return String.valueOf(year) + "-" + formatTimePart(1 + month) + "-" + formatTimePart(day);
  }

  public static String accessFormatDateDashed(RzrqFinancingMark mark, int year, int month, int day)
  {
    return mark.formatDateDashed(year, month, day);
  }

  private void resetRequestType()
  {
    // Returns to the default mode: mark off, function id 1970, then message 1 so the handler can
    // act on the new mode.
    this.mark = false;
    this.queryFunctionId = 1970;
    Message message = new Message();
    message.what = 1;
    this.handler.sendMessage(message);
  }

  // type 1 picks the start date, type 2 the end date
  private void showDatePicker(int type)
  {
    // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the picker opens
    // on today unless a stored date exists.
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(1);
    int month = calendar.get(2);
    int day = calendar.get(5);
    DatePickerDialog dialog = null;
    if (type == 1)
    {
      // A stored date must be an 8-digit yyyyMMdd string; the month is parsed and then reduced by
      // 1 because DatePickerDialog expects zero-based months.
      if ((this.start_startTime != null) && (!"".equals(this.start_startTime)))
      {
        year = Integer.parseInt(this.start_startTime.substring(0, 4));
        month = Integer.parseInt(this.start_startTime.substring(4, 6)) - 1;
        day = Integer.parseInt(this.start_startTime.substring(6, 8));
      }
      dialog = new DatePickerDialog(getContext(), this.startingListener, year, month, day);
    }
    else if (type == 2)
    {
      if ((this.start_endTime != null) && (!"".equals(this.start_endTime)))
      {
        year = Integer.parseInt(this.start_endTime.substring(0, 4));
        month = Integer.parseInt(this.start_endTime.substring(4, 6)) - 1;
        day = Integer.parseInt(this.start_endTime.substring(6, 8));
      }
      dialog = new DatePickerDialog(getContext(), this.queryEndDateListener, year, month, day);
    }
    // Any type other than 1 or 2 leaves dialog null, and nothing is shown.
    if (dialog != null)
      dialog.show();
  }

  public static void accessAddSearchRecord(RzrqFinancingMark mark, String record)
  {
    mark.addSearchRecord(record);
  }

  public static void setSearchTextChanged(RzrqFinancingMark mark, boolean changed)
  {
    mark.searchTextChanged = changed;
  }

  private void showHintLayout(boolean flag)
  {
    // Visibility 0 is View.VISIBLE; the search layout is animated out only if it is currently
    // visible, and MarkHideAnimationListener receives the flag to use when the animation ends.
    this.hint_layout.setVisibility(0);
    LinearLayout layout = (LinearLayout)findViewById(ResourceId.search_layout);
    if (layout.getVisibility() == 0)
    {
      this.slideAnimation.setAnimationListener(new MarkHideAnimationListener(this, layout, flag));
      layout.startAnimation(this.slideAnimation);
    }
  }

  private boolean hideHolderKeyboard(KeyboardHelper keyboard)
  {
    // Returns true only if the keyboard was showing and was hidden by this call.
    boolean hidden = false;
    if (keyboard.isShowing())
    {
      keyboard.hide();
      hidden = true;
    }
    return hidden;
  }

  public static String[] getColumnNames(RzrqFinancingMark mark)
  {
    return mark.columnNames;
  }

  private void requestLoginPage()
  {
    // Posts a toast runnable and then sends action 2602 with its flag cleared; sendRefreshRequest
    // uses this path when the user is not logged in.
    post(new MarkToastRunnable(this));
    ValueMessage requestMessage = new ValueMessage(0, 2602);
    requestMessage.setFlag(false);
    RequestSender.sendAction(requestMessage);
  }

  public static void setStartTime(RzrqFinancingMark mark, String time)
  {
    mark.start_startTime = time;
  }

  public static void setHasSearchText(RzrqFinancingMark mark, boolean value)
  {
    mark.hasSearchText = value;
  }

  public static boolean isWeekindexHangye(RzrqFinancingMark mark)
  {
    return mark.weekindex_hangye;
  }

  public static TextView getHintView(RzrqFinancingMark mark)
  {
    return mark.hint;
  }

  private void loadPreferences()
  {
    this.marketOrderId = SharedPrefsUtil.getInt(getContext(), "_sp_hexin_table", "market_order_by_id", 34818);
    // getString carries no default here; if it yields null, buildRequestParams restores the
    // built-in sort string before it is used.
    this.sortedParams = SharedPrefsUtil.getString(getContext(), "_sp_hexin_table", "marketOrder");
  }

  public static void setStartTimeText(RzrqFinancingMark mark, String text)
  {
    mark.start_startTime_text = text;
  }

  public static RelativeLayout getRightLayout(RzrqFinancingMark mark)
  {
    return mark.right_layout;
  }

  /**
   * Builds the paging controls for the next fetch, based on the rows currently visible. For
   * example, if rows 50 to 60 are visible, start becomes 30 and count becomes min(50, 40), which
   * is 40.
   */
  private String buildRequestParams()
  {
    StringBuilder builder = new StringBuilder();
    int start;
    int count;
    if ((this.model != null) && (this.model.rows > 0))
    {
      int firstVisible = this.listview.getFirstVisiblePosition();
      int lastVisible = this.listview.getLastVisiblePosition();
      // Starts 20 rows above the first visible row, clamped at 0; the count never exceeds 40.
      start = Math.max(firstVisible - 20, 0);
      count = Math.min(lastVisible - firstVisible + 40, 40);
    }
    else
    {
      start = 0;
      count = 40;
    }
    if (this.sortedParams == null)
      this.sortedParams = "sortorder=0\nmarketId=0\nsortid=34818";
    SelectionState2 state = ((HexinApplication)getContext().getApplicationContext()).getClient();
    // A saved first-visible position from savePageState, stored on the application object,
    // replaces the computed start whenever it is not -1.
    if ((state != null) && (state.startIndex != -1))
      start = state.startIndex;
    // The starting_ixingguren mode sends only the two paging controls; every other mode adds
    // reqctrl 5100 and an empty value for control 2102 ahead of them.
    if (this.starting_ixingguren)
    {
      builder.append("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=").append(start)
          .append("\nctrlid_1=36695\nctrlvalue_1=").append(count);
    }
    else
    {
      builder.append("reqctrl=5100\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=")
          .append("\nctrlid_1=36694\nctrlvalue_1=").append(start).append("\nctrlid_2=36695\nctrlvalue_2=")
          .append(count);
    }
    return builder.toString();
  }

  public static void setEndTime(RzrqFinancingMark mark, String time)
  {
    mark.start_endTime = time;
  }

  public static LinearLayout getImgLayout(RzrqFinancingMark mark)
  {
    return mark.img_layout;
  }

  private void createSearchHolder()
  {
    // Clears any existing holders first, so repeated calls leave exactly one holder bound to
    // iXinguTextView.
    if (this.dropdownHolders == null)
      this.dropdownHolders = new ArrayList<>();
    this.dropdownHolders.clear();
    // The keyboard reports edits back through this object's EditChangeListener methods.
    KeyboardHelper keyboard = new KeyboardHelper(getContext(), 0);
    keyboard.setEditChangeListener((EditChangeListener)this);
    keyboard.bindInput(this.iXinguTextView);
    MarkViewHolder holder = new MarkViewHolder(this, null);
    holder.view = this.iXinguTextView;
    holder.model = keyboard;
    holder.index = 0;
    this.dropdownHolders.add(holder);
  }

  public static void setEndTimeText(RzrqFinancingMark mark, String text)
  {
    mark.start_endTime_text = text;
  }

  /**
   * Hides and also resets every holder keyboard; dismissHolderPopups below only hides them.
   */
  private void hideHolderPopups()
  {
    if ((this.dropdownHolders != null) && (this.dropdownHolders.size() > 0))
    {
      for (int i = 0; i < this.dropdownHolders.size(); i++)
      {
        MarkViewHolder holder = (MarkViewHolder)this.dropdownHolders.get(i);
        if (holder != null)
        {
          KeyboardHelper keyboard = holder.model;
          if (keyboard != null)
          {
            keyboard.hide();
            keyboard.reset();
          }
        }
      }
    }
  }

  public static boolean isStartingIxingguren(RzrqFinancingMark mark)
  {
    return mark.starting_ixingguren;
  }

  private void dismissHolderPopups()
  {
    if ((this.dropdownHolders != null) && (this.dropdownHolders.size() > 0))
    {
      for (int i = 0; i < this.dropdownHolders.size(); i++)
      {
        MarkViewHolder holder = (MarkViewHolder)this.dropdownHolders.get(i);
        if (holder != null)
        {
          KeyboardHelper keyboard = holder.model;
          if (keyboard != null)
            keyboard.hide();
        }
      }
    }
  }

  public static boolean isMark(RzrqFinancingMark mark)
  {
    return mark.mark;
  }

  public static void accessDismissHolderPopups(RzrqFinancingMark mark)
  {
    mark.dismissHolderPopups();
  }

  public static int getQueryFunctionId(RzrqFinancingMark mark)
  {
    return mark.queryFunctionId;
  }

  public static AutoCompleteTextView getIXinguTextView(RzrqFinancingMark mark)
  {
    return mark.iXinguTextView;
  }

  public static boolean getHasSearchText(RzrqFinancingMark mark)
  {
    return mark.hasSearchText;
  }

  public static boolean getSearchTextChanged(RzrqFinancingMark mark)
  {
    return mark.searchTextChanged;
  }

  public static EditText getStartingText(RzrqFinancingMark mark)
  {
    return mark.starting_text;
  }

  public static String getStartTimeText(RzrqFinancingMark mark)
  {
    return mark.start_startTime_text;
  }

  public static EditText getEndingText(RzrqFinancingMark mark)
  {
    return mark.ending_text;
  }

  public static String getEndTimeText(RzrqFinancingMark mark)
  {
    return mark.start_endTime_text;
  }

  public static int[] getColumnIds(RzrqFinancingMark mark)
  {
    return mark.columnIds;
  }

  public static String getInfoMessage(RzrqFinancingMark mark)
  {
    return mark.infoMessage;
  }

  public static LinearLayout getStartLayout(RzrqFinancingMark mark)
  {
    return mark.start_layout;
  }

  public int OnNotifyProcess(String text)
  {
    // Always returns 0 and ignores the text.
    return 0;
  }

  /**
   * Requests a new window when the visible rows leave the loaded range. For example, with startRow
   * 30 and rows 40, the loaded rows are 30 to 69; a first visible row of 25 or a last visible row
   * of 70 triggers a request.
   */
  @Override
  protected void updateVisibleRange()
  {
    if (this.model != null)
    {
      super.updateVisibleRange();
      int firstVisible = this.listview.getFirstVisiblePosition();
      int lastVisible = this.listview.getLastVisiblePosition();
      int firstRow = this.model.startRow;
      if ((firstVisible < firstRow) || ((lastVisible >= this.model.rows + firstRow) && (this.model.rows > 0)))
      {
        // mBusy is set before the request goes out, so the base table state marks a fetch in
        // progress.
        this.mBusy = true;
        RequestSender.request(2604, this.queryFunctionId, getInstanceId(), buildRequestParams());
      }
    }
  }

  /**
   * Hides only the first keyboard found showing and returns true at once; it returns false when
   * none is showing.
   */
  public boolean checkForSoftKeyBoards()
  {
    boolean hidden = false;
    for (int i = 0; i < this.dropdownHolders.size(); i++)
    {
      MarkViewHolder holder = (MarkViewHolder)this.dropdownHolders.get(i);
      if (holder != null)
      {
        KeyboardHelper keyboard = holder.model;
        if ((keyboard != null) && (keyboard.isShowing()))
        {
          keyboard.hide();
          return true;
        }
      }
    }
    return hidden;
  }

  @Override
  public void dataSetChanged()
  {
    // Only in the mark mode are the preferences reloaded and a request sent for the current
    // window; in the other modes nothing happens.
    if (this.mark)
    {
      loadPreferences();
      RequestSender.request(2604, this.queryFunctionId, getInstanceId(), buildRequestParams());
      if (this.simpleListAdapter != null)
        this.simpleListAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Key code 4 is KEYCODE_BACK: a back press is consumed when it closes a showing holder
    // keyboard, and otherwise it goes to the default dispatch.
    return (event.getKeyCode() == 4) && (checkForSoftKeyBoards()) ? true : super.dispatchKeyEvent(event);
  }

  /**
   * Returns -1 when ClientRegistry.register throws RegistryException.
   */
  public int getInstanceId()
  {
    int id = -1;
    try
    {
      // Each request call below asks ClientRegistry for this object's id at send time; onRemove
      // unregisters the object.
      id = ClientRegistry.register(this);
    }
    catch (RegistryException exception)
    {
      exception.printStackTrace();
    }
    return id;
  }

  public Cursor getSearchLogCursor()
  {
    // Shared by init and addSearchRecord, so both read the search log in the same way.
    return RequestSender.querySearchLog(10);
  }

  @Override
  public boolean hideSoftKeyboard()
  {
    // Hides every holder keyboard but always reports false.
    getFocusedHolderIndex(null);
    return false;
  }

  public void init()
  {
    // Preferences are loaded before any view is bound, so sortedParams and marketOrderId are ready
    // for the first request.
    loadPreferences();
    this.hint_layout = ((RelativeLayout)findViewById(ResourceId.hint_layout));
    this.mlayout1 = ((LinearLayout)findViewById(ResourceId.search_layout));
    this.start_layout = ((LinearLayout)findViewById(ResourceId.start_layout));
    this.start_layout.setOnFocusChangeListener(this);
    this.right_layout = ((RelativeLayout)findViewById(ResourceId.right_layout));
    this.right_frame_layout = ((RelativeLayout)findViewById(ResourceId.right_frame_layout));
    this.img_layout = ((LinearLayout)findViewById(ResourceId.img_layout));
    this.searchLogList = ((ListView)findViewById(ResourceId.search_log_list));
    Cursor searchLogCursor = getSearchLogCursor();
    this.hexin_recordAdapter = new RecordAdapter(getContext(), searchLogCursor);
    this.searchLogList.setAdapter(this.hexin_recordAdapter);
    this.searchLogList.setOnItemClickListener(this);
    this.searchLogList.setOnTouchListener(this);
    // A placeholder model with no response data; receive replaces it with each server reply.
    this.model = new MarkTableModel(this);
    this.hint = ((TextView)findViewById(ResourceId.hint));
    this.iXinguBtn = ((Button)findViewById(ResourceId.ixingu_btn));
    this.iXinguBtn.setOnClickListener(this);
    this.clear_layout = ((LinearLayout)findViewById(ResourceId.clear_layout));
    this.clear_layout.setOnClickListener(this);
    this.iXinguTextView = ((AutoCompleteTextView)findViewById(ResourceId.ixingu_input));
    this.iXinguTextView.setOnClickListener(this);
    this.iXinguTextView.setOnFocusChangeListener(this);
    this.iXinguTextView.setOnItemClickListener(this);
    this.iXinguTextView.setOnKeyListener(this);
    this.iXinguSuggestion = new StockSearchAdapter(getContext(), null, true);
    this.iXinguSuggestion.setMessagesEnabled(false);
    this.iXinguSuggestion.setKeyboardController(this);
    this.iXinguTextView.setAdapter(this.iXinguSuggestion);
    this.iXinguTextView.addTextChangedListener(new MarkInputWatcher(this));
    this.simpleListAdapter = new SimpleListAdapter(this);
    this.listview = ((ColumnDragableListView)findViewById(ResourceId.column_list));
    this.listview.setAdapter(this.simpleListAdapter);
    this.listview.setOnItemClickListener(this);
    this.listview.setOnScrollListener(this);
    this.listview.setDragableListViewTouchListener(this);
    this.header = ((DragableListViewItemExt)findViewById(ResourceId.column_header));
    this.header.setSortable(false);
    this.header.setMhandler(this.uiHandler);
    this.toast = getResources().getString(StringRes.table_toast);
    this.loading = getResources().getString(StringRes.table_loading);
    this.slideAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIdsA.slide_out);
    // The handler must exist before createSearchHolder and resetRequestType, because
    // resetRequestType sends message 1 to it.
    this.handler = new MarkEventHandler(this, null);
    createSearchHolder();
    this.starting_text = ((EditText)findViewById(ResourceId.start_date_edit));
    this.starting_text.setOnClickListener(this);
    this.starting_text.setOnFocusChangeListener(this);
    this.ending_text = ((EditText)findViewById(ResourceId.end_date_edit));
    this.ending_text.setOnClickListener(this);
    this.ending_text.setOnFocusChangeListener(this);
    this.startingListener = new MarkStartDateListener(this);
    this.queryEndDateListener = new MarkEndDateListener(this);
    this.img = ((ImageView)findViewById(ResourceId.start_date_img));
    this.img.setOnClickListener(this);
    this.end_img = ((ImageView)findViewById(ResourceId.end_date_img));
    this.end_img.setOnClickListener(this);
    this.query_btn = ((Button)findViewById(ResourceId.query_btn));
    this.query_btn.setOnClickListener(this);
    // Runs last, so after inflation the page is always in the default 1970 mode until
    // parseRuntimeParam changes it.
    resetRequestType();
  }

  @Override
  public void lock()
  {
  }

  @Override
  public void onActivity()
  {
  }

  @Override
  public void onBackground()
  {
    // Hides any showing holder keyboard when the page moves to the background.
    getFocusedHolderIndex(null);
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    if (id == ResourceId.ixingu_btn)
    {
      // The ixingu button resets the holder keyboards, closes the system keyboard (flag 2 is
      // HIDE_NOT_ALWAYS) and then sends a clear-state message.
      hideHolderPopups();
      ((InputMethodManager)getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 2);
      RequestSender.sendClearState(new ClearStateMessage(1));
    }
    else if (id == ResourceId.clear_layout)
    {
      dismissHolderPopups();
      this.iXinguTextView.setText("");
    }
    else if (id == ResourceId.ixingu_input)
    {
      // Tapping the input hides the hint (GONE) and shows the search layout, then opens this
      // input's keyboard.
      this.hint_layout.setVisibility(8);
      this.mlayout1.setVisibility(0);
      getFocusedHolderIndex(view);
    }
    else if ((id == ResourceId.start_date_img) || (id == ResourceId.start_date_edit))
    {
      showDatePicker(1);
    }
    else if ((id == ResourceId.end_date_img) || (id == ResourceId.end_date_edit))
    {
      showDatePicker(2);
    }
    else if (id == ResourceId.query_btn)
    {
      // The query button validates the two dates and sends a reqctrl 2027 request that carries
      // them as the values of controls 36633 and 36634.
      String startTime = this.start_startTime;
      String endTime = this.start_endTime;
      if ((startTime != null) && (!"".equals(startTime)) && (this.start_endTime != null) && (!"".equals(this.start_endTime)))
      {
        // Both dates are 8-digit yyyyMMdd strings, so comparing them as integers orders them
        // chronologically; a start later than the end shows the error dialog and sends nothing.
        if (Integer.parseInt(startTime) > Integer.parseInt(endTime))
        {
          showMsgDialog(0, "开始时间不能大于结束时间");
        }
        else
        {
          StringBuffer buffer = new StringBuffer("reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=");
          Calendar calendar = Calendar.getInstance();
          int year = calendar.get(1);
          int month = calendar.get(2);
          int day = calendar.get(5);
          // When both dates equal today, the values are sent empty instead, which matches the
          // first request that sendRefreshRequest builds in the weekindex_hangye mode.
          if ((Integer.parseInt(formatDate(year, month, day)) == Integer.parseInt(startTime)) && (Integer.parseInt(formatDate(year, month, day)) == Integer.parseInt(endTime)))
            buffer.append("\nctrlid_1=36634\nctrlvalue_1=");
          else
            buffer.append(startTime).append("\nctrlid_1=36634\nctrlvalue_1=").append(endTime);
          RequestSender.request(2604, this.queryFunctionId, getInstanceId(), buffer.toString());
        }
      }
      else
      {
        // Reached when either date is empty or null; the dates are then compared as strings
        // and sent as they are.
        StringBuffer buffer = new StringBuffer("reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=");
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        if (formatDate(year, month, day).equals(startTime) && formatDate(year, month, day).equals(endTime))
          buffer.append("\nctrlid_1=36634\nctrlvalue_1=");
        else
          buffer.append(startTime).append("\nctrlid_1=36634\nctrlvalue_1=").append(endTime);
        RequestSender.request(2604, this.queryFunctionId, getInstanceId(), buffer.toString());
      }
    }
  }

  @Override
  public void onFinishInflate()
  {
    super.onFinishInflate();
    init();
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    // Only focus gains act here: the focused view's keyboard is shown and the others are hidden,
    // and then the focused field decides what happens next.
    if (hasFocus)
    {
      getFocusedHolderIndex(view);
      int id = view.getId();
      if (id == ResourceId.ixingu_input)
      {
        this.hint_layout.setVisibility(8);
        this.mlayout1.setVisibility(0);
        Editable text = this.iXinguTextView.getText();
        if (text != null)
        {
          String str = text.toString();
          // Moves the cursor to the end of the existing text so that typing appends to it.
          if (str != null)
            Selection.setSelection(text, str.length());
        }
      }
      else if (id == ResourceId.start_date_edit)
      {
        showDatePicker(1);
      }
      else if (id == ResourceId.end_date_edit)
      {
        showDatePicker(2);
      }
    }
  }

  @Override
  public void onForeground()
  {
  }

  @Override
  public void onImeAction(int actionId)
  {
    // Only IME action id 7 records the text and, when NetUtils.isValid accepts it, sends it as
    // message 2.
    if ((this.iXinguTextView != null) && (this.iXinguTextView.getImeActionId() == 7))
    {
      String str = this.iXinguTextView.getText().toString();
      // The text is stored as a search record even when NetUtils.isValid rejects it.
      addSearchRecord(str);
      if (NetUtils.isValid(str))
      {
        Message message = new Message();
        message.what = 2;
        message.obj = str;
        this.handler.sendMessage(message);
      }
    }
  }

  /**
   * Clicks on the table list open a row, while clicks on the history or suggestion list pick a
   * code.
   */
  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long rowId)
  {
    if (adapterView == this.listview)
    {
      // Row actions run only in the default and mark modes; weekindex_hangye and
      // starting_ixingguren rows ignore clicks.
      if ((!this.weekindex_hangye) && (!this.starting_ixingguren) && (this.model != null))
      {
        hideHolderPopups();
        // The position must fall inside the loaded window from startRow to startRow + rows - 1,
        // and the model's control id must be 4445.
        if ((position >= this.model.startRow) && (position < this.model.startRow + this.model.rows) && (this.model.getCtrlId() == 4445))
        {
          int offset = this.model.getRowOffset();
          // A positive row offset from the model is subtracted to map the list position to a model
          // row; for example, offset 30 turns position 35 into row 5.
          int row = offset > 0 ? position - offset : position;
          String str = this.model.getValueById(row, 2102);
          // An empty or null value in column 2102 is passed on as a null NamedValue.
          NamedValue namedValue = (str != null) && (!"".equals(str)) ? new NamedValue(null, str) : null;
          ValueMessage requestMessage;
          if (this.mark)
            requestMessage = new ValueMessage(1, 2649);
          else
            requestMessage = new ValueMessage(1, 2650);
          requestMessage.setParam(new DefaultParam(0, namedValue));
          RequestSender.sendAction(requestMessage);
        }
      }
    }
    else
    {
      String str;
      if (adapterView == this.searchLogList)
      {
        if (this.hexin_recordAdapter == null)
          return;
        str = this.hexin_recordAdapter.getItemTitle(position);
        addSearchRecord(str);
      }
      else
      {
        if (this.iXinguSuggestion == null)
          return;
        str = this.iXinguSuggestion.getCodeAt(position);
        addSearchRecord(str);
      }
      // Hides all holder keyboards before sending; a null title or code is not sent.
      writeRecordSendBroadMsg(str, 3);
    }
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    boolean handled;
    // Only key-down events are handled (action 0); every other action returns false.
    if (event.getAction() == 0)
    {
      handled = super.onKeyDown(keyCode, event);
      if (keyCode == 4)
      {
        int index = getFocusedHolderIndex(null);
        // createSearchHolder makes only one holder, at index 0, so with it the result always comes
        // from restoreHintLayout.
        handled = (index != -1) && (index != 0) ? true : restoreHintLayout(false);
      }
    }
    else
    {
      handled = false;
    }
    return handled;
  }

  @Override
  public void onPageFinishInflate()
  {
  }

  @Override
  public void onRemove()
  {
    // Drops the model and adapter references, then unregisters from ClientRegistry so this object
    // no longer receives packets.
    if (this.model != null)
      this.model = null;
    if (this.simpleListAdapter != null)
      this.simpleListAdapter = null;
    ClientRegistry.unregisterClient(this);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    int action = event.getAction();
    // Action 2 is ACTION_MOVE: scrolling the history list hides the keyboards, and false lets the
    // list still handle the touch.
    if ((view == this.searchLogList) && (2 == action))
      getFocusedHolderIndex(null);
    return false;
  }

  @Override
  public void parseRuntimeParam(Payload payload)
  {
    // Only payload id 5 is read, and its data must be an Integer page id; the right-side layouts
    // are shown whatever the id.
    if ((payload != null) && (payload.getId() == 5))
    {
      int pageId = (Integer)payload.getData();
      this.right_layout.setVisibility(0);
      this.right_frame_layout.setVisibility(0);
      // Page id -1 leaves the mode unchanged and sends nothing. Other ids that match none of the
      // three cases still send message 1 with the current mode.
      if (pageId != -1)
      {
        if (pageId == 2670)
        {
          this.mark = true;
          this.queryFunctionId = 1990;
        }
        else if (pageId == 2672)
        {
          this.weekindex_hangye = true;
          this.queryFunctionId = 2017;
        }
        else if (pageId == 2673)
        {
          this.starting_ixingguren = true;
          this.queryFunctionId = 2018;
        }
        Message message = new Message();
        message.what = 1;
        this.handler.sendMessage(message);
      }
    }
  }

  @Override
  public void receive(PacketInfo serverMessage)
  {
    if (serverMessage != null)
    {
      if (serverMessage instanceof TableResponse)
      {
        TableResponse response = (TableResponse)serverMessage;
        int rows = response.getRowCount();
        int cols = response.getColumnCount();
        String[] headers = response.getHeaders();
        int[] ids = response.getColumnIds();
        // A reply without column ids changes nothing.
        if (ids != null)
        {
          this.columnIds = new int[ids.length];
          for (int i = 0; i < ids.length; i++)
            this.columnIds[i] = -1;
          int length = ids.length;
          // values and colors are rows by columns; a column whose values or colors are missing
          // keeps null strings and 0 colors in every row.
          int[][] colors = (int[][])Array.newInstance(int.class, new int[] { rows, length });
          String[][] values = (String[][])Array.newInstance(String.class, new int[] { rows, length });
          for (int column = 0; column < length; column++)
          {
            int columnId = ids[column];
            String[] columnValues = response.getColumnValues(columnId);
            int[] columnColors = response.getColumnColors(columnId);
            if ((columnValues != null) && (columnColors != null))
            {
              for (int row = 0; row < rows; row++)
              {
                values[row][column] = columnValues[row];
                colors[row][column] = columnColors[row];
              }
            }
          }
          MarkTableModel tableModel = new MarkTableModel(this);
          tableModel.columnIds = ids;
          tableModel.rows = rows;
          tableModel.columnCount = cols;
          tableModel.values = values;
          tableModel.colors = colors;
          tableModel.titles = headers;
          // Total and start counts are read only when the flag bits masked with 0x7000 equal 8192;
          // otherwise the model keeps its own defaults.
          if ((response.getFlags(34056) & 0x7000) == 8192)
          {
            Object value = response.getExtraData(34056);
            tableModel.totalRows = value != null ? ((Integer)value).intValue() : 0;
          }
          // A total of -1 or 0, or no rows, posts the no-data runnable; the model is still
          // installed afterwards.
          if ((tableModel.totalRows == -1) || (tableModel.totalRows == 0) || (tableModel.rows <= 0))
            post(new MarkNoDataRunnable(this));
          if ((response.getFlags(34055) & 0x7000) == 8192)
          {
            Object value = response.getExtraData(34055);
            // firstRow is the absolute list position of the first returned row; updateVisibleRange
            // and onItemClick compare visible positions against it.
            tableModel.startRow = value != null ? ((Integer)value).intValue() : 0;
          }
          // The adapter receives the new model before this.model is replaced, and the header
          // update is then posted to uiHandler.
          this.simpleListAdapter.setModel(tableModel);
          // Records whether the search box currently holds text when the reply arrives.
          if ((this.iXinguTextView.getText().toString() != null) && (!"".equals(this.iXinguTextView.getText().toString())))
            this.hasSearchText = true;
          else
            this.hasSearchText = false;
          this.model = tableModel;
          this.uiHandler.post(new MarkHeaderUpdater(this, tableModel, headers));
          return;
        }
      }
      else if (serverMessage instanceof ErrorResponse)
      {
        ErrorResponse info = (ErrorResponse)serverMessage;
        // Only type 0 errors clear the table: an empty model keeps the columnNames titles, the
        // message and caption are stored, and then the list refresh and message runnables are
        // posted.
        if (info.getType() == 0)
        {
          MarkTableModel tableModel = new MarkTableModel(this);
          tableModel.columnIds = null;
          tableModel.rows = 0;
          tableModel.columnCount = 0;
          tableModel.values = null;
          tableModel.colors = null;
          tableModel.totalRows = 0;
          tableModel.startRow = 0;
          tableModel.titles = this.columnNames;
          this.infoMessage = info.getMessage();
          this.infoCaption = info.getCaption();
          this.simpleListAdapter.setModel(tableModel);
          this.model = tableModel;
          this.uiHandler.post(new MarkListRefresher(this));
          post(new MarkMessageRunnable(this));
        }
      }
    }
  }

  @Override
  public void request()
  {
    sendRefreshRequest();
  }

  @Override
  public void savePageState()
  {
    // Stores the first visible row on the application object only when the list has items;
    // buildRequestParams reads it back as the next start index.
    SelectionState2 state = new SelectionState2();
    state.startIndex = this.listview.getFirstVisiblePosition();
    if (this.listview.getCount() > 0)
      ((HexinApplication)getContext().getApplicationContext()).setClient(state);
  }

  public void sendRefreshRequest()
  {
    // Logged-out users are sent to the login action, and mIsReqedFirst stays false so a later call
    // can still send the first request.
    if (!AppFrameHolder.getAppFrame().getSelection().isLoggedIn())
    {
      requestLoginPage();
    }
    else if (!this.mIsReqedFirst)
    {
      StringBuffer buffer = null;
      if (this.weekindex_hangye)
      {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        this.start_endTime = formatDate(year, month, day);
        this.start_endTime_text = formatDateDashed(year, month, day);
        this.ending_text.setText(this.start_endTime_text);
        this.start_startTime = formatDate(year, month, day);
        this.start_startTime_text = formatDateDashed(year, month, day);
        this.starting_text.setText(this.start_startTime_text);
        buffer = new StringBuffer("reqctrl=2027\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=");
        buffer.append("\nctrlid_1=36634\nctrlvalue_1=");
      }
      else if (this.starting_ixingguren)
      {
        buffer = new StringBuffer("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=");
        // The first page always starts at 0 with 20 rows, whereas buildRequestParams later asks
        // for up to 40.
        buffer.append(0).append("\nctrlid_1=36695\nctrlvalue_1=").append(20);
      }
      else if (this.queryFunctionId == 1990)
      {
        buffer = new StringBuffer("reqctrl=5100\nctrlcount=3\nctrlid_0=2102\nctrlvalue_0=\nctrlid_1=36694\nctrlvalue_1=");
        buffer.append(0).append("\nctrlid_2=36695\nctrlvalue_2=").append(20);
      }
      else if (this.queryFunctionId == 1970)
      {
        buffer = new StringBuffer("reqctrl=5100\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=");
      }
      RequestSender.request(2604, this.queryFunctionId, getInstanceId(), buffer.toString());
      // Set after sending, so any further call does nothing until setHasReqFirst(false) is called.
      this.mIsReqedFirst = true;
    }
  }

  public void setHasReqFirst(boolean hasReqFirst)
  {
    this.mIsReqedFirst = hasReqFirst;
  }

  public void showMsgDialog(int type, String message)
  {
    // The type argument does not affect the dialog; the positive button is wired to
    // MarkDialogDismissListener.
    new AlertDialog.Builder(getContext()).setTitle(getResources().getString(StringRes.dialog_title)).setMessage(message)
        .setPositiveButton("确定", new MarkDialogDismissListener(this)).create().show();
  }

  @Override
  public void unlock()
  {
  }
}
