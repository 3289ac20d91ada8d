/*
 * A navigation bar that shows the name of the saved sort order and sends requests from its two
 * buttons. Each constructor builds an id-to-name map from two parallel resource arrays.
 * onForeground reads the saved sort id from preferences and looks up its name, falling back to the
 * first name. It then posts a SortTextSetter built from this view and that name. The left button
 * sends a switch-mode table request, and the right button sends a value packet, both through
 * AppGateway.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.HashMap;

import unnamed.AppGateway;
import unnamed.DataRequest;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.PrefsHelper;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SortTextSetter;

public class ComponentNavigationbarBankuaiSort extends RelativeLayout implements View.OnClickListener, PageLifecycle {

	public static final String TAG = "PageNavigationbarBankuaiSort";

	private TextView mainTitleView;
	private TextView subTitleView;
	private Button leftButton;
	private Button rightButton;
	private HashMap sortNames;
	/**
	 * Replaced in every constructor by the first name in the resource array.
	 */
	private String defaultSortName = "涨幅";
	/**
	 * Static accessor that gives code outside the class the subheading view of a given bar.
	 */
	public static TextView getSubTitleView(ComponentNavigationbarBankuaiSort dummy) {
		return dummy.subTitleView;
	}
	public ComponentNavigationbarBankuaiSort(Context context) {
		super(context);
		initSortNames();
	}

	public ComponentNavigationbarBankuaiSort(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSortNames();
	}

	public ComponentNavigationbarBankuaiSort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSortNames();
	}
	
	/**
	 * Pairs sortIds[i] with humanSortNames[i], so the name array must be at least as long as the
	 * id array. An empty name array makes the fallback assignment throw.
	 */
	private void initSortNames(){
		int[] sortIds = getResources().getIntArray(R.array.third_group_id3012);
		String[] humanSortNames = getResources().getStringArray(R.array.third_group_name3012);
		int sortCount = sortIds.length;
		sortNames = new HashMap(sortCount);
		for(int i = 0; i < sortCount; i++){
			sortNames.put(Integer.valueOf(sortIds[i]), humanSortNames[i]);
		}
		defaultSortName = humanSortNames[0];
	}

	private void initViews() {
		mainTitleView = (TextView) findViewById(R.id.navi_title_main);
		subTitleView = (TextView) findViewById(R.id.navi_title_subhead);
		leftButton = (Button) findViewById(R.id.navi_button_left);
		rightButton = (Button) findViewById(R.id.navi_button_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private int getSortId() {
		// Returns 0 when no sort id has been saved.
		int result = PrefsHelper.getInt(getContext(), "_sp_hexin_table", "bankuai_order_by_id", 0);
		Logger2.debug("KOP", "getSortById==sortid==>"+result);
		return result;
	}

	@Override
	public int OnNotifyProcess(String msg) {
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
		if (v == leftButton) {
			int[] ids = { 1399 };
			DataRequest dataRequest = new DataRequest(DataRequest.MODE_SWITCH, 26, 1283,
					ids);
			AppGateway.sendMessage(new TableRequestMessage(1, dataRequest));
		}
		if (v == rightButton) {
			ValueMessage pkt = new ValueMessage(1,2291);
			AppGateway.sendPacket(pkt);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {
		int sort_id = getSortId();
		// The int id is boxed to an Integer to match the map keys. An id missing from the resource
		// array gives null, and the default name is used.
		String sortName = (String) sortNames.get(sort_id);
		if(sortName == null || "".equals(sortName)){
			sortName = defaultSortName;
		}
		// Posted, so the text is applied later from the view's message queue rather than during
		// this call.
		post(new SortTextSetter(this, sortName));
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(Payload param) {
	}

	@Override
	public void screenChange() {
	}

	@Override
	public void unlock() {
	}
}
