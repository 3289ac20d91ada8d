/*
 * A menu frame that turns a selected menu position into a request message for a trading page, and
 * sends it only when the position differs from the last one sent. First it may consume a pending
 * value from the remote service. That value is decoded and split on colons, and when its second
 * field is "1" it overrides the position to 1 or 2 and attaches a parameter built from its fields.
 * The last position and the current frame id are static, so every instance shares them. The action
 * bar handed to creatCustomTitleView is kept so the last menu case can hide its custom view.
 */
package com.evtanix.duliweituo.android.weituo.component.v14;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import unnamed.ActionBarHandler;
import unnamed.DefaultParam;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ScrollableValue;
import unnamed.SelectionState;
import unnamed.StringCodec;
import unnamed.TitleContainer;

/**
 * 委托菜单框架实现
 * 
 * 
 */
public class WeiTuoActionbarFrame extends RelativeLayout implements
        AdapterView.OnItemSelectedListener,TitleContainer {
    private ActionBar actionBar;
    /**
     * Shared by all instances. It is reset to 0 whenever a pending value or an authenticated
     * case-9 selection forces a resend.
     */
    public static int lastPosition = 0;
    /**
     * Holds the frame id of the last request sent by cases 0 to 8. An authenticated case 9 sets it
     * back to 0.
     */
    public static int curFrameid = 0;
    public static final int BACKTOMAIRU = 1;
    public static final int BACKTOMAICHU = 2;
    /**
     * Holds ten labels. onItemSelected handles positions 0 to 9.
     */
    private String[] menuLabels = new String[] {
            "\u6301\u4ed3", "\u4e70\u5165", "\u5356\u51fa", "\u64a4\u5355", "\u94f6\u8bc1\u8f6c\u8d26",
            "\u5f53\u65e5\u59d4\u6258", "\u5f53\u65e5\u6210\u4ea4", "\u5386\u53f2\u6210\u4ea4",
            "\u4fee\u6539\u5bc6\u7801", "\u9000\u51fa" };
    /**
     * Created when the field is initialised, with this frame passed to the handler.
     */
    protected Handler handler = new ActionBarHandler(this);

    public WeiTuoActionbarFrame(Context context) {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
        // Keeps the action bar so that case 9 in onItemSelected can turn its custom view off.
        this.actionBar = actionBar;
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        DefaultParam param = null;
        try {
            // Runs only when a remote service exists and holds a value. A RemoteException from any
            // of these calls skips the rest of the block, and the position stays as the user chose
            // it.
            if ((RequestSender.getRemoteService() != null)
                    && (RequestSender.getRemoteService().getValue() != null)) {

                // Split on colons. The code below reads fields 1, 3, 4 and 5, and the selection
                // state is updated from the same array.
                String[] captialInfo = StringCodec
                        .decode(RequestSender.getRemoteService().getValue(), "1").split(":");
                SelectionState selectionInfo = RequestSender.getSelectionState();
                if (selectionInfo != null) {
                    selectionInfo.update(captialInfo);
                }
                // A pending value with field 1 equal to "1" replaces the user's choice. Field 4
                // equal to "0" selects position 1 and any other value selects position 2.
                if (captialInfo[1].equals("1")) {
                    if (captialInfo[4].equals("0")) {
                        position = 1;
                    } else {
                        position = 2;
                    }
                    // Resetting to 0 ensures the forced position differs from lastPosition, so the
                    // request is sent even if that page was already selected.
                    lastPosition = 0;
                    ScrollableValue scrollableValue = new ScrollableValue(
                            captialInfo[5], captialInfo[3]);
                    // Parameter type 21 carries the scrollable value built from fields 5 and 3.
                    // Only cases 1 and 2 attach it.
                    param = new DefaultParam(21, scrollableValue);
                }
                // Clears the remote value so that the same pending value is applied only once.
                RequestSender.getRemoteService().setValue(null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Reselecting the current position sends nothing. For example, choosing 3 after 3 does
        // nothing, while choosing 3 after 0 dispatches 2683 and records 3.
        if (position == lastPosition) {
            // 如果选中的是同一个action不重发请求
        } else {
            // Serves as the fallback request for positions outside 0 to 9, which leave
            // lastPosition and curFrameid unchanged.
            ValueMessage request = new ValueMessage(0, 2605);
            switch (position) {
                // Position 0 sends frame 2605 and records it as the current frame.
                case 0:// 持仓查询的协议号
                    request = new ValueMessage(0, 2605);
                    lastPosition = 0;
                    curFrameid = 2605;
                    break;
                case 1:
                    request = new ValueMessage(0, 2682);
                    if (param != null) {
                        request.setParam(param);
                    }
                    lastPosition = 1;
                    curFrameid = 2682;
                    break;
                case 2:
                    request = new ValueMessage(0, 2604);
                    if (param != null) {
                        request.setParam(param);
                    }
                    lastPosition = 2;
                    curFrameid = 2604;
                    break;
                case 3:
                    request = new ValueMessage(0, 2683);
                    lastPosition = 3;
                    curFrameid = 2683;
                    break;
                case 4:
                    request = new ValueMessage(0, 2621);
                    lastPosition = 4;
                    curFrameid = 2621;
                    break;
                case 5:
                    request = new ValueMessage(0, 2610);
                    lastPosition = 5;
                    curFrameid = 2610;
                    break;
                case 6:
                    request = new ValueMessage(0, 2609);
                    lastPosition = 6;
                    curFrameid = 2609;
                    break;
                case 7:
                    request = new ValueMessage(0, 2611);
                    lastPosition = 7;
                    curFrameid = 2611;
                    break;
                case 8:
                    request = new ValueMessage(0, 2821);
                    lastPosition = 8;
                    curFrameid = 2821;
                    break;
                case 9:
                    // Case 9 always sends 2602. Only when the selection state reports
                    // authentication does it add parameter (0, 2021), hide the custom action bar
                    // view and reset the shared position and frame to 0.
                    SelectionState state = RequestSender.getSelectionState();
                    boolean isWTRZ = false;
                    if (state != null) {
                        isWTRZ = state.isAuthenticated();
                    }
                    request = new ValueMessage(0, 2602);
                    if (isWTRZ) {
                        DefaultParam param2 = new DefaultParam(0, 2021);
                        request.setParam(param2);
                        actionBar.setDisplayShowCustomEnabled(false);
                        lastPosition = 0;
                        curFrameid = 0;
                    }
                    break;
            }
            // Runs once for any position that differs from lastPosition, including positions that
            // fall through to the default 2605 request.
            RequestSender.dispatch(request);
        }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
    
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
