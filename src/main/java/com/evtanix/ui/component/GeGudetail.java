/*
 * Shows a small quote table whose text cells are views tagged col_N and whose per-row arrows are
 * image views tagged img_N, with each arrow picked from that row's color in the third column. A
 * stock arrives through parseRuntimeParam or, after a screen change, through the application's
 * secondary item, and either path sends a table request. receive turns the table response into
 * string and color arrays and posts them back to the view. clearState and the lifecycle callbacks
 * decide whether a clear shows placeholders at once or on the next onForeground.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.HexinApplication;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.PageLifecycle;
import unnamed.DetailRefreshTask;
import unnamed.DetailFillTask;
import unnamed.Logger2;
import unnamed.KeyValuePair;
import unnamed.PacketInfo;
import unnamed.TableResponse;

/**
 * Quote detail table with up/down arrows.
 */
public class GeGudetail extends TableLayout implements PacketReceiver, PageLifecycle {

	/**
	 * Field ids read from each response; the position in this array becomes the column index in
	 * fillTable, so the id at index 2 drives the arrows.
	 */
	private static final int columnIds[] = new int[] { 0x1, 0xa, 0x31, 0x8631 };
	public static int STATE_CLEAR_IMMIDIATELY = 1;
	public static int STATE_CLEAR_DELAY = 2;
	public static int STATE_CLEAR_NONE = 3;
	/**
	 * Starts at 0, which matches none of the three states, so clear() does nothing until
	 * onBackground or onForeground has run.
	 */
	private int clearState;

	/**
	 * Static, so it is shared by all instances: screenChange sets it, and the next request() reads
	 * it and resets it to false.
	 */
	public static Boolean screen = false;
	/**
	 * Exact ARGB values compared with response colors in fillTable; whiteColor equals int -1, the
	 * color the placeholders use.
	 */
	private final int whiteColor = 0xFFFFFFFF;
	private final int greenColor = 0xFF0F9401;
	private final int redColor = 0xFFFF3A3A;

	public HexinApplication hexinapplication;

	private Bitmap whiteArrow;
	private Bitmap redArrow;
	private Bitmap greenArrow;
	private KeyValuePair stock;

	public GeGudetail(Context context) {
		super(context);
	}

