/*
 * Queries history rows between a start date and an end date and lists them. initViews wires the
 * list and the query and refresh buttons, and fills the dates with the last week. requestRefresh
 * sends both dates as control values. receive stores the returned table as rows of text and color
 * per column, then posts an adapter refresh or an error dialog to the UI thread. request itself
 * sends nothing, so the send goes through requestRefresh. Static getters open the arrays, the
 * adapter and validateDateRange to code outside the class.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.NotifyAdapterRunnable;
import unnamed.MessageDialogRunnable;
import unnamed.RefreshButtonClickListener;
import unnamed.RefreshClickListener;
import unnamed.HistoryRowAdapter;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ClientRegistry;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;
import unnamed.ResourceId;
import unnamed.StringRes;
import unnamed.PageLifecycle;
import unnamed.PacketReceiver;

/**
 * 满足日期条件的历史委托成交查询。
 * 
 *
 */
public class WeituoHistoryQuery extends LinearLayout implements PageLifecycle, PacketReceiver {

    public static final String TAG = "WeituoHistoryQuery";

    public static final int FRAMEID = 2611;
    public static final int PAGEID = 1824;

    private EditText startDateEdit;
    private EditText endDateEdit;
    private Button queryButton;

    private ListView resultList;
    private Button refreshButton;

    private HistoryRowAdapter adapter;

    private int pageIndex = 0;

    /**
     * Data ids in column order: index i here is column i of stringValues and intValues, nine
     * columns in all.
     */
    private int[] columnIds = { 2103, 2141, 2129, 0, 2128, 2117, 2109, 2131, 2102 };

    public WeituoHistoryQuery(Context context) {
        super(context);
    }

    public WeituoHistoryQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(Payload pl) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onRemove() {
        // Undoes the registration made by each getInstanceId call.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void request() {
    }

    @Override
    public void receive(PacketInfo response) {

        if (response instanceof TableResponse) {

            TableResponse table = (TableResponse) response;
            int length = table.getRowCount();

            // Both arrays are rebuilt for every reply as rows by columns; for a five-row table
            // they are 5 by 9.
            intValues = new int[length][columnIds.length];
            stringValues = new String[length][columnIds.length];

            for (int i = 0; i < columnIds.length; i++) {
                if (i >= columnIds.length) {
                    break;
                }

                int id = columnIds[i];
                // The id is passed to getData directly, without resolveDataId.
                String[] values = table.getData(id);
                int[] colors = table.getDataColors(id);

                // If either the text column or the color column is missing, that whole column is
                // skipped, leaving nulls in stringValues and zeros in intValues.
                if (values == null || colors == null) {
                    continue;
                }

                for (int j = 0; j < length; j++) {
                    stringValues[j][i] = values[j];
                    intValues[j][i] = colors[j];
                }
            }

            // View.post moves the adapter notification onto the UI thread.
            post(new NotifyAdapterRunnable(this));
        }
        if (response instanceof ErrorResponse) {
            ErrorResponse errorResponse = (ErrorResponse) response;
            errorResponse.getId();

            String title = errorResponse.getTitle();
            String message = errorResponse.getMessage();

            // showDialog posts a runnable, so the dialog is built on the UI thread even though
            // receive is not on it.
            showDialog(title, message);
        }
    }

    private int getInstanceId() {
        // A local start value means each failed registration returns -1, never an older id.
        int instanceId = -1;
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        startDateEdit = (EditText) findViewById(ResourceId.start_date);
        endDateEdit = (EditText) findViewById(ResourceId.end_date);
        queryButton = (Button) findViewById(ResourceId.query_button);
        adapter = new HistoryRowAdapter(this);
        resultList = (ListView) findViewById(ResourceId.history_list);
        resultList.setAdapter(adapter);
        queryButton.setOnClickListener(new RefreshButtonClickListener(this));
        refreshButton = (Button) findViewById(ResourceId.refresh_button);
        refreshButton.setOnClickListener(new RefreshClickListener(this));

        setDefaultDates();
    }

