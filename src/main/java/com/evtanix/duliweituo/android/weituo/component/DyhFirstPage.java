/*
 * Menu page that builds its list from two parallel resource arrays of titles and ids. Tapping an
 * entry with a nonzero id posts a state message with that id, and the close button posts a
 * clear-state message.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ArrayRes;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.IdRes;
import unnamed.PageItem2;
import unnamed.PageItemAdapter2;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.StateMessage;

public class DyhFirstPage extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, PageLifecycle {

    private Button closeButton;
    private PageItemAdapter2 menuAdapter;
    private ListView pageList;
    private String[] menuTitles;
    private int[] menuIds;

    public DyhFirstPage(Context context) {
        super(context);
    }

    public DyhFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onPageFinishInflate; the ids array must have at least as many entries as the
     * titles array, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private void initViews() {
        closeButton = (Button) findViewById(IdRes.firstPageCloseButton);
        closeButton.setOnClickListener(this);
        pageList = (ListView) findViewById(IdRes.pageList);
        pageList.setOnItemClickListener(this);
        Resources res = getContext().getResources();
        menuTitles = res.getStringArray(ArrayRes.menuTitles);
        menuIds = res.getIntArray(ArrayRes.menuIds);
        int menuCount = menuTitles.length;
        PageItem2[] items = new PageItem2[menuCount];
        for (int i = 0; i < menuCount; i++) {
            items[i] = new PageItem2(this, menuTitles[i], menuIds[i]);
        }
        menuAdapter = new PageItemAdapter2(this, null);
        menuAdapter.setItems(items);
        pageList.setAdapter(menuAdapter);
    }

    public int OnNotifyProcess(String arg0) {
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.firstPageCloseButton) {
            // Closing posts a clear-state message with argument 1.
            RequestSender.postClearState(new ClearStateMessage(1));
        }
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        PageItem2 item = (PageItem2) menuAdapter.getItem(position);
        int itemId = item.type;
        // An entry with type 0 does nothing when tapped.
        if (itemId != 0) {
            // The state message gets a default-initialised parameter built from 5 and the entry's
            // id before it is posted.
            StateMessage msg = new StateMessage(1, itemId, (byte) 1);
            DefaultParam param = new DefaultParam(5, itemId);
            param.applyDefault();
            msg.setParam(param);
            RequestSender.postState(msg);
        }
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void parseRuntimeParam(Payload data) {
    }

    @Override
    public void unlock() {
    }

}
