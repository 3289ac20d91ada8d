/*
 * Shows a six-field detail block for one stock in a table layout, with each field's text and color
 * following server data. The stock comes from the application object (read by the XML constructor)
 * or from a KeyValuePair page parameter. Its value is sent as "stockcode=..." through AppGateway,
 * with a request id obtained from ClientRegistry. When a TableResponse arrives, receive() collects
 * a value row and a color row for each id in columnIds and posts a task carrying them; fillColumns
 * writes row k into the child tagged "col_k". The lifecycle calls share clearState so that a clear
 * requested while the page is in the background waits until onForeground, and the static screen
 * flag lets request() re-send once after screenChange.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.HexinApplication;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.KeyValuePair;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.BaojiaDetailRefreshTask;
import unnamed.BaojiaDetailUpdateTask;
import unnamed.TableResponse;

public class GeGuCaiBaojiajiandetail extends TableLayout implements
		PacketReceiver, PageLifecycle {
	/**
	 * Stock being shown; only its value field is used here, as the stock code in every request.
	 */
	private KeyValuePair stockInfo;

	/** 请求的数据项ID */
	private static final int[] columnIds = new int[] { 8, 13, 9, 34312, 7,
			34311 };
	/**
	 * Clear states: 1 means clear() resets the views at once, 2 means a clear arrived while in the
	 * background and is still pending, 3 means the page is in the background with nothing pending.
	 * clearState starts at 0, which matches none of these, so clear() does nothing until
	 * onForeground or onBackground has run once.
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
	 * This constructor skips initStockInfo, so stockInfo and hexinapplication stay null until
	 * parseRuntimeParam supplies a stock.
	 */
	public GeGuCaiBaojiajiandetail(Context paramContext) {
		super(paramContext);
	}

	public GeGuCaiBaojiajiandetail(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		// Picks up the stock that screenChange saved on the application, so a view rebuilt after
		// rotation can re-request it in request().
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
			// Any exception here is logged and leaves stockInfo null, including a
			// ClassCastException if the application context is not a HexinApplication.
			stockInfo = hexinapplication.getSecondaryItem();
		} catch (Exception e) {
			Log.d("wzx", "application" + e.getMessage());
		}
	}

	/**
	 * 重置UI（全部显示--）
	 * 
	 * @param paramLinearLayout
	 *            控件
	 */
	public static void resetView(GeGuCaiBaojiajiandetail paramLinearLayout) {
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
	public static void updateView(GeGuCaiBaojiajiandetail paramLinearLayout,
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
	private void fillColumns(String[][] paramArrayOfString, int[][] paramArrayOfInt) {
		// Loops k from 0 to the number of rows minus 1 (j only counts the same iterations). Row k
		// goes to the view tagged "col_k", and missing views or null or empty rows are skipped.
		// With the six rows built in receive, col_0 shows id 8 and col_5 shows id 34311.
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
				// Only element 0 of each value row and color row is shown, so only the first table
				// row reaches the screen.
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
			// Each call registers this receiver again for a new id; on RegistryException the id
			// stays 0 and the caller still sends its request with it.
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
		// Nine placeholder rows reset col_0 to col_8. col_5 gets "0" and the others get "--", all
		// with color -1, which as an ARGB int is opaque white.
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
		// Push text is ignored; the method returns 0 in every case.
		return 0;
	}

	/**
	 * 清除内容
	 */
	public void clear() {
		// In the foreground the reset runs now; after onBackground only a pending flag is
		// recorded; in state 2 or 0 nothing happens.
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
	 * 页面完成加载时，执行的操作
	 * 
	 * @see unnamed.PageLifecycle#onPageFinishInflate()
	 */
	public void onPageFinishInflate() {
	};

	/**
	 * 该页面执行前台时所做的操作
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	public void onForeground() {
		// Applies a clear deferred while in the background, then returns to immediate mode.
		if (this.clearState == STATE_CLEAR_DELAY) {
			resetColumns();
		}
		this.clearState = STATE_CLEAR_IMMIDIATELY;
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
		// Only a KeyValuePair payload replaces stockInfo; any other payload keeps the previous
		// stock and sends nothing.
		if ((paramRuntimeParam != null)
				&& ((localObject = paramRuntimeParam.getValue()) instanceof KeyValuePair)) {
			this.stockInfo = ((KeyValuePair) localObject);
			if (this.stockInfo != null) {
				String str;
				if ((this.stockInfo != null)
						&& ((str = this.stockInfo.value) != null)
						&& (!str.equals(""))) {
					// A null or empty value sends nothing; otherwise, for value "600000", the
					// request text is "stockcode=600000".
					localObject = "stockcode=" + str;
					AppGateway.sendRequestBasic(
							2238, 1261,
							getRequestId(), (String) localObject);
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
	@Override
	public void receive(PacketInfo packetInfo) {
		// The refresh task is posted before the packet is examined, so it is queued for every
		// packet, including non-table packets and empty tables.
		post(new BaojiaDetailRefreshTask(this));
		if ((packetInfo != null) && (packetInfo instanceof TableResponse)) {
			TableResponse localTableFrame = (TableResponse) packetInfo;
			int j = columnIds.length;
			int m = localTableFrame.getRowCount();
			int n = localTableFrame.getColumnCount();
			// A table with zero rows or zero columns leaves the displayed values unchanged.
			if ((m > 0) && (n > 0)) {
				String[][] arrayOfStrings = new String[j][];
				int[][] arrayOfInt = new int[j][];
				for (int i = 0;; i++) {
					if (i >= j) {
						// post() queues the update on the view's message queue, so the views are
						// only changed on the UI thread.
						post(new BaojiaDetailUpdateTask(this, arrayOfStrings,
								arrayOfInt));
						return;
					}
					// Index i follows columnIds order, which is also the "col_i" order used by
					// fillColumns.
					arrayOfStrings[i] = localTableFrame
							.getValues(columnIds[i]);
					arrayOfInt[i] = localTableFrame.getColors(columnIds[i]);
				}
			}
		}
	}

	/**
	 * 向股票代码发送请求码，并更新个股查询到的数据包
	 * 
	 */
	@Override
	public void request() {
		// Re-sends only after screenChange set the flag. The flag is cleared every time, so later
		// calls send nothing until the next screenChange.
		if ((this.stockInfo != null) && screen) {
			String str = "stockcode=" + this.stockInfo.value;
			AppGateway.sendRequestBasic(2238,
					1261, getRequestId(), str);
		}
		screen = false;
	}

	/**
	 * 方向切换
	 */
	@Override
	public void screenChange() {
		// Saves the stock on the application so that the constructor of the next instance can read
		// it back.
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
