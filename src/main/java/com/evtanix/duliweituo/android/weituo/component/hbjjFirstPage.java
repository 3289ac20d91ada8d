/*
 * Menu page that lists entries read from two resource arrays and, when one is tapped, sends a
 * ValueMessage carrying that entry's id. Names and ids are paired by index when
 * onPageFinishInflate builds the MenuItem2 list. The back button sends ClearStateMessage(1).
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
import unnamed.IdRes;
import unnamed.MenuAdapter2;
import unnamed.MenuItem2;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.ValueMessage;

/**
 * 货币基金的赎回，申购的首页，提供跳转到各个界面
 * 
 */
public class hbjjFirstPage extends LinearLayout implements
        View.OnClickListener,AdapterView.OnItemClickListener,PageLifecycle {

    private Button backButton;
	private ListView menuList;

	
    
    private MenuAdapter2 menuAdapter;
    
    private String[] menuNames;
    
    private int[] menuIds;
    
    public hbjjFirstPage(Context context) {
        super(context);
    }

    public hbjjFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
	public void onActivity() {
		
	}

	public void onRemove() {}

	public void onPageFinishInflate() {
		// Views are set up in onPageFinishInflate, not onFinishInflate, so listeners exist only
		// after that page callback has run.
		initViews();
	}

	private void initViews() {
        
        backButton = (Button) findViewById(IdRes.back_btn);
        backButton.setOnClickListener(this);
        
        menuList = (ListView) findViewById(IdRes.menu_list);
        
        menuList.setOnItemClickListener(this);
        
        Resources resources = getContext().getResources();
        
        menuNames = resources.getStringArray(ArrayRes.menu_hbjj);
        
        // Paired with menuNames by index; the loop below reads menuIds[i] for every name, so the
        // id array must be at least as long.
        menuIds = resources.getIntArray(ArrayRes.menu_ids_hbjj);
        
        int size = menuNames.length;
        
        MenuItem2[] items = new MenuItem2[size];
        
        for (int i = 0; i < size; i++) {
            items[i] = new MenuItem2(this, menuNames[i], menuIds[i]);
        }
    
        menuAdapter = new MenuAdapter2(this, null);
    
        menuAdapter.setItems(items);
    
        menuList.setAdapter(menuAdapter);
        
    }
    
    public int OnNotifyProcess(String caption) {
        return 0;
    }
 
	public void lock() {}
	
	public void unlock() {}

 
	public void onBackground() {
		
	}
	
	public void onForeground() {
		
	}
    
	public void onClick(View v){
		if(v.getId() == IdRes.back_btn){
			ClearStateMessage clear = new ClearStateMessage(1);
            RequestSender.send(clear);
		}
	} 

	@Override
	public void parseRuntimeParam(Payload data) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 MenuItem2 item = (MenuItem2) menuAdapter.getItem(position);
	     // type holds the id from menu_ids_hbjj for the tapped entry.
	     int frameId = item.type;
	       ValueMessage message = new ValueMessage(0, frameId);
	       // An id of 0 sends nothing, so such an entry does nothing when tapped.
	       if (frameId != 0)
	           RequestSender.send(message);
		
	}
	

}