    private void setDefaultDates() {
        Date currentDate = new Date();
        // Calendar.add with DAY_OF_MONTH rolls back into the previous month or year when needed,
        // so the start is always seven days before today.
        Calendar calendar = Calendar.getInstance();
        // 设置当前日期
        calendar.setTime(currentDate);
        // 当前日期往前推一周
        calendar.add(Calendar.DAY_OF_MONTH, -7);

        // Both dates use the same yyyyMMdd pattern that validateDateRange parses.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
        String endDate = dateFormatter.format(currentDate);
        String startDate = dateFormatter.format(calendar.getTime());
        endDateEdit.setText(endDate);
        startDateEdit.setText(startDate);
    }

    public void requestRefresh() {
        // Builds a CRLF-separated key=value list with two controls, 36633 for the start date and
        // 36634 for the end date, followed by reqctrl. The edit text is inserted as typed, and
        // validation is a separate step in validateDateRange.
        StringBuilder builder = new StringBuilder();
        builder.append("ctrlcount=2\r\n");
        builder.append("ctrlid_0=36633\r\n");
        builder.append("ctrlvalue_0=").append(startDateEdit.getText()).append("\r\n");
        builder.append("ctrlid_1=36634\r\n");
        builder.append("ctrlvalue_1=").append(endDateEdit.getText()).append("\r\n");
        builder.append("reqctrl=4223\r\n");

        // Each call registers again through getInstanceId before sending.
        RequestSender.sendRequestWithParams(FRAMEID, PAGEID, getInstanceId(), builder.toString());
    }

    public void showDialog(String title, String message) {
        post(new MessageDialogRunnable(this, title, message));
    }

    private boolean validateDateRange() {
        boolean isValidate = false;
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing to parse.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");

        String dialogTitle = getResources().getString(StringRes.date_check_title);

        Date startDate = null;
        // The start date is parsed first; if it fails, its own message is shown and false is
        // returned without checking the end date.
        try {
            startDate = dateFormatter.parse(startDateEdit.getText().toString());
        } catch (ParseException e) {
            showDialog(dialogTitle, getResources().getString(StringRes.start_date_invalid));
            return isValidate;
        }

        Date endData = null;
        try {
            endData = dateFormatter.parse(endDateEdit.getText().toString());
        } catch (ParseException e) {
            showDialog(dialogTitle, getResources().getString(StringRes.end_date_invalid));
            return isValidate;
        }

        int dateTolearent = 30;

        long distance = endData.getTime() - startDate.getTime();
        // The millisecond difference is divided by 86,400,000 and truncated. Example: an end 30
        // days after the start gives 30 and passes, 31 days gives 31 and shows the too-long
        // message, and the same day gives 0 and passes.
        int days = (int) (distance / (24 * 60 * 60 * 1000));

        if (days < 0) {
            showDialog(dialogTitle, getResources().getString(StringRes.end_date_before_start));
        }
        else if (days >= 0 && days <= dateTolearent) {
            isValidate = true;
        }
        else {
            showDialog(dialogTitle, getResources().getString(StringRes.date_range_too_long));
        }

        return isValidate;
    }

    public static String[][] getStringValues(WeituoHistoryQuery wqh) {
        return wqh.stringValues;
    }

    public static int[][] getIntValues(WeituoHistoryQuery wqh) {
        return wqh.intValues;
    }

    public static HistoryRowAdapter getAdapter(WeituoHistoryQuery wqh) {
        return wqh.adapter;
    }

    /**
     * Starts as an empty array, so getStringValues returns a non-null array before the first
     * reply; intValues stays null until then.
     */
    private String[][] stringValues = new String[0][0];
    private int[][] intValues;

    public static boolean validateDateRange(WeituoHistoryQuery wqh) {
        return wqh.validateDateRange();
    }

}
