/*
 * Button bar of an exit dialog: once it is inflated it wires its confirm and cancel buttons to
 * itself. Confirm puts a running communication service into state 4 and posts a clear-state
 * message and a redraw message. Cancel only posts the clear-state message. Its page lifecycle
 * callbacks are empty.
 */
package com.evtanix.duliweituo.android.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.duliweituo.plat.android.CommunicationService;

import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.IdRes;
import unnamed.Payload;
import unnamed.RedrawMessage;
import unnamed.RequestSender;

public class ExitDialogButtonBar extends LinearLayout implements View.OnClickListener, PageLifecycle {
	public ExitDialogButtonBar(Context context){
		super(context);
	}
	public ExitDialogButtonBar(Context context, AttributeSet set){
		super(context,set);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initButtons();
	}
	
	/**
	 * Runs from onFinishInflate, so both ids must exist in the inflated layout or
	 * setOnClickListener throws NullPointerException.
	 */
	private void initButtons(){
		Button btnOk = (Button)findViewById(IdRes.exit_ok);
		btnOk.setOnClickListener(this);
		Button btnCancel = (Button)findViewById(IdRes.exit_cancel);
		btnCancel.setOnClickListener(this);
	}
	@Override
	public void onPageFinishInflate() {
	    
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
	public void onClick(View v) {
	    int id=v.getId();
	    if (id==IdRes.exit_ok) {
		// The service state is changed only if a service instance exists; the two messages are
		// posted in either case.
		CommunicationService communicationService=CommunicationService.getInstance();
		if (communicationService!=null) {
		    communicationService.setServiceState(4);
		}
		RequestSender.postMessage(new ClearStateMessage(1));
	        RequestSender.postMessage(new RedrawMessage(1));
	    }else if(id==IdRes.exit_cancel){
		RequestSender.postMessage(new ClearStateMessage(1));
	    }
	}
	@Override
	public void onForeground() {
	    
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
}
