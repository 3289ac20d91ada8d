/*
 * Shows the main trading menu as a list and opens the frame of the chosen entry. onFinishInflate
 * builds the menu items from string and drawable resources, ties each item to a frame id, and
 * makes this list its own item click listener. A click on a ListWeituoItem row looks up the item
 * by position and opens its frame. The exit entry first sends a flagged request, clears the UI
 * selection, label and state, and then opens frame 2602. The lifecycle and packet callbacks are
 * empty, so the adapter is the only state the view keeps.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.ViewOptions;
import unnamed.WeituoItemAdapter;
import unnamed.WeituoItemData;

public class WeituoHost extends ListView implements AdapterView.OnItemClickListener, PacketReceiver, PageLifecycle {

    /**
     * Holds the menu items. On click, its getItem result is cast to WeituoItemData.
     */
    private WeituoItemAdapter adapter;

    public WeituoHost(Context context) {
        super(context);
    }

    public WeituoHost(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WeituoHost(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    private void initMenu() {
        Resources resources = getContext().getResources();
        adapter = new WeituoItemAdapter(this, getContext());
        // Sized for the longer menu. When the extra password entry is hidden, slot 10 stays null
        // and exit moves to slot 9.
        WeituoItemData[] itemData = new WeituoItemData[11];
        itemData[0] = new WeituoItemData(resources.getString(R.string.wt_menu_chicang),
                R.drawable.weituo_item_stock_hold, 2605);
        itemData[1] = new WeituoItemData(resources.getString(R.string.wt_menu_mairu),
                R.drawable.weituo_item_buy, 2682);
        itemData[2] = new WeituoItemData(resources.getString(R.string.wt_menu_chedan),
                R.drawable.weituo_item_consign_cancel, 2683);
        itemData[3] = new WeituoItemData(resources.getString(R.string.wt_menu_maichu),
                R.drawable.weituo_item_sell, 2604);
        itemData[4] = new WeituoItemData(resources.getString(R.string.wt_menu_curday_cj),
                R.drawable.weituo_item_trade_today, 2609);
        itemData[5] = new WeituoItemData(resources.getString(R.string.wt_menu_curday_weituo),
                R.drawable.weituo_item_consign_today, 2610);
        itemData[6] = new WeituoItemData(resources.getString(R.string.wt_menu_history),
                R.drawable.weituo_item_trade_history, 2611);
        itemData[7] = new WeituoItemData(resources.getString(R.string.wt_menu_yzzz),
                R.drawable.weituo_yhzz, 2621);
        itemData[8] = new WeituoItemData(resources.getString(R.string.wt_menu_edit_trade_pass),
                R.drawable.weituo_item_password_jiaoyi_modify, 2613);
        // When the setting is "true" there are eleven items, ending with 2614 and 65001. Otherwise
        // there are ten, and exit is at index 9.
        if (isModifyPasswordShown()) {
            itemData[9] = new WeituoItemData(resources.getString(R.string.wt_menu_edit_tongxun_pass),  R.drawable.weituo_item_password_tongxun_modify, 2614);
            itemData[10] = new WeituoItemData(resources.getString(R.string.wt_menu_exit), R.drawable.weituo_exit, 65001);
        }else {
            itemData[9] = new WeituoItemData(resources.getString(R.string.wt_menu_exit), R.drawable.weituo_exit, 65001);
        }
        adapter.setItems(itemData);
        this.setAdapter(adapter);
    }

    /**
     * Returns true only when the string resource equals "true" exactly, so case and surrounding
     * spaces matter.
     */
    private boolean isModifyPasswordShown() {
        String stringx = getContext().getString(R.string.is_show_modify_compassword);
        if(stringx != null && !"".equals(stringx) && "true".equals(stringx)) {
            return true;
        }else {
            return false;
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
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
    public void onFinishInflate() {
        // Builds the menu and then attaches this view as its item click listener.
        initMenu();
        this.setOnItemClickListener(this);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long l) {
        // Clicks on row views of any other type are ignored.
        if (view instanceof ListWeituoItem) {
            WeituoItemData item = (WeituoItemData) adapter.getItem(index);
            int frameId = item.frameId;
            // 65001 is the exit entry: notify the server, reset the UI state and switch to frame 2602
            if (frameId == 65001) {
                // The id stays 0 if registration throws, and the request is still sent.
                int id = 0;
                try {
                    id = ClientRegistry.register(this);
                } catch (RegistryException ex) {
                    ex.printStackTrace();
                }
                // Sent with its flag set to true and a single reqctrl body.
                AppGateway.sendRequestFlagged(2680, 1817, id, "reqctrl=2021", true);
                frameId = 2602;
                ViewOptions uiManager = AndroidAppFrame.getInstance().getUiManager();
                uiManager.setSelected(false);
                uiManager.setLabel(null);
                AppGateway.sendControlMessage(new ClearStateMessage(1, null));
            }
            // For the exit entry, frameId was replaced with 2602 above. Every other entry opens
            // its own frame id.
            AppGateway.openFrame(new ValueMessage(0, frameId));
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(Payload runtimeParam) {

    }

    @Override
    public void receive(PacketInfo packet) {

    }

    @Override
    public void request() {

    }

    @Override
    public void screenChange() {

    }

    @Override
    public void unlock() {

    }
}
