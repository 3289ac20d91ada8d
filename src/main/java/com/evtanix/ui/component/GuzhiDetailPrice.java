/*
 * Shows one row of index quote fields in text views tagged col_0, col_1 and so on, one field per
 * view. A stock arrives through parseRuntimeParam or, after a screen change, through the
 * application's primary item, and a request is sent with FRAMEID and PAGEID. receive extracts the
 * priceFieldIds columns from the table response and posts them for filling on the UI thread.
 * clearState follows the same background and foreground protocol as GeGudetail.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.HexinApplication;

import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.PageLifecycle;
import unnamed.PriceRefreshTask;
import unnamed.PriceFillTask;
import unnamed.KeyValuePair;
import unnamed.PacketInfo;
import unnamed.TableResponse;

/**
 * 股指行情
 */
public class GuzhiDetailPrice extends LinearLayout implements PacketReceiver, PageLifecycle {
	public static final int FRAMEID = 0x8BE; // 2238
	public static final int PAGEID = 0x4E5; // 1253
	// 从应答中读取的列id数组
	private static int priceFieldIds[] = new int[] { 0x7, 0x8, 0x9, 0x32, 0x8607, 0x8608, 0xd, 0x13, 0x36, 0x5a,
			0x26, 0x25, 0x27, 0x8630, 0x17, 0x16, 0xfb, 0xfa };
	public static int STATE_CLEAR_IMMIDIATELY = 1;
	public static int STATE_CLEAR_DELAY = 2;
	public static int STATE_CLEAR_NONE = 3;
	private int clearState;
	private KeyValuePair stock;

	public GuzhiDetailPrice(Context ctx) {
		super(ctx);
	}

	public GuzhiDetailPrice(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	/**
	 * Each call registers this view again; a RegistryException leaves the session id at 0.
	 */
	private int getSessionId() {
		int sessionId = 0;
		try {
			sessionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return sessionId;
	}

	public static void clearPrice(GuzhiDetailPrice paramGuzhiDetailPrice) {
		paramGuzhiDetailPrice.fillPlaceholders();
	}

	public static void updatePrice(GuzhiDetailPrice paramGuzhiDetailPrice, String[][] paramFrameTypeRequest,
			int[][] paramFrameTypeRespons) {
		paramGuzhiDetailPrice.fillPrice(paramFrameTypeRequest, paramFrameTypeRespons);
	}

	/**
	 * Only row 0 of each column is used: column i's first text and color go to the view tagged
	 * col_i, so the 18 field ids fill col_0 to col_17. A missing view or column, or an empty color
	 * array, leaves that view unchanged.
	 */
	private void fillPrice(String paramArrayOfString[][], int paramArrayOfInt[][]) {
		int i = paramArrayOfString.length;
		for (int locali = 0; locali < i; locali++) {
			TextView tv = (TextView) findViewWithTag("col_" + locali);
			if (tv != null && paramArrayOfString[locali] != null && paramArrayOfString[locali].length > 0
					&& paramArrayOfInt != null && paramArrayOfInt.length > 0) {
				tv.setText(paramArrayOfString[locali][0]);
				tv.setTextColor(paramArrayOfInt[locali][0]);
			}
		}
	}

	/**
	 * Uses the flagged send with true and a body of just stockcode=X. request() instead uses the
	 * basic send and a leading CRLF.
	 */
	private void requestQuote() {
		if (stock != null) {
			String str = stock.value;
			if (str != null && !str.equals("")) {
				StringBuilder localStringBuilder = new StringBuilder();
				int sessionId = getSessionId();
				localStringBuilder.append("stockcode=").append(str);
				AppGateway.sendRequestFlagged(FRAMEID, PAGEID, sessionId, localStringBuilder.toString(), true);
			}
		}
	}

	/**
	 * 占位数据，未写入控件
	 */
	private void fillPlaceholders() {
		String[][] placeholderTexts = new String[][] { { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "0" },
				{ "--" }, { "--" }, { "--" } };
		int[][] placeholderColors = new int[][] { { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
				{ -1 } };
	}

	@Override
	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	/*
	 * 清除数据
	 */
	public void clear() {
		// Before any lifecycle callback clearState is 0 and nothing happens. In background the
		// clear is deferred as DELAY for onForeground.
		if (clearState == STATE_CLEAR_IMMIDIATELY) {
			fillPlaceholders();
		} else if (clearState == STATE_CLEAR_NONE) {
			clearState = STATE_CLEAR_DELAY;
		}
	}

	@Override
	public void onBackground() {
		clearState = STATE_CLEAR_NONE;
	}

	@Override
	public void onForeground() {
		if (clearState == STATE_CLEAR_DELAY) {
			fillPlaceholders();
		}
		clearState = STATE_CLEAR_IMMIDIATELY;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	/**
	 * 解析参数后请求数据
	 */
	@Override
	public void parseRuntimeParam(Payload paramRuntimeParam) {
		if (paramRuntimeParam != null) {
			Object obj = paramRuntimeParam.getValue();
			// stock is replaced only by a KeyValuePair value, but requestQuote runs regardless, so
			// a null or other payload re-requests the previous stock, if there is one.
			if (obj instanceof KeyValuePair)
				stock = (KeyValuePair) obj;
		}
		requestQuote();
	}

	@Override
	public void receive(PacketInfo paramPacketInfo) {
		((GuzhiDetailPrice) this).post(new PriceRefreshTask((GuzhiDetailPrice) this));
		// The refresh task is posted for every packet. A TableResponse with rows and columns also
		// yields one string array and one color array per priceFieldIds entry.
		if (paramPacketInfo != null && paramPacketInfo instanceof TableResponse) {
			TableResponse localTableFrame = (TableResponse) paramPacketInfo;
			int len = priceFieldIds.length;
			int rows = localTableFrame.getRowCount();
			int cols = localTableFrame.getColumnCount();
			if (rows > 0 && cols > 0) {
				String strings[][] = new String[len][];
				int colors[][] = new int[len][];
				for (int col = 0; col < len; col++) {
					strings[col] = localTableFrame.getColumnData(priceFieldIds[col]);
					colors[col] = localTableFrame.getColumnColors(priceFieldIds[col]);
				}
				((GuzhiDetailPrice) this).post(new PriceFillTask((GuzhiDetailPrice) this, strings, colors));
			} else {
				return;
			}
		} else {
			return;
		}
	}

	@Override
	public void request() {
		HexinApplication localHexinApplication = (HexinApplication) getContext().getApplicationContext();
		// Reads the stock saved by screenChange. The primary item is cleared afterwards even when
		// nothing was sent, so only one request() consumes it.
		stock = localHexinApplication.getPrimaryItem();
		if (stock != null) {
			String str = stock.value;
			if (str != null && !str.equals("")) {
				StringBuilder localStringBuilder = new StringBuilder();
				int sessionId = getSessionId();
				// The body starts with a CRLF before stockcode=X.
				localStringBuilder.append("\r\n").append("stockcode=").append(str);
				AppGateway.sendRequestBasic(FRAMEID, PAGEID, sessionId, localStringBuilder.toString());
			}
		}
		localHexinApplication.setPrimaryItem((KeyValuePair) null);
	}

	/**
	 * Publishes stock so that the next request() can pick it up.
	 */
	@Override
	public void screenChange() {
		((HexinApplication) getContext().getApplicationContext()).setPrimaryItem(stock);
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
