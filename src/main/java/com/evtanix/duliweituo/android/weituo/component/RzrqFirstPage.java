/*
 * Builds an entry menu, from a channel config file or from resource arrays, and turns each menu
 * tap into a request chosen by the item's code. Login state comes in through parseRuntimeParam,
 * which sets isLoggedIn and canQuery. While logged in, the page consumes key events, and both the
 * exit button and the back key ask for confirmation before logging out. request() queries only
 * while canQuery is set, and receive copies market name and code pairs from an error reply into
 * the shared selection state.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppFrameBase;
import unnamed.AppFrameHolder;
import unnamed.ArrayRes;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.DefaultParam;
import unnamed.PacketReceiver;
import unnamed.FirstPageCancelListener2;
import unnamed.FirstPageConfirmListener2;
import unnamed.FirstPageExitButtonRunnable;
import unnamed.FirstPageMenuAdapter2;
import unnamed.FirstPageMenuItem2;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.QsConfigLoader;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.ResourceId;
import unnamed.SelectionState;
import unnamed.PacketInfo;
import unnamed.StringRes;

public class RzrqFirstPage extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
		PageLifecycle, PacketReceiver {

	private Button exitButton; // 退出

	private ListView itemListView; // list列表

	private FirstPageMenuAdapter2 itemAdapter; // 填充适配器

	/**
	 * Takes focus in bindViews and again in onForeground.
	 */
	private EditText focusEdit;

	/**
	 * Set only by parseRuntimeParam; decides whether exit and back show the logout dialog or exit
	 * sends a plain clear-state message.
	 */
	private boolean isLoggedIn;

	private String[] itemNames;

	private int[] itemCodes;

	/**
	 * Gates request(); set by parseRuntimeParam and cleared by onBackground.
	 */
	private boolean canQuery;

	private final int[] pageIds = { 2171, 2213 };

	// 保存市场名称和市场代码
	private HashMap marketMap = new HashMap();

	public RzrqFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RzrqFirstPage(Context context) {
		super(context);
	}

	private void bindViews() {
		exitButton = (Button) findViewById(ResourceId.exitButton);
		exitButton.setOnClickListener(this);
		itemListView = (ListView) findViewById(ResourceId.menuListView);
		itemListView.setOnItemClickListener(this);
		focusEdit = (EditText) findViewById(ResourceId.focusEdit);
		focusEdit.requestFocus();
		Resources resources = getContext().getResources();

		List qsList = new ArrayList();
		QsConfigLoader qsHostLoader = QsConfigLoader.getInstance();
		// Names come from the first list of the loaded table and codes from the second; an empty
		// table falls back to the resource arrays.
		qsHostLoader.loadChannelHostFile("weituo_rzrq.xml");
		qsList = (qsHostLoader.getRzrqTable());

		if (qsList.size() > 0) {
			itemNames = new String[((List) qsList.get(0)).size()];
			((List) qsList.get(0)).toArray(itemNames);

			int size = ((List) qsList.get(1)).size();
			itemCodes = new int[size];
			for (int i = 0; i < size; i++) {
				// Codes are stored as strings in the config and parsed here, so a non-numeric code
				// throws NumberFormatException.
				itemCodes[i] = Integer.valueOf((String) (((List) qsList.get(1)).get(i)));
			}
		} else {
			itemNames = resources.getStringArray(ArrayRes.rzrqMenuNames);
			itemCodes = resources.getIntArray(ArrayRes.rzrqMenuCodes);
		}

		// Items pair names and codes by index, so the code list must be at least as long as the
		// name list.
		int length = itemNames.length;
		FirstPageMenuItem2[] items = new FirstPageMenuItem2[length];
		for (int i = 0; i < length; i++) {
			items[i] = new FirstPageMenuItem2(this, itemNames[i], itemCodes[i]);
		}
		itemAdapter = new FirstPageMenuAdapter2(this, null); // 适配器填充菜单列表
		itemAdapter.setItems(items); // 填充数据
		itemListView.setAdapter(itemAdapter);
	}

	public static void sendLogoutFor(RzrqFirstPage page) {
		page.sendLogout();
	}

	public static Button getExitButton(RzrqFirstPage page) {
		return page.exitButton;
	}

	public int OnNotifyProcess(String data) {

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
		canQuery = false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceId.exitButton) {
			// When not logged in, exit sends a clear-state message with argument 1 without asking.
			if (isLoggedIn) {
				// 点击退出后弹出退出提示
				showLogoutDialog();
			} else {
				RequestSender.sendClearState(new ClearStateMessage(1));
			}
		}

	}

	@Override
	public void onForeground() {
		focusEdit.requestFocus();
		
	}

	@Override
	public void onPageFinishInflate() {
		bindViews();
	}

	@Override
	public void onRemove() {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While logged in, every key event is consumed, and the back key opens the logout dialog
		// once per press, on ACTION_DOWN; otherwise events go to the superclass.
		boolean result = false;
		if (isLoggedIn) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					showLogoutDialog();
				}
			}
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The item's code picks the request. Most codes become parameter 5 and redirect to a
		// shared value, so 2664 becomes value 2651 with parameter 2664. Codes not listed are sent
		// unchanged with no parameter, and code 0 sends nothing.
		int mTemp = ((FirstPageMenuItem2) itemAdapter.getItem(position)).type;
		ValueMessage request = new ValueMessage(0, mTemp);
		switch (mTemp) {
		case 0:
			break;
		case 2663:
		case 2664:
		case 2651:
		case 2949:
		case 2950:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2651);
			break;
		case 2665:
		case 2648:
		case 2948:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2671);
			break;
		case 2668:
		case 2669:
		case 2671:
		case 2672:
			// These four codes share message 2670, each with its own parameter: 2668 gives 2670,
			// 2669 gives 2671, 2671 gives 2672 and 2672 gives 2673.
			request = new ValueMessage(0, 2670);
			DefaultParam param = null;
			if (mTemp == 2668) {
				param = new DefaultParam(5, 2670);
			} else if (mTemp == 2669) {
				param = new DefaultParam(5, 2671);
			} else if (mTemp == 2671) {
				param = new DefaultParam(5, 2672);
			} else if (mTemp == 2672) {
				param = new DefaultParam(5, 2673);
			}
			request.setParam(param);
			break;
		case 2655:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2653);
			break;
		case 2656:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2649);
			break;
		case 2657:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2650);
			break;
		case 2659:
		case 2660:
		case 2661:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2672);
			break;
		case 2670:
			// 2670 is redirected to value 2655 with no parameter.
			request.setValue(2655);
			break;
		case 2650:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2650);
			break;
		case 2676:
		case 2677:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			request.setValue(2651);
			break;
		case 2666:
		case 2667:
		case 2678:
		case 2679:
			request.setParam(new DefaultParam(5, Integer.valueOf(mTemp)));
			break;
		}
		if(mTemp != 0){
			RequestSender.sendRequest(request);
		}
	}

	@Override
	public void receive(PacketInfo infoItem) {
		if (infoItem != null) {
			if (infoItem instanceof ErrorResponse) {
				ErrorResponse info = (ErrorResponse) infoItem;
				String acct = info.getContent();
				if (acct != null && !"".equals(acct)) {
					// Content splits on ';' into entries and each entry splits on '1#' into name
					// and code, so A1#B;C1#D stores marketname0=A, marketdeicde0=B, marketname1=C
					// and marketdeicde1=D. An entry that does not split into exactly two parts is
					// skipped, leaving a gap at its index.
					String[] markets = acct.split(";");
					for (int i = 0; i < markets.length; i++) {
						String rs = markets[i];
						String[] marketParts = rs.split("1#");
						if (marketParts.length == 2) {
							marketMap.put("marketname" + i, marketParts[0]);
							marketMap.put("marketdeicde" + i, marketParts[1]);
						}

					}
					AppFrameHolder.getAppFrame().getSelectionState().setMarketMap(marketMap);
				}
			}
		}
	}

	@Override
	public void parseRuntimeParam(Payload data) {
		if (data != null) {
			if (data.getType() == 0) {
				// The string value xyyyb posts FirstPageExitButtonRunnable and sets both the login
				// and query flags.
				if (data.getValue().equals("xyyyb")) {
					showLogoutDialogLater();
					isLoggedIn = true;
					canQuery = true;
				}

			}
			if (data.getType() == 0) {
				// equals compares against a boxed Integer 2000 (0x7d0), so only an Integer value
				// of 2000 matches; it enables queries without marking a login.
				if (data.getValue().equals(0x7d0)) {
					canQuery = true;
				}
			}
		}

	}

	private void sendLogout() {
		AppFrameBase fr = AppFrameHolder.getAppFrame();
		// hasLogout records whether the user was logged in, and only then does the 2602 request
		// carry parameter 2021. The login flag is cleared before the request is sent.
		boolean hasLogout = false;
		if (fr != null) {
			SelectionState shareObject = fr.getSelectionState();
			if (null != shareObject) {
				hasLogout = shareObject.isLogin();
			}
		}
		ValueMessage reportClearMsg = new ValueMessage(0, 2602);
		if (hasLogout) {

			reportClearMsg.setParam(new DefaultParam(0, new Integer(2021)));
		}
		AppFrameHolder.getAppFrame().getSelectionState().setLogin(false);
		RequestSender.sendRequest(reportClearMsg);
	}

	private void showLogoutDialogLater() {
		post(new FirstPageExitButtonRunnable(this));
	}

	public void showLogoutDialog() {
		new AlertDialog.Builder(getContext()).setTitle(getResources().getString(StringRes.logoutDialogTitle))
				.setMessage("确定退出委托？").setPositiveButton("是", new FirstPageConfirmListener2(this))
				.setNegativeButton("否", new FirstPageCancelListener2(this)).create().show();
	}

	@Override
	public void request() {
		// Sends the query only while canQuery is set.
		if (canQuery) {
			RequestSender.queryData(2647, 2020, getAccountId(), "");
		}
	}

	private int getAccountId() {
		int accountId = -1;
		try {
			// Registers this page with ClientRegistry, giving -1 if registration throws.
			accountId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return accountId;
	}

	@Override
	public void unlock() {

	}

}
