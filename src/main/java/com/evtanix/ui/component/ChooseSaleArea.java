/*
 * Shows the areas returned for the last chosen broker name and records the area the user picks.
 * request sends the broker name with an id from ClientRegistry. receive turns the table reply into
 * ColumnItem rows and posts a ChooseSaleAreaRefresher to the handler instead of touching the list
 * directly. A click stores the row's text in the static lastQSAreaName, which ChooseSaleYYB reads,
 * and sends a ValueMessage addressed to ChooseSaleYYB's frame. onRemove unregisters this view.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ChooseSaleAreaClickListener;
import unnamed.ChooseSaleAreaRefresher;
import unnamed.ClientRegistry;
import unnamed.ColumnItem;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SaleAreaAdapter;
import unnamed.TableResponse;

/**
 * 选择券商营业部所在地区的界面
 * 
 */
public class ChooseSaleArea extends LinearLayout implements AdapterView.OnItemClickListener, PacketReceiver, PageLifecycle {
    /**
     * Page ID
     */
    public static final int PAGE_ID = 0x03fc;
    /**
     * Frame ID
     */
    public static final int FRAME_ID = 0x07dd;
    /**
     * The single column id read from each table reply; its cell text becomes each row's link text
     * and, on click, lastQSAreaName.
     */
    private static final int messageIds[] = { 34336 };
    /**
     * Shared by all instances and read by ChooseSaleYYB. It stays null until an item is clicked or
     * setLastQSAreaName is called.
     */
    private static String lastQSAreaName;

    private View titleView;
    private ListView saleList;
    private SaleAreaAdapter adapter;
    private ColumnItem[] sales;
    private Button backButton;
    private TextView navTitle;
    // Instance id registered for receiving server data
    private int instanceId = -1;
    /**
     * Bound to the looper of the thread that constructs the view, so posted refreshers run on that
     * thread.
     */
    private Handler handler = new Handler();

    public ChooseSaleArea(Context context) {
        super(context);
    }

    public ChooseSaleArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onFinishInflate, when the child views exist; the title shows the broker name that
     * is current at that moment.
     */
    private void initViews() {
        titleView = findViewById(R.id.title);
        saleList = (ListView) findViewById(R.id.sale_list);
        adapter = new SaleAreaAdapter(this);
        saleList.setAdapter(adapter);
        saleList.setOnItemClickListener(this);

        navTitle = (TextView) findViewById(R.id.navi_title);
        navTitle.setText(AndroidAddSales.getLastQSName());

        backButton = (Button) findViewById(R.id.button_back);
        backButton.setOnClickListener(new ChooseSaleAreaClickListener(this));
    }

    public static ColumnItem[] getSales(ChooseSaleArea area) {
        return area.sales;
    }

    /**
     * Replaces the adapter contents with the sales array; a null or empty array leaves the shown
     * list as it was. Setting the adapter again makes the ListView rebuild its rows from it.
     */
    private void refreshList() {
        if (sales != null) {
            int size = 0;
            if (sales != null) {
                size = sales.length;
            }
            if (size > 0) {
                adapter.clearItems();
                ColumnItem item;

                for (int i = 0; i < size; i++) {
                    item = sales[i];
                    adapter.addItem(item);
                }
                saleList.setAdapter(adapter);
            }
        }
    }

    /**
     * @return the lastQSAreaName
     */
    public static String getLastQSAreaName() {
        return lastQSAreaName;
    }

    public static void setLastQSAreaName(String lastnamearea) {
        lastQSAreaName = lastnamearea;
    }

    @Override
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * @return a unique Instance Id as a stub for server-sender
     */
    public int getInstanceid() {
        // Registers this view with ClientRegistry on every call and returns the id. If
        // registration throws, the last id held is returned, which is -1 at first.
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
        // Only SalesItem rows respond. The row's link text is stored before the message is sent,
        // so the next page can read it.
        if (view instanceof SalesItem) {
            lastQSAreaName = ((SalesItem) view).getModel().getLinkUrl();

            ValueMessage packet = new ValueMessage(0, ChooseSaleYYB.FRAME_ID);
            AppGateway.sendPacket(packet);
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
        // Other packet types are ignored. For a reply with nr rows, nr ColumnItems are built and
        // filled from column 34336. A null or empty cell becomes "--", and each item's sort value
        // is its row index, so row 2 gets sort 2.
        if (packet instanceof TableResponse) {
            int OutArgs[] = new int[2];
            TableResponse frame = (TableResponse) packet;
            int nr = frame.getRowCount();
            OutArgs[0] = nr;
            OutArgs[1] = messageIds.length;

            String[][] contents = new String[OutArgs[0]][OutArgs[1]];
            sales = new ColumnItem[nr];

            for (int i = 0; i < nr; i++) {
                sales[i] = new ColumnItem();
            }

            String[] columns = null;
            for (int i = 0; i < messageIds.length; i++) {
                // The index found for the column id is passed to getColumnData; a null result
                // leaves the items without text.
                int columnWidth = frame.getColumnIndex(messageIds[i]);
                columns = frame.getColumnData(columnWidth);
                if (columns != null) {
                    for (int j = 0; j < nr; j++) {

                        if (columns[j] == null || columns[j].equals("")) {
                            columns[j] = "--";
                        }
                        contents[j][i] = columns[j];
                        sales[j].setLinkUrl(columns[j]);
                        sales[j].setSort(j);
                    }
                }
            }

            // The list is not changed here; the refresher runs later on the handler's thread.
            this.handler.post(new ChooseSaleAreaRefresher(this));
        }
    }

    @Override
    public void request() {
        // Sends the single line qs_name=<last broker name>, with a newly registered instance id.
        StringBuilder sb = new StringBuilder();
        sb.append("qs_name=").append(AndroidAddSales.getLastQSName());
        AppGateway.sendRequestBasic(FRAME_ID, PAGE_ID, getInstanceid(), sb.toString());
    }

    @Override
    public void screenChange() {
    }

    /**
     * Replaces the rows and redraws them; null or an empty array keeps the current list.
     */
    public void setData(ColumnItem[] saleAreas) {
        sales = saleAreas;
        refreshList();
    }

    @Override
    public void unlock() {
    }

}
