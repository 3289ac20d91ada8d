/*
 * A custom view that draws a ten-level quote table, one row per label, with two values per row.
 * Data arrives in receive as a PacketDetail; its two encoded tables are parsed by
 * getTableInterpret and passed to a WdmmTableBuffer built on this view. The drawn arrays can be
 * replaced through the static setters. Touching a row selects it and sends that row's first value
 * to every registered PriceSelectListener. dataReady gates touch handling until a table with
 * ctrlid 2 has been parsed.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;

import unnamed.PacketDetail;
import unnamed.DimenIds;
import unnamed.PacketReceiver;
import unnamed.ClientRegistry;
import unnamed.Logger2;
import unnamed.NamedValue;
import unnamed.PriceSelectListener;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.WdmmTableBuffer;

public class StockWDMMView extends View implements PacketReceiver {
	/**
	 * Ten labels, drawn top to bottom; the array length fixes the number of rows in onDraw and the
	 * clamp in onTouchEvent.
	 */
	private final static String[] priceLevelLabels = { "卖⑤", "卖④", "卖③", "卖②",
			"卖①", "买①", "买②", "买③", "买④", "买⑤" };
	/**
	 * Twenty codes, exposed through getColumnCodes; that method returns this same array, so
	 * callers share it.
	 */
	private final static int[] columnCodes = { 0x9c, 0x9d, 0x98, 0x99, 0x22,
			0x23, 0x20, 0x21, 0x1e, 0x1f, 0x18, 0x19, 0x1a, 0x1b, 0x1c, 0x1d,
			0x96, 0x97, 0x9a, 0x9b };

	private NamedValue stockInfo;

	/**
	 * For row n, the first value is tableData[2n][0] and the second is tableData[2n+1][0]; only
	 * element 0 of each inner array is drawn.
	 */
	private String[][] tableData;

	/**
	 * Parallel to tableData. Only colorData[2n][0] sets a drawn color; the odd entries are only
	 * checked for being non-empty.
	 */
	private int[][] colorData;

	private Paint paint;

	private int state = 0;

	private WdmmTableBuffer dataHandler = new WdmmTableBuffer(this);

	/**
	 * Set in onDraw to the inner height divided by ten, and used by onTouchEvent to map a Y
	 * position to a row.
	 */
	private int rowHeight;

	/**
	 * -1 means no row is selected; otherwise a row index from 0 to 9.
	 */
	private int selectedIndex = -1;

	private java.util.ArrayList selectListeners;

	/**
	 * Becomes true only after a ctrlid 2 table is parsed; while false, touches are passed to View
	 * and the selection is cleared.
	 */
	private boolean dataReady = false;

	public StockWDMMView(Context context) {
		super(context);
	}

	public StockWDMMView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StockWDMMView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * top is negative, so descent - top is the full line height; for example, top -20.5 and
	 * descent 5.2 give ceil(25.7) + 2 = 28.
	 */
	private int getTextHeight(Paint a_paint) {
		FontMetrics fm = a_paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	/**
	 * Builds newline-separated key=value lines that carry one control, 2102, whose value is the
	 * given id, plus the reqctrl value.
	 */
	private String buildPriceRequest(String id, String req) {
		StringBuilder sb = new StringBuilder();
		sb.append("reqtype=262144").append("\n").append("ctrlcount=1").append(
				"\n").append("ctrlid_0=2102").append("\n")
				.append("ctrlvalue_0=").append(id).append("\n").append(
						"reqctrl=").append(req);
		return sb.toString();
	}

	public static void setColorData(StockWDMMView view, int[][] ss) {
		view.colorData = ss;
	}

	public static void setTableData(StockWDMMView view, String[][] ss) {
		view.tableData = ss;
	}

	public static int[] getColumnCodes() {
		return columnCodes;
	}

	/**
	 * Each call registers this view with ClientRegistry again; if a RegistryException occurs, the
	 * trace is printed and 0 is used as the id.
	 */
	private int getRequestId() {
		int nid = 0;
		try {
			nid = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return nid;
	}

	/**
	 * 添加盘口选中价格发生改变监听器
	 */
	public void addStockWDMMSelectChangeListner(PriceSelectListener a_listener) {
		// The listener list is created on the first add.
		if (selectListeners == null) {
			selectListeners = new java.util.ArrayList();
		}
		selectListeners.add(a_listener);
	}

	/**
	 * 清除盘口数据显示
	 */
	public void clear() {
		// State 1 resets the display and state 3 steps down to 2; any other state does nothing.
		if (state == 1) {
			clearData();
		} else if (state == 3) {
			state--;
		}
	}

	public void clearData() {
		dataReady = false;
		selectedIndex = -1;
		// Twenty single-cell rows of "--" in white, so onDraw can index every row from 0 to 19;
		// postInvalidate allows this to be called off the UI thread.
		tableData = new String[][] { { "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "--" }, { "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "--" }, { "--" }, { "--" } };
		colorData = new int[][] { { Color.WHITE }, { Color.WHITE },
				{ Color.WHITE }, { Color.WHITE }, { Color.WHITE },
				{ Color.WHITE }, { Color.WHITE }, { Color.WHITE },
				{ Color.WHITE }, { Color.WHITE }, { Color.WHITE },
				{ Color.WHITE }, { Color.WHITE }, { Color.WHITE },
				{ Color.WHITE }, { Color.WHITE }, { Color.WHITE },
				{ Color.WHITE }, { Color.WHITE }, { Color.WHITE } };
		postInvalidate();
	}

	/**
	 * Parses text whose first line is the hex row count and second line the hex column count, both
	 * from 1 to 50. Each cell follows as text ending at a newline and then a hex color ending at a
	 * tab. For example, "1\n2\n10.5\nff0000\t300\n00ff00\t" gives one row with cells "10.5" and
	 * "300".
	 */
	public void getTableInterpret(String str, int ctrlid) {
		String[][] tb = new String[][] { { "", "", "", "" } };
		int[][] cl = new int[][] { { -1, -1, -1, -1 } };
		// Null or strings of two characters or fewer are ignored.
		if (str == null || str.length() <= 2)
			return;
		int index = str.indexOf("\n", 0);
		int offset = 0;
		int rowCount = 0;
		// If the text starts with a newline or has none, rowCount stays 0 and the check below
		// returns.
		if (index > 0) {
			String s = str.substring(0, index).trim();
			try {
				rowCount = Integer.parseInt(s, 16);
			} catch (Exception e) {
				rowCount = 0;
			}
			offset = index + 1;
		}

		int index2 = str.indexOf("\n", offset);
		int columns = 0;
		if (index2 > 0) {
			String s = str.substring(offset, index2).trim();
			try {
				columns = Integer.parseInt(s, 16);
			} catch (Exception e) {
				columns = 0;
			}
			offset = index2 + 1;
		}
		if (rowCount <= 0 || columns <= 0 || rowCount > 50 || columns > 50) {
			return;
		}

		int cols = columns;

		int size = rowCount * cols;

		String[][] tableStrings = new String[rowCount][cols];
		int[][] tableColors = new int[rowCount][cols];

		int color;
		int nn = 0;
		int tmpRowIndex = 0;
		int cnt = 0;
		// 每个单元格为一行文本，随后是以制表符结尾的十六进制颜色值
		while (nn < size) {
			String s;
			// When no newline is found, the cell stays null and offset does not move, so the color
			// search starts from the same place.
			index = str.indexOf("\n", offset);
			if (index > 0) {
				s = str.substring(offset, index).trim();
				if (s != null) {
					if ("null".equals(s)) {
						s = " ";
					}
					tableStrings[tmpRowIndex][cnt] = s;
					offset = index + 1;
				}
			}
			// A color that fails to parse leaves 0 in tableColors, but offset still moves past the
			// tab.
			index = str.indexOf("\t", offset);
			if (index > 0) {
				try {
					s = str.substring(offset, index).trim();
					color = Integer.parseInt(s, 16);

					tableColors[tmpRowIndex][cnt] = RequestSender
							.toColor(color);
				} catch (Exception e) {
				}
				offset = index + 1;
			}
			nn++;
			// nn counts cells in row order; with 2 columns, nn = 3 gives row 1, column 1.
			cnt = nn % columns;
			tmpRowIndex = nn / columns;
		}
		if (dataHandler != null) {
			dataHandler.fillColumns(ctrlid, tableStrings, tableColors, rowCount,
					columns);
		}
		// Both tables go to the buffer, but only ctrlid 2 triggers the refresh and enables touch
		// selection.
		if(ctrlid == 2) {
		    dataHandler.refresh();
		    dataReady = true;
		}
	}

	/**
	 * 向所有价格监听器发送选择价格
	 */
	public void notifySelectPrice() {
		// selectedIndex * 2 must fall inside tableData; each non-null listener gets the first
		// value of the selected row.
		if (tableData != null && tableData.length > 0 && selectedIndex >= 0
				&& selectedIndex*2 < tableData.length) {
			String[] priceLevelData = tableData[selectedIndex*2];
			if (selectListeners != null && selectListeners.size() > 0) {
				Iterator a_iterator = selectListeners.iterator();
				PriceSelectListener listener = null;
				while (a_iterator.hasNext()) {
					listener = (PriceSelectListener) a_iterator.next();
					if (listener != null && priceLevelData != null
							&& priceLevelData.length > 0) {
						listener.notifySelectPrice(priceLevelData[0]);
					}
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (tableData == null || colorData == null) {
				return;
			}

			int actualWidth, actualHeight, x, y;
			x = getPaddingLeft();
			y = getPaddingTop();
			actualWidth = getWidth() - x - getPaddingRight();
			actualHeight = getHeight() - y - getPaddingBottom();

			// The paint is created on the first draw and reused afterwards; style and color are
			// reset before each use.
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				float size = getResources().getDimension(DimenIds.wdmmTextSize);
				paint.setTextSize(size);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff323232);
			int right = x + actualWidth;
			// The border runs 4 px past the right edge of the padded area; content is then inset
			// by 1 px on every side.
			canvas.drawRect(x, y, right + 4, y + actualHeight, paint);
			actualHeight = actualHeight - 2;
			actualWidth = actualWidth - 2;
			x = x + 1;
			y = y + 1;

			// 计算盘口显示数据

			rowHeight = actualHeight / priceLevelLabels.length;
			int rowLength = actualWidth;
			if (tableData == null || tableData.length < 2) {
				return;
			}
			String sPadding = tableData[0][0];
			String sValue = tableData[1][0];
			if (sPadding == null || sValue == null) {
				return;
			}
			// tableData needs at least 20 rows; a shorter array makes this loop throw, and the
			// outer catch ends the draw after the border. The loop finds the widest first value
			// and the widest second value over all rows.
			for (int np = 1; np < priceLevelLabels.length; np++) {
				String[] sellRow = tableData[np*2];
				if (paint.measureText(sellRow[0]) > paint.measureText(sPadding)) {
					sPadding = sellRow[0];
				}
				String[] buyRow = tableData[np*2+1];
				if (paint.measureText(buyRow[0]) > paint.measureText(sValue)) {
					sValue = buyRow[0];
				}
			}
			int sellWidth = (int) paint.measureText(sPadding);
			int buyWidth = (int) paint.measureText(sValue);
			float valueArea = rowLength - paint.measureText(priceLevelLabels[0]);
			// Splits the value area in proportion to the two widths; for example, valueArea 200,
			// sellWidth 60 and buyWidth 40 give an offset of 80, so the first value right-aligns
			// 80 px left of where the second value ends.
			int sellOffset = (int) (buyWidth * valueArea / (sellWidth + buyWidth));

			int ty;
			// Centers text in the first row; with rowHeight 40 and text height 28, the baseline
			// sits 34 px below y.
			int baseLine = (rowHeight + getTextHeight(paint)) / 2 + y;
			for (int nw = 0; nw < priceLevelLabels.length; nw++) {
				paint.setColor(0xffbdbdbd);
				paint.setStyle(Paint.Style.FILL);
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(priceLevelLabels[nw], x + 3, baseLine, paint);

				paint.setTextAlign(Paint.Align.RIGHT);
				String[] sellRow = this.tableData[nw*2];
				int[] colors = this.colorData[nw*2];
				if (sellRow != null && sellRow.length > 0 && colors != null
						&& colors.length > 0) {
					paint.setColor(colors[0]);
					canvas.drawText(sellRow[0], actualWidth - sellOffset, baseLine, paint);
				}
				String[] buyRow = this.tableData[nw*2+1];
				int[] buyColors = this.colorData[nw*2+1];
				if (buyRow != null && buyRow.length > 0 && buyColors != null
						&& buyColors.length > 0) {
					// The second value always uses this fixed color; its colorData entry only has
					// to be non-empty.
					paint.setColor(0xff02e2f4);
					canvas.drawText(buyRow[0], actualWidth, baseLine, paint);
				}
				// After the fifth row, a separator is drawn a quarter row below the baseline,
				// splitting the top five rows from the bottom five.
				if (nw == 4) {
					Paint command = new Paint();
					command.setAntiAlias(true);
					command.setTextSize(getResources().getDimension(
							DimenIds.wdmmLineTextSize));
					command.setColor(0xff4b4b4b);
					command.setFakeBoldText(true);
					ty = baseLine + rowHeight / 4;
					canvas.drawLine(x, ty, right + 4, ty, command);
				}
				if(nw!=-1&&nw ==selectedIndex){
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(0xffffffff);
					// Outlines the selected row around its baseline.
					canvas.drawRect(x+1, baseLine-rowHeight/2-5, right-1, baseLine+5, paint);
				}
				baseLine += rowHeight;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Placeholder rows are set right after inflation, so the first draw has all 20 entries.
		clearData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(!dataReady){
			selectedIndex = -1;
			return super.onTouchEvent(event);
		}
		
		boolean used = false;
		// DOWN and MOVE fall through into the UP case, so each of them also notifies the
		// listeners.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 计算选中盘口位置
			int currentIndex = (int) ((event.getY() - this.getPaddingTop()) / rowHeight);
			Logger2.log("KOP", "onTouchEvent" +
					" currentIndex"+currentIndex);
			if (currentIndex <= 0) {
				currentIndex = 0;
			} else if (currentIndex >= priceLevelLabels.length) {
				currentIndex = priceLevelLabels.length - 1;
			}
			

			// The view is redrawn only when the selection actually moves to another row.
			boolean drawable = currentIndex != selectedIndex;
			selectedIndex = currentIndex;

			if (drawable) {
				postInvalidate();
			}
		case MotionEvent.ACTION_UP:
			// 向所有的盘口监听发送选中状态
			Logger2.log("KOP", "MotionEvent.ACTION_UP");
			notifySelectPrice();
			break;
		}
		// Once data is ready, every action is consumed, so the view keeps receiving the rest of
		// the gesture.
		used = true;
		return used;
	}

	@Override
	public void receive(PacketInfo response) {
		if (response instanceof PacketDetail) {
			PacketDetail update = (PacketDetail) response;
			// The 36619 value is parsed as ctrlid 1 before the 36618 value as ctrlid 2, so when
			// both arrive in one packet the refresh follows both fills.
			String s = update.getControlValue(36619);
			if (s != null) {
				getTableInterpret(s, 1);
			}
			s = update.getControlValue(36618);
			if (s != null) {
				getTableInterpret(s, 2);
			}
		}
	}

	/**
	 * 释放StockWDMMView 构建的网络连接资源
	 */
	public void removeNetworkClient() {
		ClientRegistry.unregisterClient(this);
	}

	/**
	 * 移除盘口选中价格发生改变监听器
	 */
	public void removeStockWDMMSelectChangeListner(
			PriceSelectListener a_listener) {
		// The list is created only in addStockWDMMSelectChangeListner, so that method must have
		// been called first.
		selectListeners.remove(a_listener);
	}

	/**
	 * 请求拉取盘口数据
	 */
	@Override
	public void request() {
		// Needs a stock whose rawValue is non-empty; each request uses a freshly registered id.
		if (stockInfo != null) {
			String req;
			String code = stockInfo.rawValue;
			if (code == null || "".equals(code))
				return;
			req = "\r\nstockcode=" + code;
			RequestSender.sendRequest(2205, 1211, getRequestId(), req, true,
					false);
		}
	}

	/**
	 * 停止拉取盘口实时数据
	 */
	public void requestStopRealTimeData() {
		// Here this only resets the display to placeholders.
		clearData();
	}

	public void requestXYWD() {
		// Sends a query only when stockInfo is set, carrying its rawValue as the control value.
		String request = (stockInfo != null) ? buildPriceRequest(
				stockInfo.rawValue, "4514")
				: null;
		if (request != null)
			RequestSender.sendQuery(2604, 1834, getRequestId(), request);
	}

	public void setStockInfo(NamedValue obj) {
		// Clears the selection and disables touch until the new stock's ctrlid 2 table arrives;
		// the data already drawn stays until it is replaced or cleared.
		dataReady = false;
		selectedIndex = -1;
		this.stockInfo = obj;
	}
}
