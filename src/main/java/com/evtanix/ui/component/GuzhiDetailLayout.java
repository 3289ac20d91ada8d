/*
 * Layout that implements the packet and page lifecycle interfaces but does nothing in any
 * callback. It sends no request, ignores incoming packets, and OnNotifyProcess always returns 0.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Payload;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.PacketInfo;

public class GuzhiDetailLayout extends LinearLayout implements PacketReceiver, PageLifecycle {
	public GuzhiDetailLayout(Context paramContext) {
		super(paramContext);
	}

	public GuzhiDetailLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public int OnNotifyProcess(String paramString) {
		return 0;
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
	public void parseRuntimeParam(Payload paramRuntimeParam) {

	}

	/**
	 * Every packet is dropped; nothing is posted or drawn.
	 */
	@Override
	public void receive(PacketInfo paramPacketInfo) {
	}

	@Override
	public void request() {

	}

	@Override
	public void screenChange() {

	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void unlock() {
	}

}
