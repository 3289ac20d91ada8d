/*
 * Lets the user pick a begin and end date as yyyyMMdd text, checks the span, and sends a table
 * query for it through AppGateway. init, run from onPageFinishInflate, binds the views and the
 * adapter and fills in the last seven days. A search click runs validateDates and then
 * requestRefresh, which registers this view to get the instance id sent with the query. receive
 * copies a TableResponse into resultStrings and resultNumbers, which the static accessors expose,
 * and either answers or shows an ErrorResponse. All view work in receive is queued with post.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.PageLifecycle;
import unnamed.HistoryMessageTask;
import unnamed.HistoryRefreshTask;
import unnamed.HistoryStatusTask;
import unnamed.HistoryResultAdapter;
import unnamed.PacketInfo;
import unnamed.TableResponse;
import unnamed.ErrorResponse;

public class WeiTuoHistory extends RelativeLayout implements View.OnClickListener,
    PacketReceiver, PageLifecycle
{
    public static final String TAG = "WeiTuoHistory";
    /**
     * FRAMEID and PAGEID address every query that requestRefresh sends.
     */
    public static final int FRAMEID = 2611;
    public static final int PAGEID = 1824;
    private ListView codeListView;
    private EditText beginDateEdit;
    private EditText endDateEdit;
    private Button searchButton;
    private Button backButton;
    private TextView emptyNoteView;
    /**
     * Starts as a zero-row array, so readers see no rows before the first reply. receive replaces
     * both result arrays as a whole with arrays indexed by row and column, where column i comes
     * from ctrlIds[i]. resultNumbers stays null until that first reply.
     */
    private String[][] resultStrings =
        new String[0][0];
    private int[][] resultNumbers;
    /**
     * The order of these control ids fixes the column order of the result arrays. Their count,
     * nine, sets the column width, and receive asks the table for each id in turn.
     */
    private int[] ctrlIds =
        { 0x837,
         0x85d,
         0x851,
         0,
         0x850,
         0x845,
         0x83d,
         0x853,
        0x836};
    private HistoryResultAdapter historyAdapter;

    public WeiTuoHistory(Context context)
    {
        super(context);
    }

    public WeiTuoHistory(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public WeiTuoHistory(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Sets end to today and begin to seven days earlier, both as eight-digit yyyyMMdd text. A
     * search right after init therefore covers a seven-day span, which validateDates accepts.
     */
    private void setDefaultDates()
    {
        Date endDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.add(Calendar.DATE, -7);
        Date beginDate = calendar.getTime();
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMdd");
        String endDateStr = dateformat1.format(endDate);
        String beginDateStr = dateformat1.format(beginDate);
        endDateEdit.setText(endDateStr);
        beginDateEdit.setText(beginDateStr);
    }

    private void setTextAndColor(TextView view, String str, int color)
    {
        if (view != null)
        {
            view.setText(str);
            view.setTextColor(color);
        }
    }

    // Accessors used by the posted UI tasks and the list adapter
    public static void setTextAndColorFor(WeiTuoHistory history, TextView view, String str, int color)
    {
        history.setTextAndColor(view, str, color);
    }

    public static String[][] getResultStrings(WeiTuoHistory history)
    {
        return history.resultStrings;
    }

    public static int[][] getResultNumbers(WeiTuoHistory history)
    {
        return history.resultNumbers;
    }

    public static HistoryResultAdapter getHistoryAdapter(WeiTuoHistory history)
    {
        return history.historyAdapter;
    }

    public static ListView getCodeListView(WeiTuoHistory history)
    {
        return history.codeListView;
    }

    public static TextView getEmptyNoteView(WeiTuoHistory history)
    {
        return history.emptyNoteView;
    }

    /**
     * Returns true only when both fields parse as yyyyMMdd and end lies zero to thirty whole days
     * after begin. Every failure shows a dialog through showDialog and returns false, so the
     * caller simply skips the query.
     */
    private boolean validateDates()
    {
        boolean bRet = false;
        Date beginDate = null;
        Date endDate = null;
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMdd");
        String caption = this.getResources().getString(R.string.system_info);
        try
        {
            beginDate = dateformat1.parse(beginDateEdit.getText().toString());
        }
        catch (ParseException e)
        {
            showDialog(caption,
                this.getResources().getString(R.string.start_date_error));
            return bRet;
        }
        try
        {
            endDate = dateformat1.parse(endDateEdit.getText().toString());
        }
        catch (ParseException e)
        {
            showDialog(caption, this.getResources().getString(R.string.end_date_error));
            return bRet;
        }
        // The millisecond difference is divided by one day and truncated toward zero. Equal dates
        // give 0 and a 30-day span gives 30, which is accepted; 31 days is rejected, and an end
        // before begin gives a negative delta.
        int delta = (int) ((endDate.getTime() - beginDate.getTime()) / (24 * 60 * 60 * 1000));
        String info = "";
        if (delta < 0)
        {
            info = this.getResources().getString(R.string.date_is_error);
            showDialog(caption, info);
        }
        else if (delta >= 0 && delta <= 1 * 30)
        {
            bRet = true;
        }
        else
        {
            info = this.getResources().getString(R.string.date_query_region_error);
            showDialog(caption, info);
        }
        return bRet;
    }

    @Override
    public int OnNotifyProcess(String message)
    {

        return 0;
    }

    /**
     * Registers this view with ClientRegistry on every call and returns the id it hands back, or
     * -1 if registration throws. requestRefresh passes the result along with each query.
     */
    public int getInstanceId()
    {
        int instanceId = -1;
        try
        {
            instanceId = ClientRegistry.register(this);
        }
        catch (RegistryException e)
        {
            e.printStackTrace();
        }

        return instanceId;
    }

    /**
     * Must run after inflation, since it looks up child views by id. It also installs the adapter
     * over the current result arrays and fills in the default dates.
     */
    public void init()
    {
        beginDateEdit = (EditText) findViewById(R.id.history_begin);
        endDateEdit = (EditText) findViewById(R.id.history_end);
        searchButton = (Button) findViewById(R.id.search_button);
        backButton = (Button) findViewById(R.id.back_history);
        codeListView = (ListView) findViewById(R.id.codelist);
        emptyNoteView = (TextView) findViewById(R.id.empty_note);
        historyAdapter = new HistoryResultAdapter(this);
        codeListView.setAdapter(historyAdapter);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        setDefaultDates();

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

    }

    @Override
    public void onClick(View v)
    {
        Log.i(TAG, "onClick");
        switch (v.getId())
        {
            // Search sends a query only when validateDates passes. Otherwise the dialog that
            // validateDates posted is the only feedback.
            case R.id.search_button:
                Log.i(TAG, "search_button");
                if (this.validateDates())
                {
                    requestRefresh();
                }
                break;
            // Back clears state through the gateway with ClearStateMessage(1, null) and sends no
            // query.
            case R.id.back_history:
                AppGateway.dispatchControl(new ClearStateMessage(1, null));
                break;
        }

    }

    @Override
    public void onForeground()
    {

    }

    @Override
    public void onPageFinishInflate()
    {
        init();
    }

    @Override
    public void onRemove()
    {

    }

    @Override
    public void parseRuntimeParam(Payload arg0)
    {

    }

    @Override
    public void receive(PacketInfo struct)
    {
        Log.i(TAG, "receive===" + struct.getDataType());

        // A table reply is copied column by column: column i of both arrays is filled from control
        // ctrlIds[i], with text from getColumnData and an int from getColumnColors. If either
        // array is null for a control, that column keeps null strings and zeros in every row.
        if (struct instanceof TableResponse)
        {
            TableResponse table = (TableResponse) struct;
            int row = table.getRowCount();
            int col = ctrlIds.length;
            resultNumbers = new int[row][col];
            resultStrings = new String[row][col];

            for (int i = 0; i < col && i < ctrlIds.length; i++)
            {
                int ctrlId = ctrlIds[i];

                String[] v = table.getColumnData(ctrlId);
                int[] n = table.getColumnColors(ctrlId);
                // Both arrays are read up to row entries, so each must hold at least getRowCount
                // values.
                if (v != null && n != null)
                {
                    for (int j = 0; j < row; j++)
                    {
                        resultStrings[j][i] = v[j];
                        resultNumbers[j][i] = n[j];
                    }
                }
            }
            if (row > 0)
            {
                Log.i(TAG, "value[0][0]" + resultStrings[0][0]);
            }
            // The refresh is queued to the UI thread only after both arrays are fully rebuilt.
            post(new HistoryRefreshTask(this));
        }
        else if (struct instanceof ErrorResponse)
        {
            ErrorResponse msg = (ErrorResponse) struct;
            switch (msg.getId())
            {
                // Error id 3000 triggers a follow-up ValueMessage(0, 2602) with its flag cleared
                // instead of a message. Every other error id is shown through HistoryStatusTask.
                case 3000:
                    ValueMessage request = new ValueMessage(0, 2602);
                    request.setFlag(false);
                    AppGateway.dispatchRequest(request);
                    break;
                default:
                    post(new HistoryStatusTask(this, msg));
                    break;
            }
        }
    }

    @Override
    public void request()
    {
        Log.i(TAG, "request");
    }

    /**
     * Builds a CRLF-separated key=value body: control 36633 carries the begin text, 36634 the end
     * text, then reqctrl=4223. The fields are sent exactly as typed, so callers validate first, as
     * onClick does.
     */
    public void requestRefresh()
    {
        Log.i(TAG, "requestRefresh===================");

        StringBuilder builder = new StringBuilder();
        Log.i(TAG, "history_begin.getText()============" + beginDateEdit.getText());
        Log.i(TAG, "history_end.getText()============" + endDateEdit.getText());
        builder.append(
            "ctrlcount=2\r\nctrlid_0=36633\r\nctrlvalue_0=").append(beginDateEdit.getText()).append("\r\n")
            .append("ctrlid_1=36634\r\nctrlvalue_1=").append(endDateEdit.getText()).append("\r\n")
            .append("reqctrl=4223\r\n");

        AppGateway.sendRequestPlain(FRAMEID, PAGEID, getInstanceId(), builder.toString());
    }

    @Override
    public void screenChange()
    {

    }

    @Override
    public void unlock()
    {

    }

    /**
     * Queues the dialog with post, so the message appears after this returns rather than during
     * the call.
     */
    public void showDialog(String caption, String msg)
    {
        post(new HistoryMessageTask(this, caption, msg));
    }
}
