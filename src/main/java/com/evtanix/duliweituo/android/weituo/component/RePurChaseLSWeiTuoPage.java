/*
 * A page that lets the user pick a start and end date, sends a query for that range, and shows the
 * returned rows in a column-dragable table. request() seeds the range with the last seven days,
 * fills both date fields and sends the first query. The query button resends it after checking the
 * range order. receive() passes each TableResponse to the handler as message 7, and updateTable
 * turns it into a table model. startDate and endDate, kept as compact eight-digit strings, are
 * shared by the requests, the range check and the date pickers. The static accessors let the
 * handler, listener and runnable objects built with this page read and change its private state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.RePurChaseLSWeiTuoEndDateListener;
import unnamed.RePurChaseLSWeiTuoHandler;
import unnamed.RePurChaseLSWeiTuoRefreshRunnable;
import unnamed.RePurChaseLSWeiTuoStartDateListener;
import unnamed.RePurChaseLSWeiTuoTableModel;
import unnamed.RePurChaseLSWeiTuoToastRunnable;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.PacketInfo;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;

public class RePurChaseLSWeiTuoPage extends ColumnDragableTable implements
        View.OnClickListener, View.OnFocusChangeListener, PageLifecycle, PacketReceiver {

    /**
     * The query payload is BUTTON_REQUEST_1 + start date + BUTTON_REQUEST_2 + end date, so the
     * start value follows the first control's value key and the end value the second's; both dates
     * go in the eight-digit compact form.
     */
    public static final String BUTTON_REQUEST_1 = "ctrlcount=2\nctrlid_0=3619\nctrlvalue_0=";
    public static final String BUTTON_REQUEST_2 = "\nctrlid_1=3620\nctrlvalue_1=";

    private List itemList = new ArrayList();
    private RePurChaseLSWeiTuoHandler handler;

    private Button backButton; // 返回按钮

    private int pageSize = 6;
    private String[] titles = null;
    private int[] rowFlags;
    private int[] selectedIndexes;
    private EditText startDateEdit, endDateEdit;
    private ImageView startDateIcon, endDateIcon;
    private Button searchButton;
    private DatePickerDialog.OnDateSetListener startDateListener, endDateListener;

    /**
     * startDate and endDate hold compact year-month-day strings such as the one formatDate
     * returns; the Text pair holds the dashed form shown in the edit fields; request() and the
     * static setters write all four.
     */
    private String startDate = null, endDate = null, startDateText = null, endDateText = null;
    /**
     * Holds the id from the latest ClientRegistry registration, overwritten on every query.
     */
    private int requestId;

    public RePurChaseLSWeiTuoPage(Context context) {
        super(context);
    }

    public RePurChaseLSWeiTuoPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void request() {
        // Needs initViews to have run first, since the two edit fields are written below.
        Calendar now = Calendar.getInstance();
        int mEndYear = now.get(Calendar.YEAR);
        int mEndMonth = now.get(Calendar.MONTH);
        int mEndDay = now.get(Calendar.DAY_OF_MONTH);

        // Calendar.add rolls the month and year as needed, so on the 3rd of a month the start
        // lands in the previous month.
        now.add(Calendar.DAY_OF_MONTH, -7);
        int mStartYear = now.get(Calendar.YEAR);
        int mStartMonth = now.get(Calendar.MONTH);
        int mStartDay = now.get(Calendar.DAY_OF_MONTH);

        endDate = formatDate(mEndYear, mEndMonth, mEndDay);
        endDateText = formatDateDashed(mEndYear, mEndMonth, mEndDay);
        endDateEdit.setText(endDateText);

        startDate = formatDate(mStartYear, mStartMonth, mStartDay);
        startDateText = formatDateDashed(mStartYear, mStartMonth, mStartDay);
        startDateEdit.setText(startDateText);

        String sStartDate = startDate;
        String sEndDate = endDate;

        StringBuffer sb = new StringBuffer();
        sb.append(BUTTON_REQUEST_1).append(sStartDate).append(BUTTON_REQUEST_2).append(sEndDate);

        // Both dates equal today only when the range is a single day, which picks the request sent
        // without a payload; any other range sends the payload built above.
        if (sStartDate.equals(formatDate(mEndYear, mEndMonth, mEndDay))
                && sEndDate.equals(formatDate(mEndYear, mEndMonth, mEndDay))) {
            RequestSender.sendRequest(2984, 2008, queryRequestId(), null);
        } else {
            RequestSender.sendRequest(2977, 2040, queryRequestId(), sb.toString());
        }
    }

    /**
     * Registers this page as a packet receiver each time a request goes out and returns the id to
     * send with it; if registration throws, the id is -1.
     */
    private int queryRequestId() {
        int result = -1;
        try {
            result = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return requestId = result;
    }

    /**
     * i selects the field: 1 opens the start picker with startDateListener and 2 the end picker
     * with endDateListener; each starts on the stored date, or on today when that date is null.
     */
    private void showDatePicker(int i) {
        int year, month, day;

        final Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog d = null;
        if (i == 1) {
            if (startDate != null) {
                year = Integer.parseInt(startDate.substring(0, 4));
                // The stored month is one-based while DatePickerDialog takes Calendar's zero-based
                // month, so "01" becomes 0.
                month = Integer.parseInt(startDate.substring(4, 6)) - 1;
                day = Integer.parseInt(startDate.substring(6, 8));
            }
            d = new DatePickerDialog(getContext(),
                    startDateListener, year, month, day);
        } else if (i == 2) {
            if (endDate != null) {
                year = Integer.parseInt(endDate.substring(0, 4));
                month = Integer.parseInt(endDate.substring(4, 6)) - 1;
                day = Integer.parseInt(endDate.substring(6, 8));
            }
            d = new DatePickerDialog(getContext(),
                    endDateListener, year, month, day);
        }
        // Any i other than 1 or 2 leaves d null, and nothing is shown.
        if (d != null) {
            d.show();
        }
    }

    /**
     * Finds every child view and hooks this page up as its click, focus, scroll, item-click and
     * drag listener, so it must run after inflation and before any request.
     */
    private void initViews() {
        handler = new RePurChaseLSWeiTuoHandler(this);
        // 返回按钮
        backButton = (Button) this.findViewById(ResourceId.btn_back);
        backButton.setOnClickListener(this);
        // 查询
        searchButton = (Button) this.findViewById(ResourceId.btn_query);
        searchButton.setOnClickListener(this);
        // 开始日期icon
        startDateIcon = (ImageView) this.findViewById(ResourceId.iv_start_date);
        startDateIcon.setOnClickListener(this);
        // 结束日期icon
        endDateIcon = (ImageView) this.findViewById(ResourceId.iv_end_date);
        endDateIcon.setOnClickListener(this);
        // 开始日期
        startDateEdit = (EditText) this.findViewById(ResourceId.et_start_date);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        // 结束日期
        endDateEdit = (EditText) this.findViewById(ResourceId.et_end_date);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);

        startDateListener = new RePurChaseLSWeiTuoStartDateListener(this);
        endDateListener = new RePurChaseLSWeiTuoEndDateListener(this);

        // Fills the adapter, list view and header fields inherited from ColumnDragableTable, which
        // updateTable later feeds.
        simpleListAdapter = new SimpleListAdapter(this);
        listview = (ColumnDragableListView) this.findViewById(ResourceId.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) this.findViewById(ResourceId.header);
        header.setSortable(false);
        header.setMhandler(uiHandler);
    }

    /**
     * 根据年份，月份，天返回格式化的日期
     * 
     * @return 形如20120807的日期格式
     */
    private String formatDate(int year, int month, int day) {
        // month is Calendar's zero-based value, hence the + 1: month 0 and day 5 give "01" and
        // "05" after the four-digit year.
        return year + padNumber((month + 1)) + padNumber(day);
    }

    /**
     * 根据年份，月份，天返回格式化的日期
     * 
     * @return 形如2012-08-07的日期格式
     */
    private String formatDateDashed(int year, int month, int day) {
        return year + "-" + padNumber((month + 1)) + "-" + padNumber(day);
    }

    /**
     * 将数字格式为两位数
     */
    private static String padNumber(int number) {
        // Pads only one-digit values: 7 becomes "07" and 12 stays "12".
        return number >= 10 ? String.valueOf(number) : "0" + String.valueOf(number);
    }

    @Override
    protected void onFinishInflate() {
        // initViews runs here because findViewById only finds the children once inflation has
        // finished.
        initViews();
        super.onFinishInflate();
    }

    /**
     * Copies a column-keyed response into row-major arrays and installs them as a new model; it
     * does nothing when the response has no column ids.
     */
    private void updateTable(TableResponse tr) {
        int rows = tr.getRowCount();
        int total = tr.getTotalCount();
        String[] tmpTitles = tr.getTitles();
        int[] tmpColumns = tr.getColumnIds();

        if (tmpColumns != null) {
            // One flag per column, each set to -1.
            rowFlags = new int[tmpColumns.length];
            for (int i = 0; i < tmpColumns.length; i++) {
                rowFlags[i] = -1;
            }

            // Example: 2 rows and 3 columns give 2x3 arrays, and tmpArray[r][c] takes row r of the
            // column whose id is tmpColumns[c].
            int[][] tmpColors = new int[rows][tmpColumns.length];
            String[][] tmpArray = new String[rows][tmpColumns.length];
            if (!(rows < 0)) {
                for (int columnIndex = 0; columnIndex < tmpColumns.length; columnIndex++) { // 第i列

                    int columnId = tmpColumns[columnIndex]; // 列号
                    String[] columnData = tr.getColumnData(columnId); // 列数据
                    int[] columnColors = tr.getColumnColors(columnId); // 列数据字体颜色
                    int count;
                    // A column whose data or colors come back null keeps null text and color 0 in
                    // every row.
                    if (columnData != null && columnColors != null) {
                        for (count = 0; count < rows; count++) {
                            tmpArray[count][columnIndex] = columnData[count];
                            tmpColors[count][columnIndex] = columnColors[count];
                        }
                    }
                }

                RePurChaseLSWeiTuoTableModel model = new RePurChaseLSWeiTuoTableModel(this);
                model.columnIds = tmpColumns;
                model.rows = rows;
                model.totalRows = total;
                model.values = tmpArray;
                model.colors = tmpColors;
                model.titles = tmpTitles;
                model.rows = rows;
                model.startRow = 0;
                // The same model goes to the adapter and to the inherited model field, and the
                // header and list refresh runs later on uiHandler.
                simpleListAdapter.setModel(model);
                this.model = model;
                uiHandler.post(new RePurChaseLSWeiTuoRefreshRunnable(this, model, tmpTitles));
                // The toast runnable is posted only when the row count or the total is zero.
                if (rows != 0 && total != 0)
                    return;
                post(new RePurChaseLSWeiTuoToastRunnable(this));
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back dispatches a ValueMessage; query checks and sends the range; the date icons and
        // fields open their pickers.
        int viewId = view.getId();
        if (viewId == ResourceId.btn_back) {
            RequestSender
                    .dispatch(new ValueMessage(1, 2978));
        } else if (viewId == ResourceId.btn_query) { // 查询
            String sStartDate = startDate;
            String sEndDate = endDate;

            // Both strings are fixed-width year-month-day digits, so numeric order matches
            // calendar order; this relies on request() having set them first.
            if (Integer.parseInt(sStartDate) > Integer.parseInt(sEndDate)) {
                Toast.makeText(this.getContext(), "开始时间不能大于结束时间", 4000).show();
                return;
            }

            StringBuffer sb = new StringBuffer();
            sb.append(BUTTON_REQUEST_1).append(sStartDate).append(BUTTON_REQUEST_2)
                    .append(sEndDate);

            Calendar now = Calendar.getInstance();
            int mEndYear = now.get(Calendar.YEAR);
            int mEndMonth = now.get(Calendar.MONTH);
            int mEndDay = now.get(Calendar.DAY_OF_MONTH);

            // Same rule as in request(): a range of today alone uses the no-payload request.
            if (sStartDate.equals(formatDate(mEndYear, mEndMonth, mEndDay))
                    && sEndDate.equals(formatDate(mEndYear, mEndMonth, mEndDay))) {
                RequestSender.sendRequest(2984, 2008, queryRequestId(), null);
            } else {
                RequestSender.sendRequest(2977, 2040, queryRequestId(), sb.toString());
            }
        } else if (viewId == ResourceId.iv_start_date || viewId == ResourceId.et_start_date) { // 弹出开始日期选择
            showDatePicker(1);
        } else if (viewId == ResourceId.iv_end_date || viewId == ResourceId.et_end_date) { // 弹出结束日期选择
            showDatePicker(2);
        }
    }

    /**
     * Ignores text and always returns 0.
     */
    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void receive(PacketInfo data) {
        // The table update is not done here; the response goes to the handler as message 7, and
        // any exception is printed and dropped.
        try {
            if (data instanceof TableResponse) {
                TableResponse tr = (TableResponse) data;
                Message msg = new Message();
                msg.what = 7;
                msg.obj = tr;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void parseRuntimeParam(Payload param) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Opening the picker on focus as well as on click means a field reached by focus change
        // also shows its dialog; losing focus does nothing.
        if (hasFocus) {
            int viewId = view.getId();
            if (viewId == ResourceId.et_start_date) {
                showDatePicker(1);
            } else if (viewId == ResourceId.et_end_date) {
                showDatePicker(2);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Static accessors for the handler, the date listeners and the table model.
     */
    public static void updateTable(RePurChaseLSWeiTuoPage page, TableResponse tr) {
        // Exposes the private updateTable to code holding a page reference.
        page.updateTable(tr);
    }

    public static int[] getRowFlags(RePurChaseLSWeiTuoPage page) {
        return page.rowFlags;
    }

    public static int[] getSelectedIndexes(RePurChaseLSWeiTuoPage page) {
        return page.selectedIndexes;
    }

    public static String[] getTitles(RePurChaseLSWeiTuoPage page) {
        return page.titles;
    }

    public static String formatDate(RePurChaseLSWeiTuoPage page, int year, int month, int day) {
        return page.formatDate(year, month, day);
    }

    public static String formatDateDashed(RePurChaseLSWeiTuoPage page, int year, int month, int day) {
        return page.formatDateDashed(year, month, day);
    }

    public static void setStartDate(RePurChaseLSWeiTuoPage page, String date) {
        // The value must be compact eight digits, because showDatePicker takes substrings from it
        // and onClick parses it as an int.
        page.startDate = date;
    }

    public static void setStartDateText(RePurChaseLSWeiTuoPage page, String text) {
        page.startDateText = text;
    }

    public static String getStartDateText(RePurChaseLSWeiTuoPage page) {
        return page.startDateText;
    }

    public static EditText getStartDateEdit(RePurChaseLSWeiTuoPage page) {
        return page.startDateEdit;
    }

    public static void setEndDate(RePurChaseLSWeiTuoPage page, String date) {
        page.endDate = date;
    }

    public static void setEndDateText(RePurChaseLSWeiTuoPage page, String text) {
        page.endDateText = text;
    }

    public static String getEndDateText(RePurChaseLSWeiTuoPage page) {
        return page.endDateText;
    }

    public static EditText getEndDateEdit(RePurChaseLSWeiTuoPage page) {
        return page.endDateEdit;
    }
}
