/*
 * A settings ListView with three ConfigItem rows, shown through a QuitTimeoutAdapter that every
 * constructor sets up, and it handles its own row clicks. A click dispatches on the item's kind: 3
 * sends a ValueMessage through RequestSender, 9 opens a single-choice timeout dialog, and 13 flips
 * the row's check mark and saves it to shared preferences. The PageLifecycle callbacks are empty.
 * selectedOption is the dialog's preselected index and can be changed from outside through the
 * static setSelectedOption.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.ArrayRes;
import unnamed.PageLifecycle;
import unnamed.ConfigItem;
import unnamed.Payload;
import unnamed.QuitTimeoutAdapter;
import unnamed.QuitTimeoutDialogListener;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.SharedPrefsUtil;
import unnamed.StringRes;

public class SystemConfig extends ListView implements AdapterView.OnItemClickListener,
		PageLifecycle {

	/**
	 * The kinds 9, 13 and 3 match the cases in onItemClick; the array order fixes row positions 0
	 * to 2.
	 */
	private final ConfigItem[] menuItems = new ConfigItem[] {
			new ConfigItem(this, "交易帐号登录时长", "退出云行情自动退出交易帐号",
					9),
			new ConfigItem(this, "交易自动重连", "网络异常断开10分钟内交易自动重新登录",
					13),
			new ConfigItem(this, "关于", "云行情信息包括客服电话",
					3) };

	private final String hintLong = "登录交易15分钟后自动退出交易帐号";

	private final String hintShort = "登录交易30分钟后自动退出交易帐号";

	private QuitTimeoutAdapter adapter;

	/**
	 * Index into the quitTimeoutOptions string array that is preselected when the dialog opens.
	 */
	private int selectedOption = 2;

	private final String optionLabel = "始终登录";

	private int lastSelected = -1;

	private int counter = 0;

	public SystemConfig(Context context) {
		super(context);
		initAdapter();
	}

	public SystemConfig(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAdapter();
	}

	public SystemConfig(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAdapter();
	}

	private int loginMode = 3;

	/**
	 * Field initializers, including menuItems and the fields declared below, run after super() and
	 * before each constructor body, so the items exist before this runs.
	 */
	private void initAdapter() {
		adapter = new QuitTimeoutAdapter(this);
		adapter.setItems(menuItems);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	private boolean autoReconnect = true;

	@Override
	public void lock() {

	}

	public int OnNotifyProcess(String info) {
		return 0;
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
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ConfigItem model = null;
		// Rows that are not ConfigItem instances are ignored.
		Object obj = adapter.getItem(position);
		if (obj instanceof ConfigItem) {
			model = (ConfigItem) obj;
		}
		if (null != model) {
			int type = model.kind;
			switch (type) {
			case 3: {
				// 关于页面
			    RequestSender.sendMessage(new ValueMessage(1, 2008, false));
			}
				break;
			case 9: {
				// 弹出交易帐号时间选择框
			    showTimeoutDialog(view);
			}
				break;

			case 13: {
			    // 控制选中状态
				if (view instanceof LinearLayout) {
					LinearLayout layout = (LinearLayout) view;
					CheckedTextView tv = (CheckedTextView) layout
							.findViewById(ResourceId.autoReconnectCheck);
					boolean isChecked = !tv.isChecked();
					tv.setChecked(isChecked);
					SharedPrefsUtil.putBoolean(getContext(),
							"_sp_config_transaction",
							"is_trans_auto_keep_alive",
							isChecked);
				}
			}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void parseRuntimeParam(Payload bundle) {

	}

	/**
	 * 展示交易帐号自动退出超时对话框
	 */
	private void showTimeoutDialog(View view) {
		// Picking an option is handled by QuitTimeoutDialogListener, which gets this list and the
		// clicked row; the positive button has no listener and only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(StringRes.quitTimeoutTitle);
		builder.setSingleChoiceItems(getContext().getResources()
				.getStringArray(ArrayRes.quitTimeoutOptions),
				selectedOption,
				new QuitTimeoutDialogListener(this,view));
		builder.setPositiveButton(getContext().getResources().getString(
				StringRes.positiveButton), null);
		builder.create().show();
	}

	public static void setSelectedOption(SystemConfig config, int x) {
		config.selectedOption = x;
	}

	@Override
	public void unlock() {

	}

}
