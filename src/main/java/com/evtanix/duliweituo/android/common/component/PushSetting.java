/*
 * Multiple-choice list of push options whose first row mirrors a boolean kept in shared
 * preferences. The stored value is read when the list is built, and every tap writes back the
 * tapped row's checked state. Lifecycle callbacks are empty.
 */
package com.evtanix.duliweituo.android.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import unnamed.ArrayRes;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.SharedPrefsUtil;

public class PushSetting extends ListView implements AdapterView.OnItemClickListener,
		PageLifecycle {
	private Context context;
	
	public final static String OPEN_PUSH = "open_push";
	
	public final static String STR_RESTYPE_PUSH_SETTING = "push_setting.dat";

	public PushSetting(Context context, AttributeSet set) {
		super(context, set);
		initialize(context);
	}
	
	public PushSetting(Context context) {
		super(context);	
		initialize(context);
	}
	
	public PushSetting(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs,defStyle);
		initialize(context);
	}
	
	
	/**
	 * boolean 1:打开推送配置 0：关闭推送配置
	 */
	public boolean getPushSwitcherState()
	{
		// Returns true when nothing has been stored yet, so push is on by default.
		return SharedPrefsUtil.getBoolean(context, STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, true);
	}
	
	private final void initialize(Context context) {
		this.context = context;
		// One switch a row, checked as kept (push_setting.dat); a tap keeps the new state.
		setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice,
				context.getResources().getStringArray(ArrayRes.push_setting_items)));
		setChoiceMode(CHOICE_MODE_MULTIPLE);
		// Only row 0 is restored from the stored value; any other rows start unchecked.
		setItemChecked(0, getPushSwitcherState());
		setOnItemClickListener(this);
	}
	public int OnNotifyProcess(String str) {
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
	public void onForeground() {
	    
	}
	@Override
	public void onPageFinishInflate() {
	}
	@Override
	public void onRemove() {
	    
	}
	@Override
	public void parseRuntimeParam(Payload sm) {
	    
	}
	@Override
	public void unlock() {
	    
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// In multiple-choice mode the ListView toggles the row before calling this listener, so
		// isItemChecked gives the new state. Whichever row is tapped, its state is written to the
		// one OPEN_PUSH key.
		SharedPrefsUtil.putBoolean(context, STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, isItemChecked(position));
	}
}
