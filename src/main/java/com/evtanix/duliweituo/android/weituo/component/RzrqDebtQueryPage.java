/*
 * A date-filtered table page that asks the server for rows and shows them in a column-draggable
 * list. parseRuntimeParam turns a page id into a function id, a market type and at most one mode
 * flag per call. request then fills the date range and sends the first query, and receive turns
 * each TableResponse into a DebtQueryRequest model for the adapter. Scrolling past the loaded rows
 * triggers a request for a new row window. Dates are kept twice: compact digit strings go into
 * requests and dashed strings into the edits. In one of four modes, tapping a row dispatches a
 * ValueMessage that carries that row's code and name.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.plat.android.HexinApplication;
import com.evtanix.ui.component.ColumnDragableListView;

import java.util.Calendar;

import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.ValueMessage;
import unnamed.DefaultParam;
import unnamed.Payload;
import unnamed.NamedValue;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.PageStateSavable;
import unnamed.ResourceId;
import unnamed.StringRes;
import unnamed.SoftKeyboardHider;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.EditChangeListener;
import unnamed.SimpleListAdapter;
import unnamed.SelectionState2;
import unnamed.DebtQueryStartDateListener;
import unnamed.DebtQueryEndDateListener;
import unnamed.DebtQueryRefreshTask;
import unnamed.DebtQueryMessageTask;
import unnamed.DebtQueryDismissListener;
import unnamed.DebtQueryToastTask;
import unnamed.DebtQueryRequest;
import unnamed.DebtQueryHandler;
import unnamed.RegistryException;

public class RzrqDebtQueryPage extends ColumnDragableTable implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnTouchListener, PageStateSavable, SoftKeyboardHider, PageLifecycle, PacketReceiver, EditChangeListener {


    public RzrqDebtQueryPage(Context context) {
        super(context);
    }

    public RzrqDebtQueryPage(Context context, AttributeSet attset) {
        super(context, attset);
    }

    /**
     * Re-requests rows when the viewport leaves the loaded window. Because && binds tighter than
     * ||, scrolling above startRow always triggers, while scrolling past the end triggers only if
     * some rows are loaded. For example, with startRow 20 and 40 rows, a first visible row of 15
     * triggers, and so does a last visible row of 60.
     */
    @Override
    protected void updateVisibleRange() {
        if (model != null) {
            super.updateVisibleRange();
            final int firstVisible = listview.getFirstVisiblePosition();
            final int lastVisible = listview.getLastVisiblePosition();
            final int i = model.startRow;
            if (firstVisible < i || lastVisible >= i + model.rows && model.rows > 0) {
                mBusy = true;
                //2604是请求表格数据的id
                RequestSender.sendUpdateRequest(2604, functionId, getInstanceId(), buildRequestParams());
            }
        }
    }

    // Paging window: start 20 rows above the first visible row, at most 40 rows; from row 0 while
    // no rows are loaded.
    private String buildRequestParams() {
        final StringBuilder sb = new StringBuilder();
        int start = 0;
        int count = 40;
        if (model != null) {
            if (model.rows > 0) {
                int firstVisible = listview.getFirstVisiblePosition();
                final int lastVisible = listview.getLastVisiblePosition();
                start = Math.max(firstVisible - 20, 0);
                // Worked example: with first visible row 50 and last 60, start is 30 and count is
                // min(10 + 40, 40) = 40. Whenever last is not below first, count comes out as 40.
                count = Math.min(lastVisible - firstVisible + 20 * 2, 40);
            }
        }
        if (this.requestParams == null) {
            this.requestParams = "sortorder=0\nmarketId=0\nsortid=34818";
        }
        final SelectionState2 selectionState = ((HexinApplication) this.getContext().getApplicationContext()).getClient();
        if (selectionState != null && selectionState.startIndex != -1) {
            final int startIndex = selectionState.startIndex;
        }
        // 36694 is the start row and 36695 the row count.
        sb.append("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=").append(start).append("\nctrlid_1=36695\nctrlvalue_1=").append(count);
        return sb.toString();
    }

    /**
     * Calendar months are zero-based, hence the +1. Month 2 and day 7 give the year followed by
     * "0307", eight digits in all, which showDatePicker and the submit check later parse back.
     */
    private String formatCompactDate(int year, int month, int day) {
        return year + padTwoDigits(month + 1) + padTwoDigits(day);
    }

    private String formatDisplayDate(final int year, final int month, final int day) {
        return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
    }

    public static String formatCompactDateOf(RzrqDebtQueryPage page, int year, int month, int day) {
        return page.formatCompactDate(year, month, day);
    }

    public static String formatDisplayDateOf(RzrqDebtQueryPage page, int year, int month, int day) {
        return page.formatDisplayDate(year, month, day);
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void dataSetChanged() {
        if (dataReady) {
            RequestSender.sendUpdateRequest(2604, functionId, getInstanceId(), buildRequestParams());
            if (simpleListAdapter != null) {
                simpleListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Registers this page with ClientRegistry on every call and returns the id it gives, or -1 if
     * registration throws RegistryException. Each request in this class fetches its id through
     * here.
     */
    public int getInstanceId() {
        int i = -1;
        try {
            i = ClientRegistry.register(this);
        } catch (RegistryException protocolexception2) {
            protocolexception2.printStackTrace();
        }
        return i;
    }

    @Override
    public boolean hideSoftKeyboard() {
        return false;
    }

    /**
     * Runs from onFinishInflate. Until then every view, listener and handler field is null, and
     * request, setTableModel and refreshFilterVisibility dereference them. The model is created
     * before the adapter, and the list gets this page as its item-click, scroll and touch
     * listener.
     */
    public void init() {
        model = new DebtQueryRequest(this);
        queryButton = (Button) findViewById(ResourceId.queryButton);
        queryButton.setOnClickListener(this);
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(ResourceId.dragableListView);
        listview.setAdapter(simpleListAdapter);
        listview.setOnItemClickListener(this);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(ResourceId.listHeader);
        header.setSortable(false);
        header.setMhandler(uiHandler);
        toast = getResources().getString(StringRes.toastMessage);
        loading = getResources().getString(StringRes.loadingMessage);
        messageHandler = new DebtQueryHandler(this, null);
        startDateEdit = (EditText) findViewById(ResourceId.startDateEdit);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        endDateEdit = (EditText) findViewById(ResourceId.endDateEdit);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);
        startDateListener = new DebtQueryStartDateListener(this);
        endDateListener = new DebtQueryEndDateListener(this);
        queryLayout = (LinearLayout) findViewById(ResourceId.queryLayout);
        filterLayoutOne = (LinearLayout) findViewById(ResourceId.filterLayoutOne);
        filterLayoutTwo = (LinearLayout) findViewById(ResourceId.filterLayoutTwo);
        startDateIcon = (ImageView) findViewById(ResourceId.startDateIcon);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView) findViewById(ResourceId.endDateIcon);
        endDateIcon.setOnClickListener(this);
        submitButton = (Button) findViewById(ResourceId.submitButton);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        // The query button hides the soft keyboard and dispatches a ClearStateMessage. It does not
        // itself send the table request.
        if (id == ResourceId.queryButton) {
            final InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            ClearStateMessage msg = new ClearStateMessage(1);
            RequestSender.dispatch(msg);
        } else if (id == ResourceId.startDateIcon || id == ResourceId.startDateEdit) {
            showDatePicker(1);
        } else if (id == ResourceId.endDateIcon || id == ResourceId.endDateEdit) {
            showDatePicker(2);
        } else if (id == ResourceId.submitButton) {
            final String startDate = this.startDate;
            final String endDate = this.endDate;

            // The check runs only when both dates are set. On compact yyyyMMdd digits, integer
            // order matches calendar order. If either date is empty, the request goes out with
            // that value empty.
            if (startDate != null && !"".equals(startDate) && this.endDate != null && !"".equals(this.endDate) && Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
                showMsgDialog(0, "开始时间不能大于结束时间");
            } else {
                StringBuffer strbuffer = new StringBuffer();
                // Three controls: 36633 carries the start date, 36634 the end date and 36647 the
                // market type chosen in setTableModel. This body matches sendRefreshRequest, but
                // here it goes out through sendUpdateRequest.
                strbuffer.append("reqctrl=").append(5113).append("\nctrlcount=").append(3).append("\nctrlid_0=").append(36633).append("\nctrlvalue_0=").append(startDate).append("\nctrlid_1=").append(36634).append("\nctrlvalue_1=").append(endDate).append("\nctrlid_2=").append(36647).append("\nctrlvalue_2=").append(marketType);
                RequestSender.sendUpdateRequest(2604, functionId, getInstanceId(), strbuffer.toString());
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // Gaining focus opens the same picker that a click would, so keyboard focus moves also
        // bring up the dialog.
        if (flag) {
            int i = view.getId();
            if (i == ResourceId.startDateEdit) {
                showDatePicker(1);
            } else if (i == ResourceId.endDateEdit) {
                showDatePicker(2);
            }
        }
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onImeAction(int i) {
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, int position, final long n) {
        // Acts only when a mode flag is set, a model with control id 4445 is loaded and the tapped
        // position lies inside the loaded window. The window test uses the raw position, before
        // header rows are subtracted.
        if ((isAmountMode || isContractMode || isMarketMode || isCreditMode) && model != null && position >= model.startRow && position < model.startRow + model.rows && model.getCtrlId() == 4445) {
            int headerCount = model.getHeaderCount();
            if (headerCount > 0) {
                position -= headerCount;
            }
            // Column 2102 is read as the code and 2103 as the name, and both go into a NamedValue
            // for the modes other than contract.
            final String code = this.model.getValue(position, 2102);
            final String name = this.model.getValue(position, 2103);
            final NamedValue parameter = new NamedValue(name, code);
            ValueMessage reqMsg = null;
            DefaultParam obj = null;
            // If setTableModel has set several flags over time, the first match wins: amount, then
            // contract, then market, then credit. The outer condition guarantees one branch runs,
            // so reqMsg is not null below.
            if (isAmountMode) {
                reqMsg = new ValueMessage(1, 2654);
                obj = new DefaultParam(0, parameter);
            } else if (isContractMode) {
                reqMsg = new ValueMessage(1, 2653);
                final String market = model.getValue(position, 3663);
                String parameter2 = null;
                // Contract mode sends a plain string instead of the NamedValue: the code, a colon,
                // then the value of column 3663 for that row.
                parameter2 = code + ":" + market;
                obj = new DefaultParam(0, parameter2);

            } else if (isMarketMode) {
                reqMsg = new ValueMessage(1, 2652);
                obj = new DefaultParam(0, parameter);
            } else if (isCreditMode) {
                reqMsg = new ValueMessage(1, 2650);
                obj = new DefaultParam(0, parameter);
            }
            reqMsg.setParam(obj);
            RequestSender.dispatch(reqMsg);
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Drops the model and adapter and unregisters from ClientRegistry. With model null,
     * updateVisibleRange and onItemClick do nothing afterwards.
     */
    @Override
    public void onRemove() {
        if (model != null) {
            model = null;
        }
        if (simpleListAdapter != null) {
            simpleListAdapter = null;
        }
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void parseRuntimeParam(Payload param) {
        // Only payloads with id 5 are handled, and their data must be an Integer. The filters are
        // reset to the config default first, so the page ids in setTableModel that hide them take
        // effect afterwards. Swapping the two calls would show the filters again.
        if (param != null && param.getId() == 5) {
            refreshFilterVisibility();
            int paramInt = ((Integer) param.getData()).intValue();
            if (paramInt != -1) {
                setTableModel(paramInt);
            }
        }
    }

    @Override
    public void receive(PacketInfo message) {
        DebtQueryRequest columnvalues;
        // Ignores anything that is not a TableResponse, and any response without column ids,
        // leaving the current model in place.
        if (message == null || !(message instanceof TableResponse)) {
            return;
        }
        TableResponse tableresponse = (TableResponse) message;
        int rowCount = tableresponse.getRowCount();
        int totalCount = tableresponse.getTotalCount();
        String headers[] = tableresponse.getTitles();
        int ids[] = tableresponse.getColumnIds();
        if (ids == null) {
            return;
        }
        // One slot per column, all set to -1 for each new response.
        columnIndexes = new int[ids.length];
        for (int k = 0; k < ids.length; k++) {
            columnIndexes[k] = -1;
        }

        // Matrices are indexed [row][column]. A column whose values or colors come back null keeps
        // null strings and zero colors. Each column array is read for rowCount entries.
        int[][] colors = new int[rowCount][ids.length];
        String[][] values = new String[rowCount][ids.length];
        for (int l = 0; l < ids.length; l++) {
            if (l >= ids.length)
                continue;

            int columnId = ids[l];
            String columnValues[] = tableresponse.getColumnValues(columnId);
            int columnColors[] = tableresponse.getColumnColors(columnId);
            if (columnValues == null || columnColors == null) {
                continue;
            }
            for (int row = 0; row < rowCount; row++) {
                values[row][l] = columnValues[row];
                colors[row][l] = columnColors[row];
            }

        }

        // A new model replaces the old one rather than being merged. The adapter gets it before
        // the field is set, and the refresh task is posted to uiHandler with the new titles.
        columnvalues = new DebtQueryRequest(RzrqDebtQueryPage.this);
        columnvalues.columnIds = ids;
        columnvalues.startRow = tableresponse.getStartRow();
        columnvalues.rows = rowCount;
        columnvalues.totalRows = totalCount;
        columnvalues.values = values;
        columnvalues.colors = colors;
        columnvalues.titles = headers;
        simpleListAdapter.setModel(columnvalues);
        model = columnvalues;
        uiHandler.post(new DebtQueryRefreshTask(RzrqDebtQueryPage.this, columnvalues, headers));
        // An empty result, by row count or by total, also posts DebtQueryMessageTask on this view.
        if (rowCount == 0 || totalCount == 0) {
            post(new DebtQueryMessageTask(RzrqDebtQueryPage.this));
        }
    }

    @Override
    public void request() {
        // With config flag "gzzq_rzrq_fzchcx" set to 1, both dates are cleared and the edits are
        // left as they are; refreshFilterVisibility hides the filters in that case. Otherwise both
        // ends of the range are today, stored in compact and display form.
        if (RequestSender.getConfig().getInt("gzzq_rzrq_fzchcx", 0) == 1) {
            endDate = "";
            startDate = "";
        } else {
            Calendar ca = Calendar.getInstance();
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH);
            int day = ca.get(Calendar.DATE);
            endDate = formatCompactDate(year, month, day);
            endDateText = formatDisplayDate(year, month, day);
            endDateEdit.setText(endDateText);
            startDate = formatCompactDate(year, month, day);
            startDateText = formatDisplayDate(year, month, day);
            startDateEdit.setText(startDateText);
        }
        sendRefreshRequest();
    }

    /**
     * Always shows the query layout. The two filter rows follow the same config flag that request
     * uses to clear the dates.
     */
    private void refreshFilterVisibility() {
        queryLayout.setVisibility(View.VISIBLE);
        if (RequestSender.getConfig().getInt("gzzq_rzrq_fzchcx", 0) == 1) {
            filterLayoutOne.setVisibility(View.GONE);
            filterLayoutTwo.setVisibility(View.GONE);
        } else {
            filterLayoutOne.setVisibility(View.VISIBLE);
            filterLayoutTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when not logged in. It posts DebtQueryToastTask and dispatches id 2602 with
     * setEnabled(false).
     */
    private void requestFallbackData() {
        post(new DebtQueryToastTask(RzrqDebtQueryPage.this));
        ValueMessage reqMsg = new ValueMessage(0, 2602);
        reqMsg.setEnabled(false);
        RequestSender.dispatch(reqMsg);
    }

    @Override
    public void savePageState() {
        // Saves the first visible row on the application object, and only when the list has items,
        // so an empty list leaves the earlier saved state in place.
        SelectionState2 selectionstate = new SelectionState2();
        selectionstate.startIndex = listview.getFirstVisiblePosition();
        if (listview.getCount() > 0) {
            ((HexinApplication) getContext().getApplicationContext()).setClient(selectionstate);
        }
    }

    public void sendRefreshRequest() {
        // When not logged in, no table request is sent. A toast is posted and a request
        // with id 2602 is dispatched instead.
        boolean flag = AppFrameHolder.getAppFrame().getSelection().isLoggedIn();
        if (!flag) {
            requestFallbackData();
        } else {
            // Same control ids and values as the submit button, but sent through sendRequest
            // rather than sendUpdateRequest.
            StringBuffer strbuffer = new StringBuffer();
            strbuffer.append("reqctrl=").append(5113).append("\nctrlcount=").append(3).append("\nctrlid_0=").append(36633).append("\nctrlvalue_0=").append(startDate).append("\nctrlid_1=").append(36634).append("\nctrlvalue_1=").append(endDate).append("\nctrlid_2=").append(36647).append("\nctrlvalue_2=").append(marketType);
            RequestSender.sendRequest(2604, functionId, getInstanceId(), strbuffer.toString());
        }
    }

    public void setTableModel(int pageId) {
        // Mode flags are only ever set to true here. An id not listed changes nothing, but message
        // 1 is still sent.
        switch (pageId) {

            // Case 6 has no break, so after setting amount mode it also takes case 2679's
            // settings: filters hidden, function 1978, market 0.
            case 6:
                isAmountMode = true;
            case 2679:
                filterLayoutOne.setVisibility(View.GONE);
                filterLayoutTwo.setVisibility(View.GONE);
                functionId = 1978;
                marketType = 0;
                break;

            // For example, id 2666 gives function 1975 and market 1, so requests then carry
            // ctrlvalue_2=1.
            case 2666:
                functionId = 1975;
                marketType = 1;
                break;

            // Cases 12 and 13 keep whatever marketType was set before.
            case 12:
                isMarketMode = true;
                functionId = 2010;
                break;
            case 13:
                isCreditMode = true;
                functionId = 2010;
                break;

            case 2653:
                filterLayoutOne.setVisibility(View.GONE);
                filterLayoutTwo.setVisibility(View.GONE);
                isContractMode = true;
                functionId = 1978;
                marketType = 0;
                break;

            case 2667:
                functionId = 1978;
                marketType = 1;
                break;

            case 2678:
                filterLayoutOne.setVisibility(View.GONE);
                filterLayoutTwo.setVisibility(View.GONE);
                functionId = 1975;
                marketType = 0;
                break;
        }
        // Sent for every page id, listed or not, to the DebtQueryHandler built in init.
        Message msg = new Message();
        msg.what = 1;
        messageHandler.sendMessage(msg);
    }

    private void showDatePicker(int pickerId) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);

        DatePickerDialog dialog = null;
        if (pickerId == 1) {
            // 起始日期
            if (startDate != null && !"".equals(startDate)) {
                // 有旧数据就使用旧的数据
                year = Integer.parseInt(startDate.substring(0, 4));
                // The stored date must be at least eight digits long in yyyyMMdd form. The month
                // is made zero-based again for DatePickerDialog, so "03" opens on Calendar month
                // 2.
                month = Integer.parseInt(startDate.substring(4, 6)) - 1;
                day = Integer.parseInt(startDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);
        } else if (pickerId == 2) {
            // 结束日期
            if (endDate != null && !"".equals(endDate)) {
                // 有旧数据就使用旧的数据
                year = Integer.parseInt(endDate.substring(0, 4));
                month = Integer.parseInt(endDate.substring(4, 6)) - 1;
                day = Integer.parseInt(endDate.substring(6, 8));
            }
            dialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);
        }

        // Only picker ids 1 and 2 build a dialog; any other id shows nothing.
        if (dialog != null) {
            dialog.show();
        }

    }

    public void showMsgDialog(int flag, String msg) {
        // One button, which uses DebtQueryDismissListener. The title comes from string resources.
        new AlertDialog.Builder(getContext()).setTitle(this.getResources().getString(StringRes.dialogTitle)).setMessage(msg).setPositiveButton("确定", new DebtQueryDismissListener(this)).create().show();
    }

    @Override
    public void unlock() {
    }

    /**
     * Pads values 0 to 9 to two characters, so 7 becomes "07" and 12 stays "12".
     */
    private static String padTwoDigits(final int value) {
        return (value >= 10) ? (String.valueOf(value)) : ("0" + String.valueOf(value));
    }

    private LinearLayout filterLayoutTwo, filterLayoutOne, queryLayout;
    private ImageView endDateIcon, startDateIcon;
    private Button submitButton, queryButton;
    private EditText startDateEdit, endDateEdit;
    private int[] columnIndexes, columnIds;
    /**
     * The defaults match setTableModel's settings for id 2679 and take effect if no page id
     * arrives.
     */
    private int marketType = 0;
    private int functionId = 1978;

    /**
     * Compact yyyyMMdd strings that go into requests; an empty string means no bound, and then the
     * submit check is skipped.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Dashed forms of the dates for display, filled by request or through the static setters.
     */
    private String startDateText = null;
    private String endDateText = null;
    /**
     * Each flag picks which message id onItemClick dispatches; setTableModel sets them and nothing
     * here clears them.
     */
    private boolean isContractMode = false;
    private boolean isMarketMode = false;
    private boolean isCreditMode = false;
    private boolean isAmountMode = false;
    private boolean dataReady;

    private DebtQueryHandler messageHandler;
    private String requestParams = "sortorder=0\nmarketId=0\nsortid=34818";
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    private String headerNames[] = null;

    /**
     * Static accessors expose private state to code outside this class, such as the date listeners
     * built in init.
     */
    public static String getStartDateText(final RzrqDebtQueryPage page) {
        return page.startDateText;
    }

    public static String getEndDateText(final RzrqDebtQueryPage page) {
        return page.endDateText;
    }

    public static EditText getStartDateEdit(final RzrqDebtQueryPage page) {
        return page.startDateEdit;
    }

    public static EditText getEndDateEdit(final RzrqDebtQueryPage page) {
        return page.endDateEdit;
    }

    public static int[] getColumnIds(final RzrqDebtQueryPage page) {
        return page.columnIds;
    }

    public static void setStartDateText(final RzrqDebtQueryPage page, final String text) {
        page.startDateText = text;
    }

    public static String[] getHeaderNames(final RzrqDebtQueryPage page) {
        return page.headerNames;
    }

    public static int[] getColumnIndexes(final RzrqDebtQueryPage page) {
        return page.columnIndexes;
    }

    /**
     * Values stored here must stay compact yyyyMMdd digits or be empty, because the submit check
     * and showDatePicker parse them as numbers.
     */
    public static void setStartDate(final RzrqDebtQueryPage page, final String startDate) {
        page.startDate = startDate;
    }

    public static void setEndDate(final RzrqDebtQueryPage page, final String endDate) {
        page.endDate = endDate;
    }

    public static void setEndDateText(RzrqDebtQueryPage page, String endDateText) {
        page.endDateText = endDateText;
    }
}
