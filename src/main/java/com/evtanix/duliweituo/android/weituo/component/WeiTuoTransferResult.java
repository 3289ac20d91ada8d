/*
 * Shows a transfer result table as a three-column list. After inflation, initViews reads the
 * preferred info type, sets the column titles and attaches an adapter. request registers with
 * ClientRegistry and sends the query, and receive turns the reply into ResultItem rows, or into an
 * error, and hands either to a runnable posted to the UI thread. The info type read in initViews
 * also decides which three data ids fill each row in receive, so initViews must run before a reply
 * is handled. The static showDialog, setItems and getItems methods open the private dialog, the
 * item swap and the items array to code outside the class.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.TransferResultRunnable;
import unnamed.TransferResultUpdateRunnable;
import unnamed.TransferResultClickListener;
import unnamed.TransferResultDismissListener;
import unnamed.TransferResultAdapter;
import unnamed.ResultItem;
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
 * 转账结果数据的显示和处理组件
 */
public class WeiTuoTransferResult extends RelativeLayout implements PageLifecycle, PacketReceiver {

    /**
     * Data ids read for each info type, in the order their values land in each item: the first id
     * fills name and type, the second fills code and status, and the third fills message and
     * count. Id 2110 is in every set but in a different slot for type 2.
     */
    private static final int[] infoTypeZeroIds = { 2109, 2110, 2105 };
    private static final int[] infoTypeOneIds = { 2138, 2110, 2140 };
    private static final int[] infoTypeTwoIds = { 2138, 2109, 2110 };

    /**
     * Last id returned by ClientRegistry.register; it stays -1 until a registration succeeds.
     */
    private int instanceId = -1;

    /**
     * Expected to be 0, 1 or 2, read from preferences in initViews; any other value leaves every
     * row blank in receive and keeps the layout's own titles.
     */
    private int infoType;

    private TextView firstLabel;

    private TextView secondLabel;

    private TextView thirdLabel;

    /**
     * Set in receive to whichever id array matches infoType, and read only inside that same loop.
     */
    private int currentIds[];

    private ListView resultList;

    /**
     * Rows last accepted by setItems; null until then.
     */
    private ResultItem[] items;

    private TransferResultAdapter adapter;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this view.
     */
    private Handler handler = new Handler();

    public WeiTuoTransferResult(Context context) {
        super(context);
    }

