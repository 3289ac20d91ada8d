/*
 * A holdings capital panel that requests a table of account figures and shows seven of its fields
 * in seven text views. bindViews runs after inflation and registers the panel with ClientRegistry
 * to get the instance id used in every request. request and requestByRefresh both ask for frame
 * 2605 and page 1807 with empty parameters. receive pulls one data array and one color array per
 * field id and posts an updater to the view's UI thread. applyValues then writes the first string
 * and color of each field into the matching text view. onRemove unregisters the panel.
 * parseRuntimeParam responds to three parameter codes.
 */
package com.evtanix.duliweituo.android.weituo.component.v14;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.TextView;

import unnamed.CapitalTableUpdater;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.ClientRegistry;
import unnamed.ErrorResponse;
import unnamed.ParamCode;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.SelectionState;
import unnamed.PacketInfo;
import unnamed.TableResponse;

/**
 * 持仓页面个人资金控件
 * 
 * 
 */
public class WeiTuoChichangPersonalCapital extends WeiTuoActionbarFrame
        implements AdapterView.OnItemSelectedListener, PageLifecycle, PacketReceiver {
    /**
     * Set by ClientRegistry.register. If registration throws, it stays 0 and requests carry 0.
     */
    private int instanceId;

    /**
     * 资金列表使用的数据项id
     */
    private static final int[] fieldIds = new int[] {
        36628, 36629, 36625, 36626, 36622, 36623, 36624
    };

    /**
     * Value views 0 to 6 are filled from field indices 0 to 6 in fieldIds order.
     */
    private TextView capitalValue0;
    private TextView capitalValue1;
    private TextView capitalValue2;
    private TextView capitalValue3;
    private TextView capitalValue4;
    private TextView capitalValue5;
    private TextView capitalValue6;

    /**
     * @param context
     */
    public WeiTuoChichangPersonalCapital(Context context) {
        super(context);
    }

    /**
     * @param context
     * @param attrs
     */
    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public WeiTuoChichangPersonalCapital(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews() {

        capitalValue0 = (TextView)findViewById(ResourceId.capitalValue0);
        capitalValue1 = (TextView)findViewById(ResourceId.capitalValue1);
        capitalValue2 = (TextView)findViewById(ResourceId.capitalValue2);
        capitalValue3 = (TextView)findViewById(ResourceId.capitalValue3);
        capitalValue4 = (TextView)findViewById(ResourceId.capitalValue4);
        capitalValue5 = (TextView)findViewById(ResourceId.capitalValue5);
        capitalValue6 = (TextView)findViewById(ResourceId.capitalValue6);

        try {
            // Registration happens once per inflation, after the views are found. The resulting id
            // is used by both request methods.
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新持仓资产
     * 
     */
    public static void updateCapital(WeiTuoChichangPersonalCapital cap,
            String[][] datas, int[][] colors) {

        // A static entry point that forwards to the private applyValues on the given panel.
        cap.applyValues(datas, colors);

    }

    /**
     * 应用持仓资产的值
     * 
     */
    private void applyValues(String[][] datas, int[][] colors) {
        // The arrays are indexed in parallel with fieldIds, so index 2 holds the data and colors
        // of the third field id.
        int size = datas.length;
        for (int index = 0; index < size; index++) {
            // Skips any field with no data. A null or empty colors array skips every field.
            if (datas[index] == null || datas[index].length <= 0
                    || colors == null || colors.length <= 0) {
                continue;
            }

            // 默认黑色
            int color = -16777216;
            // A first color of -1 keeps the default black. For example, colors[3] = {-1} shows
            // datas[3][0] in black.
            if (colors[index][0] != -1) {
                color = colors[index][0];
            }
            // Only the first string of each field is shown. Indices above 6 match no case and are
            // ignored.
            switch (index) {
                case 0: {
                    capitalValue0.setText(datas[0][0]);
                    capitalValue0.setTextColor(color);
                }
                    break;
                case 1:
                {
                    capitalValue1.setText(datas[1][0]);
                    capitalValue1.setTextColor(color);
                }
                    break;
                case 2:
                {
                    capitalValue2.setText(datas[2][0]);
                    capitalValue2.setTextColor(color);
                }
                    break;
                case 3:
                {
                    capitalValue3.setText(datas[3][0]);
                    capitalValue3.setTextColor(color);
                }
                    break;
                case 4:
                {
                    capitalValue4.setText(datas[4][0]);
                    capitalValue4.setTextColor(color);
                }
                    break;
                case 5:
                {
                    capitalValue5.setText(datas[5][0]);
                    capitalValue5.setTextColor(color);
                }
                    break;
                case 6:
                {
                    capitalValue6.setText(datas[6][0]);
                    capitalValue6.setTextColor(color);
                }
                    break;
            }
        }
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.PageLifecycle#lock()
     */
    @Override
    public void lock() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.PageLifecycle#onActivity()
     */
    @Override
    public void onActivity() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.PageLifecycle#onBackground()
     */
    @Override
    public void onBackground() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        bindViews();
        super.onFinishInflate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.PageLifecycle#onForeground()
     */
    @Override
    public void onForeground() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * unnamed.PageLifecycle#onPageFinishInflate()
     */
    @Override
    public void onPageFinishInflate() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.PageLifecycle#onRemove()
     */
    @Override
    public void onRemove() {
        // Undoes the registration made in bindViews so no further packets are routed to this
        // panel.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void parseRuntimeParam(Payload payload) {
        int pid = payload.getType();
        // Only payload type 30 is handled, and its value is expected to be a ParamCode. Other
        // types and codes are ignored.
        if (pid == 30) {
            ParamCode paramCode = (ParamCode) payload.getValue();
            switch (paramCode.getCode()) {
                // Code 6812 dispatches frame 1722, code 6813 refreshes the capital data and code
                // 6814 sends 2602.
                case 6812:
                    RequestSender.dispatch(new ValueMessage(1,
                            1722));
                    break;
                case 6813:
                    requestByRefresh();
                    break;
                case 6814:
                    SelectionState state = RequestSender.getSelectionState();
                    boolean isWTRZ = false;
                    if (state != null) {
                        isWTRZ = state.isAuthenticated();
                    }
                    ValueMessage request = null;
                    request = new ValueMessage(0, 2602);
                    // The 2602 request is sent only when the selection state exists and reports
                    // authentication. Otherwise code 6814 does nothing.
                    if (isWTRZ) {
                        DefaultParam param = new DefaultParam(0, 2021);
                        request.setParam(param);
                        RequestSender.dispatch(request);
                    }
                    break;
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * unnamed.PacketReceiver#receive(unnamed.PacketInfo)
     */
    @Override
    public void receive(PacketInfo sm) {
        // Only table responses update the UI. An ErrorResponse is accepted and ignored.
        if (sm instanceof TableResponse) {
            TableResponse tr = (TableResponse) sm;
            // One slot per field id. Both arrays are built here on the receiving thread and handed
            // to the updater posted below.
            final int length = fieldIds.length;
            String[][] datas = new String[length][];
            int[][] colors = new int[length][];
            for (int i = 0; i < length; i++) {
                // A field missing from the table may leave null here. applyValues skips a null
                // data entry.
                datas[i] = tr.getData(fieldIds[i]);
                colors[i] = tr.getColors(fieldIds[i]);
            }
            /**
             * 更新Capital UI
             */
            post(new CapitalTableUpdater(this, datas, colors));
        } else if (sm instanceof ErrorResponse) {

        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.PacketReceiver#request()
     */
    @Override
    public void request() {
        // Uses the registered instance id, which is 0 if registration failed. It is queued through
        // RequestSender.request, whereas refresh uses requestImmediately.
        RequestSender.request(2605, 1807,
                instanceId, "");
    }

    /**
     * 刷新持仓资产
     * 
     * 
     */
    public void requestByRefresh() {
        // Same frame, page, id and empty parameters as request, but sent through
        // requestImmediately.
        RequestSender.requestImmediately(2605, 1807,
                instanceId, "");

    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.PageLifecycle#unlock()
     */
    @Override
    public void unlock() {

    }

}
