/*
 * Screen that shows a table of rows fetched from the server in a ListView, with refresh and back
 * buttons. Each request registers this view with ClientRegistry to get a request id. The reply
 * arrives through receive, which copies selected columns into stringData and numericData and posts
 * a refresh task to the view's queue. Error replies with any code other than 3000 are shown in a
 * dialog, also through a posted task. Static accessors let code outside the class read the adapter
 * and data arrays and trigger a refresh request.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.ErrorResponse;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.TableResponse;
import unnamed.TodayDealAdapter2;
import unnamed.TodayDealClickListener2;
import unnamed.TodayDealDialogTask;
import unnamed.TodayDealRefreshTask2;
import unnamed.TodayDealRequestListener;

public class TodayDeal extends RelativeLayout implements PageLifecycle,
        PacketReceiver {

    private Button backButton = null;
    private ListView codeListView = null;
    private TodayDealAdapter2 adapter = null;
    private Button refreshButton = null;
    /**
     * Starts as an empty array, but numericData stays null until the first table reply, so readers
     * of numericData must allow for null.
     */
    private String[][] stringData = new String[0][0];
    private int[][] numericData = null;
    private int statusFlag = 0;
    /**
     * One table field id per column, nine columns in this order; the zero entries are looked up in
     * the reply like any other id.
     */
    private int[] fieldIds = { 2103, 2142, 2129, 0, 2128, 0,
            2109, 2131, 2102 };

    public TodayDeal(Context context) {
        super(context);
    }

    public TodayDeal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodayDeal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers on every call. A RegistryException is printed and -1 is returned, and the request
     * is still sent with that id.
     */
    private int getRequestId() {
        int ret = -1;
        try {
            ret = ClientRegistry.register(this);
        } catch (RegistryException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Same request codes as request(), but sent through sendRequestPlain instead of
     * sendRequestBasic.
     */
    private void sendRefreshRequest() {
        AppGateway.sendRequestPlain(2609,
                1810,
                getRequestId(), null);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger2.debug("TodayDeal", "onFinishInflate");
        // The layout must contain codelist, refresh_btn and back_btn; the adapter is built on this
        // view before it is attached to the list.
        this.adapter = new TodayDealAdapter2(this);
        this.codeListView = ((ListView) findViewById(R.id.codelist));
        this.codeListView.setAdapter(this.adapter);

        this.refreshButton = ((Button) findViewById(R.id.refresh_btn));
        this.refreshButton.setOnClickListener(new TodayDealClickListener2(this));

        this.backButton = ((Button) findViewById(R.id.back_btn));
        this.backButton
                .setOnClickListener(new TodayDealRequestListener(this));
    }

    /**
     * Posted to the view's message queue instead of opening the dialog inline.
     */
    public void showDialog(String title, String msg) {
        post(new TodayDealDialogTask(this, title, msg));
    }

    public void onPageFinishInflate() {
        Logger2.debug("TodayDeal", "onPageFinishInflate");
    }

    public void onActivity() {

    }

    public void screenChange() {
    }

    public void onRemove() {
        Logger2.debug("TodayDeal", "onRemove");
        // Unregisters this view from ClientRegistry, where getRequestId registers it.
        ClientRegistry.unregisterClient(this);
    }

    public void parseRuntimeParam(Payload param) {

    }

    public void onForeground() {
        Logger2.debug("TodayDeal", "onForeground");
    }

    public void onBackground() {
        Logger2.debug("TodayDeal", "onBackground");
    }

    public void unlock() {
        Logger2.debug("TodayDeal", "unlock");
    }

    public void lock() {
        Logger2.debug("TodayDeal", "lock");
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    public void request() {
        Logger2.debug("TodayDeal", "request");
        AppGateway.sendRequestBasic(2609,
                1810,
                getRequestId(), null);
    }

    public void receive(PacketInfo response) {
        Logger2.debug("TodayDeal", "receive");
        if ((response instanceof TableResponse)) {
            TableResponse frame = (TableResponse) response;

            int rows = frame.getRowCount();
            // The column count comes from fieldIds, not from the reply; e.g. a reply with 3 rows
            // gives two arrays of 3 by 9.
            int cols = this.fieldIds.length;

            this.numericData = new int[rows][cols];
            this.stringData = new String[rows][cols];

            for (int col = 0; col < cols; col++) {
                if (col < this.fieldIds.length) {
                    int id = this.fieldIds[col];
                    String[] svalues = frame.getStringColumn(id);
                    int[] ivalues = frame.getIntColumn(id);
                    // A column is copied only when the reply has both its string and int forms;
                    // otherwise its cells stay null and 0. Both arrays are assumed to hold at
                    // least rows entries.
                    if ((svalues != null) && (ivalues != null)) {
                        for (int row = 0; row < rows; row++) {
                            this.stringData[row][col] = svalues[row];
                            this.numericData[row][col] = ivalues[row];
                        }
                    }
                }

            }

            // The refresh runs later from the view's queue, after both arrays are fully filled.
            post(new TodayDealRefreshTask2(this));
        }
        if ((response instanceof ErrorResponse)) {
            ErrorResponse err = (ErrorResponse) response;
            switch (err.getCode()) {
            // Code 3000 is dropped without a dialog.
            case 3000:

                break;
            default:
                showDialog(err.getTitle(), err.getContent());
            }
        }
    }

    /**
     * These static accessors take the instance as an argument and give code outside the class
     * access to its private members.
     */
    public static TodayDealAdapter2 getAdapter(TodayDeal obj) {
        return obj.adapter;
    }

    public static String[][] getStringData(TodayDeal obj) {
        return obj.stringData;
    }

    public static void refreshData(TodayDeal obj) {
        obj.sendRefreshRequest();
    }

    public static int[][] getNumericData(TodayDeal obj) {
        return obj.numericData;
    }
}
