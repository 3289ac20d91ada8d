/*
 * Shows a draggable-column table of records. The query kind comes from the styled mode attribute
 * and, in mode 0, from a runtime code that sets queryType and the title. Requests go out through
 * RequestSender with an id from queryRequestId. Replies reach receive and are passed to
 * RecordMessageHandler as messages 2 and 3. They come back through the static handleTableReply and
 * handleErrorReply into handleDataResponse or handleErrorResponse. Date pickers and the optional
 * date bar fill startDate and endDate, which sendQuery turns into a paged request body. The
 * two-argument constructor reads mode before inflation ends, and initViews branches on it.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.StartDateSetListener;
import unnamed.DateDialogCancelListener;
import unnamed.EndDateSetListener;
import unnamed.StatusTextUpdater;
import unnamed.DialogCancelListener;
import unnamed.ReloadOnDismissListener;
import unnamed.MessageDialogTask;
import unnamed.HeaderRefreshTask;
import unnamed.ShowMessageTask;
import unnamed.DialogDismissClickListener;
import unnamed.RecordTableModel;
import unnamed.RecordMessageHandler;
import unnamed.AppFrameHolder;
import unnamed.ClearStateMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.StringRes;
import unnamed.AttrIds;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;
import unnamed.SimpleListAdapter;
import unnamed.ListActionListener;
import unnamed.OptionItem;

public class RzrqWeituoRecord extends ColumnDragableTable implements View.OnClickListener, PageLifecycle, PacketReceiver, ListActionListener {
    /**
     * Default title. parseRuntimeParam replaces it for some codes, and getTitle exposes it.
     */
    private String title = "委托撤单";

    /**
     * Read from styled attribute index 0, defaulting to 0. It picks which fixed request
     * sendRequest sends for modes 0 to 4. It also sets what a row selection does: mode 2 builds a
     * cancel confirmation, and mode 0 may send an index request.
     */
    private int mode;
    private TextView countView;
    private Button queryButton;
    private RecordMessageHandler handler;
    private boolean foreground = false;
    /**
     * Set from the runtime code in mode 0, or fixed to 8 or 9 by initViews for modes 3 and 4. It
     * is -1 after an unrecognized code, and then sendRequest sends nothing in mode 0.
     */
    private int queryType;
    /**
     * Request text built when a row is selected in mode 2, exposed through getRequestBuffer.
     */
    private StringBuffer requestBuffer = null;
    /**
     * Text shown by showResultDialog when it is called with code 1965, so a selection must build
     * it before that dialog is requested.
     */
    private StringBuffer confirmMessage = null;
    /**
     * Cleared before a new date search and when a reply carries flag -1. notifySelectColumn reads
     * OptionItem entries from it.
     */
    private ArrayList rowItems;
    private int[] columnWidths;
    private int[] columnIndexes;
    /**
     * Values of column 2135 from the last mode-2 reply. notifySelectColumn uses them only when the
     * count equals rowItems.size().
     */
    private String[] sortCodes;
    private LinearLayout dateBar;
    private Button dateSearchButton;
    /**
     * Dates are kept as yyyyMMdd strings. Their fixed-width digits compare character by character
     * in calendar order, so onClick can check them with compareTo. They stay null until initDates
     * runs.
     */
    private String startDate = null;
    private String endDate = null;
    private String today = null;
    /**
     * Stays -1 until the first table reply. After that it holds reply extra 34056, or 0 when that
     * extra is absent.
     */
    private int totalCount = -1;
    private String[] columnNames = null;
    private EditText startDateEdit;
    private EditText endDateEdit ;
    private ImageView startDateIcon ;
    private ImageView endDateIcon ;
    private String errorTitle;
    private String errorMessage;


    private static final int[] periodOptions = { 1, 2, 3, 5, 7 };

    /**
     * Given to the picker that showDatePicker(1) opens for the start field. endDateListener plays
     * the same role for showDatePicker(2).
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(this);

    private DatePickerDialog.OnDateSetListener endDateListener  = new EndDateSetListener(this);


    public RzrqWeituoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mode must be read here, before onFinishInflate, because initViews branches on it.
        init(context, attrs);
    }

    public RzrqWeituoRecord(Context context) {
        // This constructor skips init, so mode keeps its default of 0.
        super(context);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.attrGroup47);
        // Reads index 0 of the attribute group, with 0 when the attribute is unset. The TypedArray
        // is recycled right after, as the platform requires.
        mode = ta.getInt(0, 0);
        ta.recycle();
    }

    @Override
    public void parseRuntimeParam(Payload p) {
        // Only payload id 5 carries the function code. Its data must be an Integer, or the cast
        // throws.
        if (p != null && p.getId() == 5) {
            int paramInt = ((Integer) p.getData()).intValue();
            // Reset first, so a code not listed below leaves -1 and sendRequest sends nothing in
            // mode 0.
            queryType = -1;
            switch (paramInt) {
                case 2651:
                    queryType = 0;
                    break;
                case 2949:
                    queryType = 10;
                    // Both history codes show the date bar and search button, so a layout used
                    // with them needs the date bar.
                    dateBar.setVisibility(View.VISIBLE);
                    dateSearchButton.setVisibility(View.VISIBLE);
                    title = "历史成交查询";
                    break;
                case 2663:
                    queryType = 1;
                    title = "当日成交查询";
                    break;
                case 2664:
                    queryType = 2;
                    title = "委托查询";
                    break;
                case 2950:
                    queryType = 11;
                    dateBar.setVisibility(View.VISIBLE);
                    dateSearchButton.setVisibility(View.VISIBLE);
                    title = "历史委托查询";
                    break;
                case 2676:
                    queryType = 8;
                    title = "融资负债汇总查询";
                    break;
                case 2677:
                    queryType = 9;
                    title = "融券负债汇总查询";
                    break;
            }
            // Posted to the view's queue, so the update runs on the UI thread after the title and
            // queryType are set.
            post(new StatusTextUpdater(this));
        }
    }

    @Override
    public void request() {
        sendRequest();
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onForeground() {
        if (!foreground) foreground = true;
    }

    @Override
    public void onBackground() {
        foreground = false;
    }

    @Override
    public void onRemove() {
        // Removes this page from the registry that queryRequestId adds it to.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        // Views, adapter and handler are set up before the base class runs its own finish step.
        initViews();
        super.onFinishInflate();
    }

    @Override
    public void requestHelp(PacketInfo response) {
    }

    @Override
    public void onDragableItemSelect(int position) {
        // Mode 2 builds a cancel request from the row's 2135 and 2102 values. It does so only when
        // position is below the row count. For example, with 3 rows, position 2 builds the request
        // and position 3 is ignored.
        if (mode == 2) {
            RecordTableModel tableModel = (RecordTableModel) simpleListAdapter.getModel();
            if (tableModel.rows != 0 && tableModel.rows > position) {
                requestBuffer = new StringBuffer();
                requestBuffer.append("reqctrl=5114").append("\nctrlcount=2\nctrlid_0=2135\nctrlvalue_0=");
                requestBuffer.append(tableModel.getValueById(position, 2135)).append("\nctrlid_1=2102\nctrlvalue_1=");
                requestBuffer.append(tableModel.getValueById(position, 2102));
                confirmMessage = new StringBuffer();
                confirmMessage.append("操作类别：").append(tableModel.getValueById(position, 2109)).append("\n证券代码：").append(
                        tableModel.getValueById(position, 2102)).append("\n证券名称：").append(tableModel.getValueById(position, 2103)).append(
                        "\n划转数量：").append(tableModel.getValueById(position, 2126)).append("\n你是否确认以上撤单委托？");
                // The ErrorResponse only carries the position. Code 1965 makes showResultDialog
                // use the fixed title and confirmMessage.
                showResultDialog(new ErrorResponse(position), 1965);
            }
        } else if (mode == 0) {
            // Together these two tests let only queryType 0 send the request, which carries the
            // selected index on function 2606/2012.
            if (queryType != 1) {
                if (queryType == 0 || queryType == 1) {
                    RequestSender.request(2606, 2012, queryRequestId(),
                            "reqtype=196608\nkeydown=ok\nindex=" + position);
                } else if (queryType == 8) {
                }
            }
        }
        super.onDragableItemSelect(position);
    }

    @Override
    public void onClick(View v) {
        // The query button dispatches ClearStateMessage(1); the refresh button repeats
        // sendRequest.
        if (v.getId() == IdRes.query_button) {
            RequestSender.dispatch(new ClearStateMessage(1));
        } else if (v.getId() == IdRes.refresh_button) {
            sendRequest();
        } else if (v.getId() == IdRes.date_search_button) {
            // The checks run in order: start after end, start after today, then start equal to
            // today. A search is sent only when start is before today and not after end.
            if (startDate.compareTo(endDate) > 0) {
                showAlert("起始日期不能大于截至日期");
            } else if (startDate.compareTo(today) > 0) {
                showAlert("查询日期大于当前日期");
            } else if (startDate.compareTo(today) == 0) {
                showAlert("开始日期必须大于当前日期");
            } else if (startDate.compareTo(endDate) <= 0) {
                // Drops accumulated rows, then fetches the first 40 rows from index 0 for the
                // chosen range.
                if (rowItems != null) rowItems.clear();
                sendQuery(0, 40, startDate, endDate);
            }
        } else if (v == startDateEdit || v == startDateIcon) {
            showDatePicker(1);
        } else if (v == endDateEdit || v == endDateIcon) {
            showDatePicker(2);
        }
    }

    private void showDatePicker(int pickerType) {
        // The picker opens on the current date. Calendar.MONTH is zero-based, as DatePickerDialog
        // expects. Any pickerType other than 1 or 2 shows nothing.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = null;
        if (pickerType == 1) {
            datePickerDialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);
        } else if (pickerType == 2) {
            datePickerDialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);
        }
        if (datePickerDialog != null) {
            datePickerDialog.show();
        }
    }

    @Override
    protected void updateVisibleRange() {
        if (model != null) {
            super.updateVisibleRange();
            int s = listview.getFirstVisiblePosition();
            int e = listview.getLastVisiblePosition();

            // The loaded block covers rows startRow up to but not including startRow + rows. The
            // rows > 0 test keeps an empty block from triggering a load only because the last
            // visible index reaches it.
            int topIndex = model.startRow;
            int bottomIndex = topIndex + model.rows;
            boolean beyondLoadedRange = (s < topIndex) || (e >= bottomIndex && model.rows > 0);

            if (beyondLoadedRange) {
                mBusy = true;
                // Reloads 40 rows starting 20 above the first visible row, clamped at 0. For
                // example, startRow 0 with 40 rows and visible 30 to 45 passes 45 >= 40, so it
                // asks for 40 rows from row 10.
                s -= 20;
                if (s < 0) s = 0;
                sendQuery(s, 40, startDate, endDate);
            }
        }
    }

    private void sendQuery(int s, int c, String startDate, String endDate) {
        // Without a login, handleNoNetwork runs and no request is sent.
        if (!AppFrameHolder.getAppFrame().getSelection().isLoggedIn()) {
            handleNoNetwork();
        } else {
            if (mode == 0) {
                String requestBody = null;
                // When both date fields still show today, the body is null and the server's
                // default range is used; otherwise a ranged, paged body is sent. Without a date
                // bar, today stays null and the body stays null.
                if (today != null && (!today.equals(startDateEdit.getText().toString()) || !today.equals(endDateEdit.getText().toString()))) {
                    requestBody = buildRequestBody(s, c, startDate, endDate);
                }
                // Only history types send here. Type 10 uses 2014 and type 11 uses 2015, the same
                // pair that sendRequest uses for types 1 and 2.
                if (queryType == 10) {
                    RequestSender.request(2606, 2014, queryRequestId(), requestBody);
                } else if (queryType == 11) {
                    RequestSender.request(2606, 2015, queryRequestId(), requestBody);
                }
            }
        }
    }

    private void sendRequest() {
        if (!AppFrameHolder.getAppFrame().getSelection().isLoggedIn()) {
            handleNoNetwork();
        } else if (mode == 0) {
            String requestBody = null;
            // Uses the same date test as sendQuery, but always asks for the first page: 40 rows
            // from 0.
            if (today != null && (!today.equals(startDateEdit.getText().toString()) || !today.equals(endDateEdit.getText().toString()))) {
                requestBody = buildRequestBody(0, 40, startDate, endDate);
            }

            if (queryType == 10) {
                RequestSender.request(2606, 2014, queryRequestId(), requestBody);
            } else if (queryType == 11) {
                RequestSender.request(2606, 2015, queryRequestId(), requestBody);
            }

            // This chain and the one above test different queryType values, so mode 0 sends at
            // most one request.
            if (queryType == 0) {
                RequestSender.request(2606, 2012, queryRequestId(), null);
            } else if (queryType == 1) {
                RequestSender.request(2606, 2014, queryRequestId(), null);
            } else if (queryType == 2) {
                RequestSender.request(2606, 2015, queryRequestId(), null);
            }
        } else if (mode == 1) {
            // Modes 1 to 4 each send one fixed function pair with no body.
            RequestSender.request(2605, 2010, queryRequestId(), null);
        } else if (mode == 2) {
            RequestSender.request(2609, 1963, queryRequestId(), null);
        } else if (mode == 3) {
            RequestSender.request(2689, 1973, queryRequestId(), null);
        } else if (mode == 4) {
            RequestSender.request(2604, 1972, queryRequestId(), null);
        }
    }

    private String buildRequestBody(int s, int c, String startDate, String endDate) {
        StringBuilder builder = new StringBuilder();
        // The body is newline-separated key=value pairs for four controls: start row, row count,
        // start date and end date. For example, s=20 and c=40 give ctrlvalue_0=20 and
        // ctrlvalue_1=40.
        builder.append("reqctrl=2026\nctrlcount=4\nctrlid_0=36694\nctrlvalue_0=").append(s);
        builder.append("\nctrlid_1=36695\nctrlvalue_1=").append(c);
        builder.append("\nctrlid_2=36633\nctrlvalue_2=").append(startDate);
        builder.append("\nctrlid_3=36634\nctrlvalue_3=").append(endDate);
        return builder.toString();
    }

    private void handleNoNetwork() {
        // Message 1 goes to the handler, then a ValueMessage(0, 2602) with its flag cleared is
        // dispatched. Both need handler, so initViews must have run.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
        ValueMessage reqLock = new ValueMessage(0, 2602);
        reqLock.setFlag(false);
        RequestSender.dispatch(reqLock);
    }

    private int queryRequestId() {
        int id = -1;
        try {
            // Registers this page on every call. On RegistryException it returns -1, and callers
            // still send their request with that id.
            id = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public void receive(PacketInfo response) {
        // Table and error replies are queued to the handler as messages 2 and 3 rather than
        // handled here. Null and any other reply type are dropped.
        if (response != null) {
            if (response instanceof TableResponse) {
                TableResponse table = (TableResponse) response;
                Message msg = new Message();
                msg.what = 2;
                msg.obj = table;
                handler.sendMessage(msg);
            } else if (response instanceof ErrorResponse) {
                ErrorResponse error = (ErrorResponse) response;
                Message msg = new Message();
                msg.what = 3;
                msg.obj = error;
                handler.sendMessage(msg);
            }
        }
    }

    private void handleDataResponse(TableResponse table) {
        // 行数
        int rowCount = table.getRowCount();
        int startIndex = table.getRowCount();
        String[] columnNames = table.getColumnNames();
        // 列字段id
        int[] columnIds = table.getColumnIds();
        // 设置列字段地址数组columnIndexes
        if (columnIds != null) {
            // Every entry is set to -1 when a reply arrives.
            columnIndexes = new int[columnIds.length];
            for (int i = 0; i < columnIds.length; i++) {
                columnIndexes[i] = -1;
            }
            int[][] intValues = new int[rowCount][columnIds.length];
            String[][] strValues = new String[rowCount][columnIds.length];

            // The total comes from extra 34056. An extra 34055 equal to -1 clears rowItems before
            // the new rows are stored.
            if (rowCount >= 0) {
                if (rowItems == null) rowItems = new ArrayList();
                Object tempTotal = table.getExtraData(34056);
                if (tempTotal != null) {
                    totalCount = (Integer) tempTotal;
                } else {
                    totalCount = 0;
                }
                int flag = 0;
                Object tempFlag = table.getExtraData(34055);
                if (tempFlag != null) {
                    flag = (Integer) tempFlag;
                }
                if (flag == -1) {
                    rowItems.clear();
                }
                if (mode == 2) {
                    sortCodes = table.getColumnData(2135);
                }
                String[] tempStrValues;
                // 遍历列
                int columnCount = columnIds.length;
                for (int i = 0; i < columnCount && i < columnIds.length; i++) {
                    int columnId = columnIds[i];
                    tempStrValues = table.getColumnData(columnId);
                    int[] tempIntValues = table.getColumnColors(columnId);
                    // A column without text or colors keeps null text and color 0 in its cells. A
                    // column that has data must hold at least rowCount entries, or the copy
                    // throws.
                    if (tempStrValues != null && tempIntValues != null) {
                        // 遍历行设置每行column的值
                        for (int j = 0; j < rowCount; j++) {
                            strValues[j][i] = tempStrValues[j];
                            intValues[j][i] = tempIntValues[j];
                        }
                    }
                }

                RecordTableModel tableModel = new RecordTableModel(this);
                tableModel.columnIds = columnIds;
                tableModel.rows = rowCount;
                tableModel.startRow = startIndex;
                tableModel.values = strValues;
                tableModel.colors = intValues;
                tableModel.columnNames = columnNames;
                tableModel.totalRows = totalCount;
                tableModel.startRow = flag;
                // 设置 RecordTableModel 的 SimpleListAdapter 并通知 UI 更新数据
                simpleListAdapter.setModel(tableModel);
                // model must be set as well as the adapter, because updateVisibleRange pages against
                // model.topIndex and model.rowCount.
                model = tableModel;
                // The header refresh is posted on uiHandler with the new model and the reply's
                // column names.
                uiHandler.post(new HeaderRefreshTask(this, tableModel, columnNames));
                // 判断是否无数据
                if (rowCount == 0 || startIndex == 0) {
                    post(new ShowMessageTask(this));
                }
            }
        }
    }

    private void handleErrorResponse(ErrorResponse error) {
        // Code 3008 shows the error dialog with reload on dismiss. Codes 3020 and 3024 go to
        // showResultDialog with 1969 and 2013. Any other code shows the error dialog without
        // reload.
        errorTitle = error.getContent();
        errorMessage = error.getTitle();
        switch (error.getId()) {
            case 3008:
                showErrorDialog(error, true);
                break;
            case 3020:
                showResultDialog(error, 1969);
                break;
            case 3024:
                showResultDialog(error, 2013);
                break;
            default:
                showErrorDialog(error, false);
                break;
        }
    }

    private void showErrorDialog(ErrorResponse error, boolean reloadOnDismiss) {
        String title = error.getContent();
        String firstMsg = getResources().getString(StringRes.revert_warning);
        // No dialog appears when the reply content or the revert_warning string is null or empty.
        if (title != null && !"".equals(title)
                && firstMsg != null && !"".equals(firstMsg)) {
            String secondMsg = getResources().getString(StringRes.alt_confirm);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(firstMsg)
                    .setMessage(title).setPositiveButton(secondMsg, new DialogCancelListener(this));
            final AlertDialog dialog = builder.create();
            // The flag passed in reaches ReloadOnDismissListener, so only the 3008 path asks for a
            // reload when the dialog closes.
            DialogInterface.OnDismissListener onDismissListener = new ReloadOnDismissListener(this, reloadOnDismiss);
            dialog.setOnDismissListener(onDismissListener);
            dialog.show();
        }
    }

    private void showResultDialog(ErrorResponse error, int paramInt) {
        String str1 = null;
        String str2 = null;
        // Codes other than 1965 take the reply's title and content. The dialog is posted only if
        // at least one of them is non-null.
        if (paramInt != 1965) {
            str1 = error.getTitle();
            str2 = error.getContent();
        } else {
            str1 = "划转撤单确认";
            str2 = confirmMessage.toString();
        }
        if (str1 != null || str2 != null) {
            post(new MessageDialogTask(this, str1, str2, paramInt));
        }
    }

    private void showAlert(String string) {
        // A null or empty message shows nothing.
        if (string != null && !"".equals(string)) {
            String title = "提示：";
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(title).setMessage(string).setPositiveButton("确定",
                            new DateDialogCancelListener(this));
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void notifyDialogClick(boolean b, int i) {
    }

    @Override
    public void notifySelectColumn(int columnId) {
        if (mode == 2) {
            // Mode 2 uses columnId as an index into both sortCodes and rowItems. The size check
            // makes them line up, and columnId must be below that size.
            if ((rowItems != null) && (rowItems.size() != 0) && sortCodes != null && sortCodes.length == rowItems.size()) {
                requestBuffer = new StringBuffer();
                requestBuffer.append("reqctrl=5114").append("\nctrlcount=2\nctrlid_0=2135\nctrlvalue_0=");
                requestBuffer.append(sortCodes[columnId]).append("\nctrlid_1=2102\nctrlvalue_1=");
                requestBuffer.append(((OptionItem) rowItems.get(columnId)).stockCode);
                confirmMessage = new StringBuffer();
                confirmMessage.append("操作类别：").append(((OptionItem) rowItems.get(columnId)).operationType).append("\n证券代码：").append(
                        ((OptionItem) rowItems.get(columnId)).stockCode).append("\n证券名称：").append(((OptionItem) rowItems.get(columnId)).stockName).append(
                        "\n划转数量：").append(((OptionItem) rowItems.get(columnId)).amount).append("\n你是否确认以上撤单委托？");
                showResultDialog(new ErrorResponse(columnId), 1965);
            }
        } else if (mode == 0) {
            if (queryType != 1) {
                // Matches onDragableItemSelect: only queryType 0 sends the index request.
                if (queryType == 0 || queryType == 1) {
                    RequestSender.request(2606, 2012, queryRequestId(),
                            "reqtype=196608\nkeydown=ok\nindex=" + columnId);
                } else if (queryType == 8) {
                }
            }
        }
    }

    @Override
    public void requestNextPage(int currentPage) {
        // The page number is passed as the start row, with a fixed count of 40.
        sendQuery(currentPage, 40, startDate, endDate);
    }

    public void showMsgDialog(int id, String msg) {
        String firstMsg = getResources().getString(StringRes.tip_warning);
        String secondMsg = "确定";
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(firstMsg)
                .setMessage(msg).setPositiveButton(secondMsg, new DialogDismissClickListener(this));
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void initViews() {
        // Only mode 0 binds the query button and count view; modes 3 and 4 fix queryType instead.
        if (mode == 0) {
            queryButton = (Button) findViewById(IdRes.query_button);
            queryButton.setOnClickListener(this);
            countView = (TextView) findViewById(IdRes.count_text);
        } else if (mode == 3) {
            queryType = 8;
        } else if (mode == 4) {
            queryType = 9;
        }

        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) findViewById(IdRes.list_view);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(IdRes.list_header);
        // The header is not sortable and reports events through uiHandler.
        header.setSortable(false);
        header.setMhandler(uiHandler);

        dateBar = (LinearLayout) findViewById(IdRes.date_bar);
        // The date widgets are optional. Without a date bar, today and the date fields stay null,
        // and mode 0 requests are sent without a date range.
        if (dateBar != null) {
            dateSearchButton = (Button) findViewById(IdRes.date_search_button);
            dateSearchButton.setOnClickListener(this);
            startDateEdit = (EditText) findViewById(IdRes.start_date_edit);
            startDateEdit.setOnClickListener(this);
            endDateEdit = (EditText) findViewById(IdRes.end_date_edit);
            endDateEdit.setOnClickListener(this);
            startDateIcon = (ImageView) findViewById(IdRes.start_date_icon);
            startDateIcon.setOnClickListener(this);
            endDateIcon = (ImageView) findViewById(IdRes.end_date_icon);
            endDateIcon.setOnClickListener(this);
            initDates();
        }
        // Created last. receive and handleNoNetwork use it, so they depend on inflation having
        // finished.
        handler = new RecordMessageHandler(this, null);
    }

    private void initDates() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        today = dateFormat.format(date);
        // Both fields show today. Until the user changes one, sendQuery and sendRequest send a
        // null body.
        startDate = endDate = today;
        startDateEdit.setText(today);
        endDateEdit.setText(today);
    }

    private String formatDate(int year, int month, int date) {
        // The month comes zero-based from the picker, so 1 is added. For example, month 0 and day
        // 7 give "01" and "07" after the year.
        return year + twoDigits(month + 1) + twoDigits(date);
    }

    private static String twoDigits(int value) {
        return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
    }

    /**
     * Static bridges give code outside this class access to private fields and methods.
     */
    public static void handleErrorReply(RzrqWeituoRecord table, ErrorResponse error) {
        table.handleErrorResponse(error);
    }

    public static void setStartDate(RzrqWeituoRecord paramRzrqWeituoRecord, String paramString){
        // Only the field changes; the start EditText is separate and is reached through
        // getStartDateEdit.
        paramRzrqWeituoRecord.startDate = paramString;
    }

    public static EditText getStartDateEdit(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.startDateEdit;
    }
    public static String formatRecordDate(RzrqWeituoRecord paramRzrqWeituoRecord, int paramInt1, int paramInt2, int paramInt3){
        return paramRzrqWeituoRecord.formatDate(paramInt1, paramInt2, paramInt3);
    }

    public static TextView getCountView(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.countView;
    }

    public static void setEndDate(RzrqWeituoRecord paramRzrqWeituoRecord, String paramString){
        paramRzrqWeituoRecord.endDate = paramString;
    }

    public static int getQueryType(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.queryType;
    }

    public static int getQueryRequestId(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.queryRequestId();
    }

    public static String getTitle(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.title;
    }

    public static void handleTableReply(RzrqWeituoRecord paramRzrqWeituoRecord, TableResponse paramTableResponse){
        paramRzrqWeituoRecord.handleDataResponse(paramTableResponse);
    }

    public static void triggerRequest(RzrqWeituoRecord paramRzrqWeituoRecord){
        paramRzrqWeituoRecord.sendRequest();
    }

    public static String getEndDate(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.endDate;
    }

    public static StringBuffer getRequestBuffer(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.requestBuffer;
    }

    public static EditText getEndDateEdit(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.endDateEdit;
    }
    public static String[] getColumnNames(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.columnNames;
    }

    public static int[] getColumnWidths(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.columnWidths;
    }

    public static int[] getColumnIndexes(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.columnIndexes;
    }

    public static String getStartDate(RzrqWeituoRecord paramRzrqWeituoRecord){
        return paramRzrqWeituoRecord.startDate;
    }
}