    public WeiTuoTransferResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoTransferResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs off the UI thread; it fills a new items array and posts it in a runnable, so the list's
     * items change, and every view update happens, on the UI thread.
     */
    @Override
    public void receive(PacketInfo response) {

        if (response instanceof TableResponse) {
            TableResponse table = (TableResponse) response;
            int count = table.getRowCount();
            // One blank ResultItem is made per row before any column is read, so a missing column
            // leaves fields unset rather than leaving null entries in the array.
            ResultItem[] items = new ResultItem[count];
            for (int i = 0; i < count; i++) {
                items[i] = new ResultItem();
            }
            // The three branches differ only in their id set and switch labels. Example: with
            // infoType 1, the strings for id 2138 become names and its colors become types, 2110
            // fills code and status, and 2140 fills message and count.
            if (infoType == 0) {
                currentIds = infoTypeZeroIds;
                for (int i = 0; i < currentIds.length; i++) {
                    // Each id goes through resolveDataId before its text and color columns are
                    // fetched; both arrays are indexed by row j.
                    String strs[] = table.getData(table.resolveDataId(currentIds[i]));
                    int ints[] = table.getDataColors(table.resolveDataId(currentIds[i]));
                    // A missing text column is skipped, leaving those fields at their defaults for
                    // every row.
                    if (strs != null) {
                        for (int j = 0; j < count; j++) {
                            switch (currentIds[i]) {
                                case 2109:
                                    items[j].setName(strs[j]);
                                    items[j].setType(ints[j]);
                                    break;
                                case 2110:
                                    items[j].setCode(strs[j]);
                                    items[j].setStatus(ints[j]);
                                    break;
                                case 2105:
                                    items[j].setMessage(strs[j]);
                                    items[j].setCount(ints[j]);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            else if (infoType == 1) {
                currentIds = infoTypeOneIds;
                for (int i = 0; i < currentIds.length; i++) {
                    String strs[] = table.getData(table.resolveDataId(currentIds[i]));
                    int ints[] = table.getDataColors(table.resolveDataId(currentIds[i]));
                    if (strs != null) {
                        for (int j = 0; j < count; j++) {
                            switch (currentIds[i]) {
                                case 2138:
                                    items[j].setName(strs[j]);
                                    items[j].setType(ints[j]);
                                    break;
                                case 2110:
                                    items[j].setCode(strs[j]);
                                    items[j].setStatus(ints[j]);
                                    break;
                                case 2140:
                                    items[j].setMessage(strs[j]);
                                    items[j].setCount(ints[j]);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            else if (infoType == 2) {
                currentIds = infoTypeTwoIds;
                for (int i = 0; i < currentIds.length; i++) {
                    String strs[] = table.getData(table.resolveDataId(currentIds[i]));
                    int ints[] = table.getDataColors(table.resolveDataId(currentIds[i]));
                    if (strs != null) {
                        for (int j = 0; j < count; j++) {
                            switch (currentIds[i]) {
                                case 2138:
                                    items[j].setName(strs[j]);
                                    items[j].setType(ints[j]);
                                    break;
                                case 2109:
                                    items[j].setCode(strs[j]);
                                    items[j].setStatus(ints[j]);
                                    break;
                                case 2110:
                                    items[j].setMessage(strs[j]);
                                    items[j].setCount(ints[j]);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            // 更新界面
            handler.post(new TransferResultRunnable(this, items));
        }
        else if (response instanceof ErrorResponse) {
            ErrorResponse error = (ErrorResponse) response;
            // Errors go through View.post rather than the handler, which queues the runnable on
            // the UI thread.
            post(new TransferResultUpdateRunnable(this, error));
        }
    }

    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    /**
     * lock, unlock and the lifecycle hooks below do nothing; of these overrides, only onRemove and
     * request act.
     */
    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(Payload payload) {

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
        // Undoes the registration made by each getInstanceid call.
        ClientRegistry.unregisterClient(this);

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void request() {
        // The instance id is fetched, which registers this view, before the request is sent with
        // an empty parameter string.
        RequestSender.sendRequest(2621, 1829, getInstanceid(), "");

    }

    /**
     * Each call asks ClientRegistry again; if it throws, the last id held, -1 at first, is
     * returned.
     */
    public int getInstanceid() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    /**
     * 初始化WeiTuoTransferResult中的组件
     * 
     */
    private void initViews() {
        // Runs only after inflation, because findViewById finds the children only once the layout
        // has added them.
        resultList = (ListView) findViewById(ResourceId.transfer_result_list);
        firstLabel = (TextView) findViewById(ResourceId.item_name);
        secondLabel = (TextView) findViewById(ResourceId.item_code);
        thirdLabel = (TextView) findViewById(ResourceId.item_message);

        // The info type is read once here, so a later preference change affects only views
        // inflated afterwards; type 0 keeps the titles from the layout.
        infoType = RequestSender.getPreferences().getInt("zhuanzhang_info_type", 0);

        if (infoType == 1) {// 设置标题
            firstLabel.setText(StringRes.column_title_2138);
            secondLabel.setText(StringRes.column_title_2110);
            thirdLabel.setText(StringRes.column_title_2140);
        }
        else if (infoType == 2) {
            firstLabel.setText(StringRes.column_title_2138);
            secondLabel.setText(StringRes.column_title_2109);
            thirdLabel.setText(StringRes.column_title_2110);
        }

        // 对结果进行适配
        adapter = new TransferResultAdapter(this, null);
        // The adapter is built with null data, and the only refresh in this class is the
        // notifyDataSetChanged call in setItems.
        resultList.setAdapter(adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs here because the child views exist only once inflation finishes; until
        // then adapter is null and setItems would fail on it.
        initViews();
    }

    private void showDialog(String title, String content) {
        // Null or empty content shows nothing, and a null or empty title falls back to the default
        // prompt text.
        if (content != null && !"".equals(content)) {
            String newTitle;
            if (title == null || "".equals(title)) {
                newTitle = "提示：";
            }
            else {
                newTitle = title;
            }
            Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(newTitle).setMessage(
                    content).setPositiveButton("确定", new TransferResultClickListener(this)).create();
            dialog.setOnDismissListener(new TransferResultDismissListener(this));
            dialog.show();
        }
    }

    private void setItems(ResultItem[] items) {
        // A null array keeps the previous rows and skips the refresh.
        if (items != null) {
            this.items = items;
            // 更新数据
            adapter.notifyDataSetChanged();
        }
    }

    public static void showDialog(WeiTuoTransferResult result, String title, String content) {
        result.showDialog(title, content);
    }

    public static void setItems(WeiTuoTransferResult result, ResultItem[] items) {
        result.setItems(items);
    }

    public static ResultItem[] getItems(WeiTuoTransferResult result) {
        return result.items;
    }

}
