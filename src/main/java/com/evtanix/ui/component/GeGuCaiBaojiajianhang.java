/*
 * Shows three fields for one stock in a clickable relative layout and turns a click into a
 * follow-up table request that uses two of the received values. The stock comes from the
 * application object or from a KeyValuePair page parameter. parseRuntimeParam sends
 * "stockcode=..." through AppGateway and turns push on. receive() builds value and color rows for
 * the ids in columnIds, caches the values of ids 55 and 4 for onClick, and posts a fill task; an
 * empty table instead clears the cache and posts a clear task. clearState links clear(),
 * onBackground and onForeground so that background clears are deferred, and the static screen flag
 * lets request() re-send once after screenChange.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.HexinApplication;

import unnamed.AppGateway;
import unnamed.BaojiaHangRefreshTask;
import unnamed.ClientRegistry;
import unnamed.DataRequest;
import unnamed.BaojiaFillTask;
import unnamed.ClearColumnsTask;
import unnamed.KeyValuePair;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SearchEntry;
import unnamed.TableResponse;

public class GeGuCaiBaojiajianhang extends RelativeLayout implements
		View.OnClickListener, PacketReceiver, PageLifecycle {
	/**
	 * Stock being shown; onClick needs both key and value non-empty, and requests send only the
	 * value.
	 */
	private KeyValuePair stockInfo;

	/**
	 * First value of id 4 (row 2) from the latest non-empty table; used as the search label in
	 * onClick.
	 */
	private String colTwoText;

	/**
	 * First value of id 55 (row 0) from the latest non-empty table; used as the search code in
	 * onClick.
	 */
	private String colZeroText;

	/** 请求的数据项ID */
	private static final int[] columnIds = new int[] { 55,
			34818, 4 };
	/**
	 * State 1 resets immediately, state 2 keeps a clear pending until onForeground, and state 3
	 * marks the background. The initial 0 matches none of them, so clear() does nothing before the
	 * first lifecycle call.
	 */
	public static int STATE_CLEAR_IMMIDIATELY = 1;
	public static int STATE_CLEAR_DELAY = STATE_CLEAR_IMMIDIATELY + 1;
	public static int STATE_CLEAR_NONE = STATE_CLEAR_DELAY + 1;

	// 是否发生了横竖屏切换
	public static Boolean screen = false;
	// 保存个股全局变量
	public HexinApplication hexinapplication;

	/** 设置的延时清屏状态 */
	private int clearState;

	/**
	 * Here initStockInfo is not called, so stockInfo and hexinapplication stay null until
	 * parseRuntimeParam.
	 */
	public GeGuCaiBaojiajianhang(Context paramContext) {
		super(paramContext);
	}

	public GeGuCaiBaojiajianhang(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		// Restores a stock stored by screenChange, so request() can repeat it after the view is
		// recreated.
		initStockInfo();
	}

	/**
	 * 初始化stockInfo
	 */
	private void initStockInfo() {
		// 初始化stockInfo
		try {

			if (hexinapplication == null) {
				hexinapplication = (HexinApplication) this.getContext()
						.getApplicationContext();
			}
			Log.d("wzx", "application is  not null");
			// Any exception is swallowed without a log, leaving stockInfo null.
			stockInfo = hexinapplication.getSecondaryItem();
		} catch (Exception ex) {

		}

	}

	/**
	 * 重置UI（全部显示--）
	 * 
	 * @param paramLinearLayout
	 *            控件
	 */
	public static void resetView(GeGuCaiBaojiajianhang paramLinearLayout) {
		paramLinearLayout.resetColumns();
	}

	/**
	 * 更新UI
	 * 
	 * @param paramLinearLayout
	 *            控件
	 * @param paramArrayOfString
	 *            字符串数组
	 * @param paramArray
	 *            颜色数组
	 */
	public static void updateView(GeGuCaiBaojiajianhang paramLinearLayout,
			String[][] paramArrayOfString, int[][] paramArray) {
		paramLinearLayout.fillColumns(paramArrayOfString, paramArray);
	}

	/**
	 * 填充每一栏的数据
	 * 
	 * @param paramArrayOfString
	 *            字符串数组
	 * @param paramArrayOfInt
	 *            颜色数组
	 */
	private void fillColumns(String[][] paramArrayOfString,
			int[][] paramArrayOfInt) {
		// Row k is written to "col_k" using element 0 of the value row and of the color row; rows
		// that are null or empty and views not found are skipped. With receive's three rows, col_0
		// is id 55, col_1 is id 34818 and col_2 is id 4.
		int j = 0;
		int i = paramArrayOfString.length;
		for (int k = 0;; k++) {
			if (j >= i) {
				return;
			}
			TextView localTextView = (TextView) findViewWithTag("col_" + k);
			if ((localTextView != null) && (paramArrayOfString[k] != null)
					&& (paramArrayOfString[k].length > 0)
					&& (paramArrayOfInt != null) && (paramArrayOfInt.length > 0)) {
				localTextView.setText(paramArrayOfString[k][0]);
				localTextView.setTextColor(paramArrayOfInt[k][0]);
			}
			j++;
		}
	}

	/**
	 * 获取网络连接ID
	 * 
	 * @return 网络连接ID
	 */
	private int getRequestId() {
		int i = 0;
		try {
			// Registers again for every request; if registration throws, 0 is used as the id.
			i = ClientRegistry.register(this);
		} catch (RegistryException localRegistryException) {
			localRegistryException.printStackTrace();
		}
		return i;
	}

	/**
	 * 重置每一栏（全部显示--）
	 */
	private void resetColumns() {
		// Resets col_0 to col_8 with "--" (col_5 gets "0"), all in color -1, which is opaque
		// white.
		fillColumns(new String[][] { { "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "0" }, { "--" }, { "--" }, { "--" } }, new int[][] {
				{ -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
				{ -1 }, { -1 } });
	}

	/**
	 * 接受推送消息
	 * 
	 * @see unnamed.PacketReceiver#OnNotifyProcess(String)
	 * @param paramString
	 * @return 状态码
	 */
	public int OnNotifyProcess(String paramString) {
		// Push text has no effect; 0 is returned for every input.
		return 0;
	}

	/**
	 * 清除内容
	 */
	public void clear() {
		// Resets now in the foreground; after onBackground it only records the clear for
		// onForeground.
		if (this.clearState == STATE_CLEAR_IMMIDIATELY) {
			resetColumns();
		} else if (this.clearState == STATE_CLEAR_NONE) {
			this.clearState = STATE_CLEAR_DELAY;
		}
	}

	/**
	 * 页面onLock生命周期
	 * 
	 * @see unnamed.PageLifecycle#lock()
	 */
	public void lock() {
	}

	/**
	 * 页面onActivity生命周期
	 * 
	 * @see unnamed.PageLifecycle#onActivity()
	 */
	@Override
	public void onActivity() {
	}

	/**
	 * 该页面退到后台时，执行的操作
	 * 
	 * @see unnamed.PageLifecycle#onBackground()
	 */
	public void onBackground() {
		this.clearState = STATE_CLEAR_NONE;
	}

	/**
	 * 点击时用已收到的数据发起跳转请求
	 */
	@Override
	public void onClick(View paramView) {
		// The two logs run before validation, so they print even when key or value is empty.
		if (stockInfo != null) {
			Log.e("====AndroidSimpleIndustry",
					"stockInfo.mStockName:" + stockInfo.key);
			Log.e("====AndroidSimpleIndustry",
					"stockInfo.mStockCode:" + stockInfo.value);
		} else {
			return;
		}
		if ((this.stockInfo.value == null) || (this.stockInfo.key == null)
				|| (this.stockInfo.key.equals(""))
				|| (this.stockInfo.value.equals(""))) {
			return;
		}

		Log.i("col_", "onCLick");
		SearchEntry localSearchEntry = new SearchEntry();
		// A click before the first non-empty table, or after an empty table reset the cache, does
		// nothing.
		if ((colTwoText == null) || (colZeroText == null)) {
			return;
		} else {
			localSearchEntry.setLabel(colTwoText);
			localSearchEntry.setCode(colZeroText);
			// Type 1290, frame 26 and ids 1399 and 1405 are passed as given; the request carries
			// the cached label and code, not stockInfo.
			localSearchEntry.setType(1290);

			DataRequest entseitrequest = new DataRequest(
					DataRequest.requestType, 26, localSearchEntry, new int[] { 1399,1405 });
				AppGateway.postMessage(new TableRequestMessage(1, entseitrequest));
		}

	}

	/**
	 * 页面完成加载时，执行的操作
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	public void onFinishInflate() {
		// Makes the whole layout the click target, so a tap anywhere in it runs onClick.
		setOnClickListener(this);
	}

	/**
	 * 该页面执行前台时所做的操作
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	public void onForeground() {
		// Applies a clear that was deferred during the background, then resumes immediate
		// clearing.
		if (this.clearState == STATE_CLEAR_DELAY) {
			resetColumns();
		}
		this.clearState = STATE_CLEAR_IMMIDIATELY;
	}

	@Override
	public void onPageFinishInflate() {
	}

	/**
	 * 在缓存中去掉注册用户接口。使其不再接受任何网络数据。
	 * 
	 * @see unnamed.PageLifecycle#onRemove()
	 */
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	/**
	 * 解析页面跳转后传入的参数。
	 * 
	 * @see unnamed.PageLifecycle#parseRuntimeParam(Payload)
	 * @param paramRuntimeParam
	 *            获取页面传入参数
	 */
	public void parseRuntimeParam(Payload paramRuntimeParam) {
		Object localObject;
		// Only a KeyValuePair payload replaces the stock; a null or empty code skips both the
		// request and the push switch.
		if ((paramRuntimeParam != null)
				&& ((localObject = paramRuntimeParam.getValue()) instanceof KeyValuePair)) {
			this.stockInfo = ((KeyValuePair) localObject);
			Log.e("hexiao", "hexiao11");
			if (this.stockInfo != null) {
				String str;
				if ((this.stockInfo != null)
						&& ((str = this.stockInfo.value) != null)
						&& (!str.equals(""))) {
					Log.e("hexiao", str);
					localObject = "stockcode=" + str;
					AppGateway.sendRequestBasic(
							2238, 1213,
							getRequestId(), (String) localObject);
					// Push is enabled only after a request has been sent for a valid code.
					AppGateway.setPushEnabled(true);
				}
			}
		}
	}

	/**
	 * 接收网络数据，并刷新到UI上
	 * 
	 * @see unnamed.PacketReceiver#receive(PacketInfo)
	 * @param packetInfo
	 *            传入网络数据包
	 */
	public void receive(PacketInfo packetInfo) {
		// Posted for every packet before the type and size checks.
		post(new BaojiaHangRefreshTask(this));
		if ((packetInfo != null) && (packetInfo instanceof TableResponse)) {
			TableResponse localTableFrame = (TableResponse) packetInfo;
			int j = columnIds.length;
			int m = localTableFrame.getRowCount();
			int n = localTableFrame.getColumnCount();
			if ((m > 0) && (n > 0)) {
				String[][] arrayOfStrings = new String[j][];
				int[][] arrayOfInt = new int[j][];
				for (int i = 0;; i++) {
					if (i >= j) {
						// Cached after all rows are built. For a table where id 55 is "600000" and
						// id 4 is "Bank", colZeroText becomes "600000" and colTwoText becomes
						// "Bank".
						if (arrayOfStrings[2] != null) {
							colTwoText = arrayOfStrings[2][0];
						}
						if (arrayOfStrings[0] != null) {
							colZeroText = arrayOfStrings[0][0];
						}
						post(new BaojiaFillTask(this, arrayOfStrings, arrayOfInt));
						return;
					}
					arrayOfStrings[i] = localTableFrame
							.getValues(columnIds[i]);
					arrayOfInt[i] = localTableFrame.getColors(columnIds[i]);
				}
			} else {
				// Dropping the cache makes later clicks do nothing until a non-empty table
				// arrives.
				colTwoText = null;
				colZeroText = null;
				post(new ClearColumnsTask(this));
			}
		}
	}

	/**
	 * 向股票代码发送请求码，并更新个股查询到的数据包
	 * 
	 */
	@Override
	public void request() {
		// Runs only once after screenChange sets the shared flag, which is then reset for every
		// later call.
		if ((this.stockInfo != null) && screen) {
			String str = "stockcode=" + this.stockInfo.value;
			AppGateway.sendRequestBasic(2238,
					1213, getRequestId(), str);
		}
		screen = false;
	}

	/**
	 * 方向切换
	 */
	@Override
	public void screenChange() {
		// Stores the stock on the application for the constructor of the rebuilt view.
		hexinapplication.setSecondaryItem(stockInfo);
		screen = true;
	}

	/**
	 * 页面onUnLock生命周期
	 * 
	 * @see unnamed.PageLifecycle#unlock()
	 */

	public void unlock() {
	}
}
