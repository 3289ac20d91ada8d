/*
 * Shows the yyb entries for the last chosen broker and area, and sends the user's choice. request
 * sends the broker and area names. receive turns a table reply into ColumnItem rows and posts a
 * refresher, while an ErrorResponse goes to SaleYYBRequestTask on the view's own queue. Clicking a
 * row sends a plain request that adds yyb_name. The broker name comes from AndroidAddSales and the
 * area from ChooseSaleArea's static field, so area_name stays null until that page records a
 * choice.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ChooseSaleYYBRefresher;
import unnamed.ClientRegistry;
import unnamed.ColumnItem;
import unnamed.ErrorResponse;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.SaleYYBAdapter;
import unnamed.SaleYYBRequestTask;
import unnamed.TableResponse;

/**
 * 选择券商的营业部界面
 * 
 */
public class ChooseSaleYYB extends LinearLayout implements AdapterView.OnItemClickListener, PacketReceiver, PageLifecycle {
    /**
     * Page ID
     */
    public static final int PAGE_ID = 0x03fd;
    /**
     * Frame ID
     */
    public static final int FRAME_ID = 0x07de;
    /**
     * The single column id read from each table reply; its text becomes each row's link text and
     * the yyb_name sent on click.
     */
    private static final int messageIds[] = { 34337 };
    private View titleView;
    private ListView yybList;
    private SaleYYBAdapter adapter;
    private ColumnItem[] yybs;
    // Instance id registered for receiving server data
    private int instanceId = -1;
    /**
     * Bound to the constructing thread's looper; table refreshers are posted here, while error
     * tasks go through View.post.
     */
    private Handler handler = new Handler();

    public ChooseSaleYYB(Context context) {
        super(context);
    }

    public ChooseSaleYYB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Title children are looked up inside titleView, and text is set only if each one is a
     * TextView. For area X the subhead reads "-X"; it is left alone while no area is stored.
     */
    private void initViews() {
        titleView = findViewById(R.id.title);
        yybList = (ListView) findViewById(R.id.yyb_list);
        adapter = new SaleYYBAdapter(this);
        yybList.setAdapter(adapter);
        yybList.setOnItemClickListener(this);

        View navTitle = titleView.findViewById(R.id.navi_title);
        if (navTitle instanceof TextView) {
            ((TextView) navTitle).setText(AndroidAddSales.getLastQSName());
        }

        View navSubhead = titleView.findViewById(R.id.navi_subhead);
        if (navSubhead instanceof TextView && ChooseSaleArea.getLastQSAreaName() != null) {
            ((TextView) navSubhead).setText("-" + ChooseSaleArea.getLastQSAreaName());
        }
    }

    public static ColumnItem[] getYybs(ChooseSaleYYB yybs) {
        return yybs.yybs;
    }

    /**
     * Replaces the adapter contents with yybs; a null or empty array leaves the list unchanged,
     * and resetting the adapter makes the ListView rebuild.
     */
    private void refreshList() {
        if (yybs != null) {
            int size = 0;
            if (yybs != null) {
                size = yybs.length;
            }
            if (size > 0) {
                adapter.clearItems();
                ColumnItem item;

                for (int i = 0; i < size; i++) {
                    item = yybs[i];
                    adapter.addItem(item);
                }
                yybList.setAdapter(adapter);
            }
        }
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * @return a unique Instance Id as a stub for server-sender
     */
    public int getInstanceid() {
        // Registers this view with ClientRegistry on every call; if that throws, the last id held,
        // -1 at first, is returned.
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }

        return instanceId;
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        if (view instanceof SalesItem) {
            ColumnItem yyb = ((SalesItem) view).getModel();

            // Builds three CRLF-joined lines, such as qs_name=A\r\narea_name=B\r\nyyb_name=C, and
            // sends them with sendRequestPlain instead of the sendRequestBasic that request uses.
            // A null area is appended as the text "null".
            StringBuilder sb = new StringBuilder();
            sb.append("qs_name=").append(AndroidAddSales.getLastQSName()).append("\r\n")
                    .append("area_name=").append(ChooseSaleArea.getLastQSAreaName())
                    .append("\r\n").append("yyb_name=").append(yyb.getLinkUrl());
            AppGateway.sendRequestPlain(FRAME_ID, PAGE_ID, getInstanceid(), sb.toString());
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void parseRuntimeParam(Payload params) {
    }

    @Override
    public void receive(PacketInfo packet) {
        // For nr rows, nr ColumnItems are built from column 34337, each with its row index as the
        // sort value.
        if (packet instanceof TableResponse) {
            int OutArgs[] = new int[2];
            TableResponse frame = (TableResponse) packet;
            int nr = frame.getRowCount();
            OutArgs[0] = nr;
            OutArgs[1] = messageIds.length;

            String[][] contents = new String[OutArgs[0]][OutArgs[1]];
            this.yybs = new ColumnItem[nr];

            for (int i = 0; i < nr; i++) {
                this.yybs[i] = new ColumnItem();
            }

            String[] columns = null;
            for (int i = 0; i < messageIds.length; i++) {
                int columnWidth = frame.getColumnIndex(messageIds[i]);
                columns = frame.getColumnData(columnWidth);
                if (columns != null) {
                    for (int j = 0; j < nr; j++) {

                        // A null or empty cell is shown as "--", and that text is also what a
                        // click would send as yyb_name.
                        if (columns[j] == null || columns[j].equals("")) {
                            columns[j] = "--";
                        }
                        contents[j][i] = columns[j];
                        yybs[j].setLinkUrl(columns[j]);
                        yybs[j].setSort(j);
                    }
                }
            }

            this.handler.post(new ChooseSaleYYBRefresher(this));
        } else if (packet instanceof ErrorResponse) {
            // Error replies are handed to SaleYYBRequestTask through View.post, which runs it on
            // the UI thread.
            post(new SaleYYBRequestTask(this, packet));
        }
    }

    @Override
    public void request() {
        StringBuilder sb = new StringBuilder();
        // Two CRLF-joined lines, qs_name then area_name; the area part is the text "null" until
        // ChooseSaleArea records a choice.
        sb.append("qs_name=").append(AndroidAddSales.getLastQSName()).append("\r\n")
                .append("area_name=").append(ChooseSaleArea.getLastQSAreaName());
        AppGateway.sendRequestBasic(FRAME_ID, PAGE_ID, getInstanceid(), sb.toString());
    }

    @Override
    public void screenChange() {
    }

    public void setData(ColumnItem[] yybs) {
        // Replaces the rows and redraws them; null or an empty array keeps the current list.
        this.yybs = yybs;
        refreshList();
    }

    @Override
    public void unlock() {
    }

}