	public GeGudetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	/**
	 * Each arrow bitmap is decoded only while its application slot is null and is then read back
	 * from the slot, so instances share one copy. stock is taken from the secondary item left by
	 * screenChange. Any exception is only logged, which leaves these fields null.
	 */
	private void initResources() {
		try {
			if (hexinapplication == null)
				hexinapplication = (HexinApplication) getContext().getApplicationContext();

			Log.d("wzx", "application is  not null");
			stock = hexinapplication.getSecondaryItem();
			if (hexinapplication.getSplashBitmap() == null) {
				hexinapplication.setSplashBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.arrowhead_white));
				Logger2.info("BITMAP", "white: " + hexinapplication.getSplashBitmap().toString());
			}
			if (hexinapplication.getLogoBitmap() == null) {
				hexinapplication.setLogoBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.arrowhead_red));
				Logger2.info("BITMAP", "red: " + hexinapplication.getLogoBitmap().toString());
			}
			if (hexinapplication.getIconBitmap() == null) {
				hexinapplication.setIconBitmap(BitmapFactory.decodeResource(getResources(),
						R.drawable.arrowhead_green));
				Logger2.info("BITMAP", "green: " + hexinapplication.getIconBitmap().toString());
			}

			whiteArrow = hexinapplication.getSplashBitmap();
			redArrow = hexinapplication.getLogoBitmap();
			greenArrow = hexinapplication.getIconBitmap();

		} catch (Exception e) {
			Log.d("wzx", "application" + e.getMessage());
		}
	}

	/**
	 * Resets the table to placeholder values.
	 */
	public static void clearTable(GeGudetail localgegudetail) {
		localgegudetail.fillPlaceholders();
	}

	/**
	 * Shows the given texts and colors in the table.
	 */
	public static void updateTable(GeGudetail localgegudetail, String paramArrayOfString[][],
			int paramArrayOfInt[][]) {
		localgegudetail.fillTable(paramArrayOfString, paramArrayOfInt);
	}

	/**
	 * Cell tags are numbered row by row with four cells per row, col_(row*4+col), so row 1, column
	 * 2 is col_6. The row count comes from the first column. A missing view skips the text, but
	 * column 2 still sets the arrow for img_row. Any exception, such as an index past a shorter
	 * column, stops the fill and is only logged.
	 */
	private void fillTable(String paramArrayOfString[][], int paramArrayOfInt[][]) {
		try {
			int cols = paramArrayOfString.length;
			Bitmap localBitmap2 = null;
			for (int col = 0; col < cols; col++) {
				for (int row = 0; row < paramArrayOfString[0].length; row++) {
					TextView tv = (TextView) findViewWithTag("col_" + (row * 4 + col));
					if (tv != null && paramArrayOfString[col] != null && paramArrayOfString[col].length > 0
							&& paramArrayOfInt != null && paramArrayOfInt.length > 0) {
						tv.setText(paramArrayOfString[col][row]);
						tv.setTextColor(paramArrayOfInt[col][row]);
					}
					if (col == 2) {
						int color = paramArrayOfInt[col][row];
						if (color == greenColor) {
							localBitmap2 = greenArrow;
						}
						if (color == whiteColor) {
							localBitmap2 = whiteArrow;
						}
						if (color == redColor) {
							localBitmap2 = redArrow;
						}
						ImageView imageView2 = (ImageView) findViewWithTag("img_" + row);
						if (imageView2 != null && localBitmap2 != null)
							imageView2.setImageBitmap(localBitmap2);
					}
				}
			}
		} catch (Exception e) {
			Logger2.info("col_", "setDataToView: EXCEPTION for nullpointexception add ");
			e.printStackTrace();
		}

	}

	/**
	 * Registers this view again on every call and uses the returned id as the request session; a
	 * RegistryException yields 0.
	 */
	private int getSessionId() {
		int localSessionId = 0;
		try {
			localSessionId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return localSessionId;
	}

	@Override
	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	/**
	 * The nine one-row columns reach col_0 to col_8. Column 2 has color -1, which equals
	 * whiteColor, so img_0 shows the white arrow.
	 */
	private void fillPlaceholders() {
		fillTable(new String[][] { { "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "0" }, { "--" }, { "--" },
				{ "--" } }, new int[][] { { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 } });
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

	/**
	 * In front, the placeholders are shown at once. In background, the clear is recorded as DELAY,
	 * and onForeground applies it.
	 */
	public void clear() {
		if (clearState == STATE_CLEAR_IMMIDIATELY) {
			fillPlaceholders();
		} else if (clearState == STATE_CLEAR_NONE) {
			clearState = STATE_CLEAR_DELAY;
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void parseRuntimeParam(Payload paramRuntimeParam) {
		if (paramRuntimeParam != null) {
			Object obj = paramRuntimeParam.getValue();
			if (obj instanceof KeyValuePair) {
				stock = (KeyValuePair) obj;
				if (stock != null) {
					String str = stock.value;
					if (str != null && !str.equals("")) {
						StringBuilder builder = new StringBuilder();
						int localSessionId = getSessionId();
						// The body is three newline-separated lines: stockcode=X, rowcount=4 and
						// startrow=0. Nothing is sent when the value is null or empty.
						builder.append("stockcode=").append(str).append("\n").append("rowcount=4\n").append("startrow=0");
						AppGateway.sendRequestBasic(0x8be, 0x4be, localSessionId, builder.toString());
					}
				}
			}
		}
	}

	@Override
	public void receive(PacketInfo paramPacketInfo) {
		((GeGudetail) this).post(new DetailRefreshTask((GeGudetail) this));
		// The refresh task is posted for every packet, before this type check. Only a
		// TableResponse with at least one row and one column also builds arrays, one per columnIds
		// entry, and posts them for filling on the UI thread.
		if (paramPacketInfo != null && paramPacketInfo instanceof TableResponse) {
			TableResponse localTableFrame = (TableResponse) paramPacketInfo;
			int len = columnIds.length;
			int rows = localTableFrame.getRowCount();
			int cols = localTableFrame.getColumnCount();
			if (rows > 0 && cols > 0) {
				String strings[][] = new String[len][];
				int colors[][] = new int[len][];
				for (int col = 0; col < len; col++) {
					strings[col] = localTableFrame.getColumnData(columnIds[col]);
					colors[col] = localTableFrame.getColumnColors(columnIds[col]);
				}
				((GeGudetail) this).post(new DetailFillTask((GeGudetail) this, strings, colors));
			} else {
				return;
			}
		} else {
			return;
		}
	}

	@Override
	public void request() {
		// Sends only after screenChange has set screen. Afterwards the secondary item and the flag
		// are cleared whether or not a request went out.
		if (stock != null && screen) {
			String s = stock.value;
			StringBuilder localStringBuilder = new StringBuilder();
			int localSessionId = getSessionId();
			localStringBuilder.append("stockcode=").append(s).append("\n").append("rowcount=4\n").append("startrow=0");
			AppGateway.sendRequestBasic(0x8be, 0x4be, localSessionId, localStringBuilder.toString());
		}
		((HexinApplication) getContext().getApplicationContext()).setSecondaryItem(null);
		screen = false;
	}

	@Override
	public void screenChange() {
		// Hands the current stock to the next instance through the application; initResources
		// reads it there.
		hexinapplication.setSecondaryItem(stock);
		screen = true;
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
