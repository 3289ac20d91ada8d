/*
 * Shows a list of transfer records fetched from the server when the page comes to the foreground.
 * onForeground registers the view with ClientRegistry and sends a plain request that carries the
 * returned id. Answers arrive in receive: a TableResponse becomes a TransferRecord array posted to
 * the UI thread through handler, and an ErrorResponse is posted through the view's own queue. The
 * static methods give outside callers access to the private records, the result update and the
 * alert. onRemove undoes the registration.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.ErrorResponse;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.Payload;
import unnamed.TableResponse;
import unnamed.TransferRecord;
import unnamed.TransferResultAdapter2;
import unnamed.TransferResultDialogClickListener;
import unnamed.TransferResultReceiveTask;
import unnamed.TransferResultRefreshTask;

public class WeiTuoTransferResult extends RelativeLayout implements PacketReceiver, PageLifecycle {
	/**
	 * Column ids read from each table answer, in this order. receive maps each id to one text
	 * field and one int field of a TransferRecord.
	 */
	private static final int[] columnIds = { 2109, 2110, 2105 };
	/**
	 * Last id returned by ClientRegistry.register. It starts at -1 and keeps its previous value
	 * when registration throws.
	 */
	private int instanceId = -1;
	/**
	 * Current records. The field is null until a non-null array is applied.
	 */
	private TransferRecord[] results;
	private TransferResultAdapter2 resultAdapter;
	private ListView resultList;
	/**
	 * Bound to the looper of the thread that constructs the view, so tasks posted here run on that
	 * thread and not on the thread that calls receive.
	 */
	private Handler handler = new Handler();

	public WeiTuoTransferResult(Context context) {
		super(context);
	}

	public WeiTuoTransferResult(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	public WeiTuoTransferResult(Context context, AttributeSet attributes,
			int defStyle) {
		super(context, attributes, defStyle);
	}

	/**
	 * Runs from onFinishInflate, after the children exist, so findViewById can find R.id.result.
	 */
	private void initViews() {
		resultList = (ListView) this.findViewById(R.id.result);
		this.resultAdapter = new TransferResultAdapter2(this, null);
		resultList.setAdapter(resultAdapter);
	}

	public static void showMessage(WeiTuoTransferResult transferResult, String title, String message) {
		transferResult.showAlert(title, message);
	}

	public static void setResults(WeiTuoTransferResult transferResult, TransferRecord[] rec) {
		transferResult.applyResults(rec);
	}

	private void showAlert(String title, String msg) {
		// A null or empty message shows nothing. A missing title falls back to a fixed prompt
		// text, and the message is trimmed before it is shown.
		if (msg != null && !"".equals(msg)) {
			if (title == null || "".equals(title))
				title = "提示：";
			AlertDialog alertBuilder = new AlertDialog.Builder(this.getContext())
					.setTitle(title).setMessage(msg.trim())
					.setPositiveButton("确定", new TransferResultDialogClickListener(this)).create();
			alertBuilder.show();
		}
	}

	private void applyResults(TransferRecord[] recs) {
		// A null array is ignored, so the list keeps the previous records instead of being
		// cleared.
		if (recs != null) {
			results = recs;
			this.resultAdapter.notifyDataSetChanged();
		}
	}

	public static TransferRecord[] getResults(WeiTuoTransferResult transferResult) {
		return transferResult.results;
	}

	public int OnNotifyProcess(String text) {
		return 0;
	}

	/**
	 * Each call registers again and returns the new id. If registration throws, the stack trace is
	 * printed and the last stored id is returned.
	 */
	public int getInstanceid() {
		try {
			this.instanceId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return this.instanceId;
	}

	public void lock() {
	}

	public void onActivity() {
	}

	public void onBackground() {
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
	}

	public void onForeground() {
		Log.e("WeiTuoTransferResult", "onForeground");
		// The request has an empty body and carries the id from getInstanceid.
		AppGateway.sendRequestPlain(2621, 1829, getInstanceid(), "");
	}

	public void onPageFinishInflate() {
	}

	public void onRemove() {
		Log.e("WeiTuoTransferResult", "onRemove");
		// Undoes the registration made by getInstanceid.
		ClientRegistry.unregisterClient(this);
	}

	public void parseRuntimeParam(Payload param) {
	}

	public void receive(PacketInfo packet) {
		if (packet instanceof TableResponse) {
			TableResponse table = (TableResponse) packet;
			int rowCount = table.getRowCount();
			// Creates one empty record per row first, so each column pass can fill fields in
			// place. With zero rows, an empty array is posted.
			TransferRecord[] records = new TransferRecord[rowCount];
			int row = 0;
			while (row < rowCount) {
				records[row] = new TransferRecord();
				++row;
			}

			int column = 0;
			while (column < columnIds.length) {
				int columnId = columnIds[column];
				// Both arrays are looked up through the column's index in the table. When the text
				// array is null, the whole column is skipped.
				String[] texts = table.getStringColumn(table.getColumnIndex(columnId));
				int[] values = table.getIntColumn(table.getColumnIndex(columnId));
				if (texts != null) {
					int index = 0;
					while (index < rowCount) {
						// Each id fills a text field and an int field of the same row. For
						// example, 2109 sets name from the text and count from the int.
						switch (columnId) {
							case 2105: {
								records[index].setMarket(texts[index]);
								records[index].setStatus(values[index]);
								break;
							}
							case 2109: {
								records[index].setName(texts[index]);
								records[index].setCount(values[index]);
								break;
							}
							case 2110: {
								records[index].setCode(texts[index]);
								records[index].setPrice(values[index]);
								break;
							}
						}
						++index;
					}
				}

				++column;
			}

			// Parsing runs on the receiving thread. The new array reaches the list on the UI thread,
			// where its adapter reads it.
			handler.post(new TransferResultRefreshTask(this, records));
		} else {
			// Errors go through the view's own post rather than handler. Packets of other types
			// are dropped.
			if (packet instanceof ErrorResponse) {
				ErrorResponse errorMessage = (ErrorResponse) packet;
				this.post(new TransferResultReceiveTask(this, errorMessage));
				return;
			}
		}

	}

	public void request() {
	}

	public void screenChange() {
	}

	public void unlock() {
	}
}
