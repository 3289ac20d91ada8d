/*
 * Query panel for transfer and fund flow records. It lets the user pick a start date, an end date
 * and a record type, then sends a query for one of three function ids. parseRuntimeParam picks the
 * function, which fixes the request id, result id and title; onForeground then shows that title
 * and inflates the matching content layout. Before each query the DataReceiver2 listener is told
 * through notifyRequest. Replies arrive in receive, which hands them to the handler or posts tasks
 * built with this view. The static accessors at the end give those helper classes access to
 * private fields and views.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.DataReceiver2;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.InternalTransferQueryCancelListener;
import unnamed.InternalTransferQueryConfirmListener;
import unnamed.InternalTransferQueryDismissListener;
import unnamed.InternalTransferQueryEndDateListener;
import unnamed.InternalTransferQueryHandler;
import unnamed.InternalTransferQueryNoopListener;
import unnamed.InternalTransferQueryRefreshTask;
import unnamed.InternalTransferQuerySetDataTask;
import unnamed.InternalTransferQueryStartDateListener;
import unnamed.LayoutRes;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.StringRes;
import unnamed.TableResponse;

// 内部划转流水，资金流水,银证转账流水，查询组件
public class DYHInternalTransferQuery extends LinearLayout implements PageLifecycle, View.OnClickListener,
        PacketReceiver {
    private TextView titleView;
    private Button closeButton;
    private LinearLayout contentLayout;
    private Spinner typeSpinner;
    /**
     * Start and end dates are kept as yyyyMMdd strings and set through setStartDate and
     * setEndDate. onClick compares them as plain strings, which orders them correctly because the
     * format is fixed-width with the year first.
     */
    private String startDate = null;
    private EditText startDateEdit;
    private ImageView startDateIcon;
    private String endDate = null;
    private EditText endDateEdit;
    private ImageView endDateIcon;

    private Button queryButton;

    /**
     * Current day in yyyyMMdd, taken once in initDates; it caps the start date and marks the
     * default all-today query.
     */
    private String today;

    /**
     * Stays -1 until getInstanceid stores a registry id; onRemove unregisters only when it is no
     * longer -1.
     */
    private int instanceId = -1;
    private DataReceiver2 dataBackListener;

    // 功能号
    private int funcId;

    private int requestId;

    private int resultId;

    private int mode = 0;
    private String title;

    /**
     * Field ids that receive looks up in a PacketDetail; the switch there handles only this one
     * id.
     */
    private static final int[] functionIds = new int[] {
        36714
    };

    /**
     * Created in onFinishInflate and nulled in onRemove; receive checks for null before sending
     * error messages to it.
     */
    private InternalTransferQueryHandler handler;

    /**
     * Both date listeners are built with this view so they can reach its private state through the
     * static accessors.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new InternalTransferQueryStartDateListener(this);

    private DatePickerDialog.OnDateSetListener endDateListener = new InternalTransferQueryEndDateListener(this);

    public DYHInternalTransferQuery(Context context) {
        super(context);
    }

    public DYHInternalTransferQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseRuntimeParam(Payload param) {
        // Only payload id 5 carries a function id, and its data must be an Integer or the cast
        // throws.
        if (param.getId() == 5) {// 5 is command id of function id
            int functionId = ((Integer) param.getData()).intValue();
            funcId = functionId;
            applyFunction(functionId);
        }
    }

    // 设置 requestid, resultid 和 title
    private void applyFunction(int functionId) {
        // An id other than 2907, 2908 or 2909 leaves requestId, resultId and title as they were.
        switch (functionId) {
            case 2907:
                requestId = 20014;
                resultId = 20015;
                title = "银证转账流水";
                break;
            case 2908:
                requestId = 20016;
                resultId = 20017;
                title = "内部划转流水";
                break;
            case 2909:
                requestId = 20018;
                resultId = 20020;
                title = "资金流水查询";
                break;
            default:
                break;
        }
    }

    /**
     * Drops the listener, releases the registry slot if one was taken, and nulls the handler so
     * later error replies are not forwarded.
     */
    public void onRemove() {
        removeDataBackListener();
        if (-1 != instanceId) {
            ClientRegistry.unregister(instanceId);
        }

        handler = null;
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    /**
     * Calls ClientRegistry.register on every call and stores the result; on RegistryException the
     * previous id, -1 at first, is kept and returned.
     */
    public int getInstanceid() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }

        return instanceId;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        startDateEdit = (EditText) findViewById(IdRes.start_date_edit);
        startDateEdit.setOnClickListener(this);
        endDateEdit = (EditText) findViewById(IdRes.end_date_edit);
        endDateEdit.setOnClickListener(this);
        startDateIcon = (ImageView) findViewById(IdRes.start_date_icon);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView) findViewById(IdRes.end_date_icon);
        endDateIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(IdRes.query_title);
        contentLayout = (LinearLayout) findViewById(IdRes.query_content);
        closeButton = (Button) findViewById(IdRes.close_button);
        closeButton.setOnClickListener(this);
        queryButton = (Button) findViewById(IdRes.query_button);
        queryButton.setOnClickListener(this);
        typeSpinner = (Spinner) findViewById(IdRes.type_spinner);
        
        // Default function until parseRuntimeParam supplies one; requestId, resultId and title are
        // set only by applyFunction, so they stay 0 and null until then.
        funcId = 2907;

        // initDates writes into the two date edits, so it must run after they are looked up above.
        initDates();

        handler = new InternalTransferQueryHandler(this, null);
    }

    private void initDates() {
        // Both fields and both edits start at today, so an untouched form passes the date checks
        // in onClick.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date();
        today = formatter.format(curDate);
        startDate = endDate = today;
        startDateEdit.setText(today);
        endDateEdit.setText(today);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void request() {
        // The registry id taken here is the one the query button later sends as instanceId.
        RequestSender.sendRequest(funcId, requestId,
                getInstanceid(), "");
    }

    @Override
    public void onForeground() {
        // title is null here if no known function id arrived through parseRuntimeParam.
        titleView.setText(title);
        inflateContent(funcId);
    }

    @Override
    public void onBackground() {
    }

    // 根据功能号布局界面
    private void inflateContent(int functionId) {
        View layout = null;
        // 2907 and any unknown id fall to the default bank-transfer layout; the old content is
        // removed first so only one layout is shown.
        switch (functionId) {
            case 2908:
                layout = LayoutInflater.from(getContext()).inflate(LayoutRes.internal_transfer_query_content, null);
                break;
            case 2909:
                layout = LayoutInflater.from(getContext()).inflate(LayoutRes.fund_flow_query_content, null);
                break;
            default:
                layout = LayoutInflater.from(getContext()).inflate(LayoutRes.bank_transfer_query_content, null);
        }
        contentLayout.removeAllViews();
        contentLayout.addView(layout);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            RequestSender.send(new ClearStateMessage(1));
        } else if (v == startDateEdit || v == startDateIcon) {
            showDatePicker(1);
        } else if (v == endDateEdit || v == endDateIcon) {
            showDatePicker(2);
        } else if (v == queryButton) {
            // As yyyyMMdd strings, the start must not come after the end, and the start must not
            // come after today; the end date is not checked against today.
            if (startDate.compareTo(endDate) > 0) {
                showAlert("起始日期不能大于截至日期");
            } else if (startDate.compareTo(today) > 0) {
                showAlert("查询日期大于当前日期");
            } else {
                if (startDate.compareTo(endDate) > 0) {
                    return;
                }
                // The listener must have been set through setDataBackListener before the query
                // button is pressed, since this call is not guarded. The query then goes out with
                // the id stored by the last getInstanceid call.
                dataBackListener.notifyRequest();
                RequestSender.sendRequestWithResult(funcId, resultId,
                        instanceId, buildQueryParams());
            }
        }
    }

    private void showAlert(String msg) {
        // A null or empty message shows nothing.
        if (msg == null || "".equals(msg)) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("提示：")
                .setMessage(msg)
                .setPositiveButton("确定",
                        new InternalTransferQueryNoopListener(this)).create().show();
    }

    // 当按下查询按钮的时候，这里构造提交的参数
    private String buildQueryParams() {
        StringBuilder prms = new StringBuilder();
        // When both edits still read today, the two date values are sent empty; any other choice
        // sends the edit texts, not the startDate and endDate fields.
        if (today.equals(startDateEdit.getText().toString())
                && today.equals(endDateEdit.getText().toString())) {
            prms.append("ctrlcount=5\r\nctrlid_0=").append(0xe23).append("\r\nctrlvalue_0=")
                    .append("\r\nctrlid_1=").append(0xe24).append("\r\nctrlvalue_1=");
        } else {
            prms.append("ctrlcount=5\r\nctrlid_0=").append(0xe23).append("\r\nctrlvalue_0=")
                    .append(startDateEdit.getText()).append("\r\nctrlid_1=").append(0xe24)
                    .append("\r\nctrlvalue_1=").append(endDateEdit.getText());
        }

        // The last three pairs send the spinner's 0-based selected position (-1 if nothing is
        // selected), then the fixed values 0 and 20. Every pair is a ctrlid_k line and a
        // ctrlvalue_k line joined by CRLF, matching ctrlcount=5.
        prms.append("\r\nctrlid_2=").append(0x8f6d).append("\r\nctrlvalue_2=")
                .append(typeSpinner.getSelectedItemPosition())
                .append("\r\nctrlid_3=").append(36722).append("\r\nctrlvalue_3=").append(0)
                .append("\r\nctrlid_4=").append(36723).append("\r\nctrlvalue_4=").append(20);
        return prms.toString();
    }

    private void showDatePicker(int id) {
        Calendar local = Calendar.getInstance();
        // The picker always opens on today, not on the date already chosen; id 1 uses the start
        // listener, 2 the end listener, and any other id shows nothing.
        int y = local.get(Calendar.YEAR), m = local.get(Calendar.MONTH), d = local.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = null;
        if (id == 1) {
            dialog = new DatePickerDialog(getContext(), startDateListener, y, m, d);
        } else if (id == 2) {
            dialog = new DatePickerDialog(getContext(), endDateListener, y, m, d);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public void removeDataBackListener() {
        dataBackListener = null;
    }

    public void setDataBackListener(DataReceiver2 listener) {
        dataBackListener = listener;
    }

    @Override
    public void receive(PacketInfo response) {
        if (response instanceof PacketDetail) {
            PacketDetail message = (PacketDetail) response;
            String data;
            // Each listed field's value is split into lines. A value whose first line is empty or
            // the literal text null is skipped; otherwise the rows go to a task posted on this
            // view.
            for (int i = 0, n = functionIds.length; i < n; i++) {
                data = message.getStringValue(functionIds[i]);
                if (data != null) {
                    String[] rows = data.split("\n");
                    if (rows.length <= 0 || rows[0] == null || "".equals(rows[0])
                            || "null".equals(rows[0]))
                        continue;
                    switch (functionIds[i]) {
                        case 36714:
                            post(new InternalTransferQueryRefreshTask(this, rows));
                            break;
                    }
                }
            }
        } else if (response instanceof ErrorResponse) {
            ErrorResponse err = (ErrorResponse) response;
            Message msg = new Message();
            // Every error code takes the default branch, so all errors reach the handler as what 1
            // with the ErrorResponse as obj.
            switch (err.getCode()) {
                default:
                    // 其他错误码的处理
                    msg.what = 1;
                    msg.obj = err;
                    break;
            }
            if (handler != null) {
                handler.sendMessage(msg);
            }
        } else if (response instanceof TableResponse) {
            // Table replies are handed to a task posted on this view, which is built with this
            // view and the response.
            post(new InternalTransferQuerySetDataTask(this, response));
        }
    }

    private String formatDate(int y, int m, int d) {
        StringBuilder date = new StringBuilder();
        // m is zero-based as from Calendar, hence the +1; m 0 and d 7 append "01" and "07" after
        // the year.
        date.append(y).append(padTwoDigits(m + 1)).append(padTwoDigits(d));
        return date.toString();
    }

    private static String padTwoDigits(int n) {
        // '0' + String is string concatenation, so 7 becomes "07"; values of 10 or more are used
        // as is.
        return n >= 10 ? String.valueOf(n) : '0' + String.valueOf(n);
    }

    private void showResultDialog(ErrorResponse resp) {
        if (resp != null) {
            String title = resp.getTitle();
            String msg = resp.getMessage();

            // Both title and message must be non-null or no dialog appears.
            if (title != null && msg != null) {
                AlertDialog.Builder builder = null;
                // Code 3045 gets a confirm and cancel dialog titled from resources; every other
                // code shows the server's own title with a single button.
                if (resp.getCode() == 3045) {
                    builder = new AlertDialog.Builder(getContext())
                            .setTitle(getResources().getString(
                                    StringRes.dialog_error_title))
                            .setMessage(msg)
                            .setPositiveButton(getResources().getString(StringRes.dialog_confirm),
                                    new InternalTransferQueryConfirmListener(this))
                            .setNegativeButton(getResources().getString(StringRes.dialog_cancel),
                                    new InternalTransferQueryDismissListener(this));
                } else {
                    builder = new AlertDialog.Builder(getContext())
                            .setTitle(title)
                            .setMessage(msg)
                            .setNegativeButton(getResources().getString(StringRes.dialog_ok),
                                    new InternalTransferQueryCancelListener(this));
                }
                builder.create().show();
            }

        }
    }

    /**
     * 控制下拉框显示的内容
     * 
     * @param suggests 选项
     * @param spinner 下拉框
     */
    private void fillSpinner(String[] suggests, Spinner spinner) {
        // Binds the options to the spinner with the platform's stock item and dropdown layouts.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, suggests);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Static accessors for classes that are built with this view, such as the listeners and tasks
     * above, to read and write its private state.
     */
    public static EditText getStartDateEdit(DYHInternalTransferQuery query) {
        return query.startDateEdit;
    }

    public static String formatDateOf(DYHInternalTransferQuery query, int y, int m, int d) {
        return query.formatDate(y, m, d);
    }

    public static void showResultDialogFor(DYHInternalTransferQuery query, ErrorResponse resp) {
        query.showResultDialog(resp);
    }

    public static void setStartDate(DYHInternalTransferQuery query, String startDate) {
        query.startDate = startDate;
    }

    public static void fillSpinnerFor(DYHInternalTransferQuery query, String[] suggests, Spinner spinner) {
        query.fillSpinner(suggests, spinner);
    }

    public static String getStartDate(DYHInternalTransferQuery query) {
        return query.startDate;
    }

    public static void setEndDate(DYHInternalTransferQuery query, String endDate) {
        query.endDate = endDate;
    }

    public static EditText getEndDateEdit(DYHInternalTransferQuery query) {
        return query.endDateEdit;
    }

    public static String getEndDate(DYHInternalTransferQuery query) {
        return query.endDate;
    }

    public static Spinner getTypeSpinner(DYHInternalTransferQuery query) {
        return query.typeSpinner;
    }

    public static DataReceiver2 getDataBackListener(DYHInternalTransferQuery query) {
        return query.dataBackListener;
    }

    public static int getCurrentInstanceId(DYHInternalTransferQuery query) {
        return query.instanceId;
    }
}
