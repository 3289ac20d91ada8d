/*
 * Screen section for managing a multi-select list of sales entries, with back, add and delete
 * buttons. request sends a plain request under a fresh id from ClientRegistry. receive turns a
 * TableResponse into ColumnItem rows and posts SalesSettingRefreshTask through handler, or turns
 * an ErrorResponse into a dialog through SalesSettingUpdateTask. Deleting removes the checked rows
 * from the adapter and sends their positions in a second request. The static accessors let helper
 * classes reach the private adapter, items and dialog method.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.ColumnItem;
import unnamed.ErrorResponse;
import unnamed.Logger2;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SalesSettingAdapter;
import unnamed.SalesSettingClickListener;
import unnamed.SalesSettingDismissListener;
import unnamed.SalesSettingRefreshTask;
import unnamed.SalesSettingUpdateTask;
import unnamed.TableResponse;

public class SalesSettingLayout extends RelativeLayout implements View.OnClickListener, PacketReceiver, PageLifecycle {
	/**
	 * Text id compared in showMessageDialog to decide dialogShown.
	 */
	private static int requestCode = 2003;
	private ListView salesList;
	private Button backButton;
	private Button addButton;
	private Button deleteButton;
	/**
	 * Last id obtained from ClientRegistry. It keeps its old value, starting at -1, if
	 * registration throws.
	 */
	private int requestId = -1;
	/**
	 * Handler bound to the thread that constructs the view; receive uses it to run the list
	 * refresh there.
	 */
	private Handler handler = new Handler();
	private ColumnItem[] salesItems;
	private SalesSettingAdapter adapter;
	/**
	 * Column ids read from each table response. receive fills one model column per entry, and
	 * there is one entry here.
	 */
	private int[] fieldIds = new int[] { 34337 };
	/**
	 * Set by the most recent showMessageDialog call: true when that call's text id equals
	 * requestCode, false otherwise.
	 */
	public boolean dialogShown = false;

	public SalesSettingLayout(Context context) {
		super(context);
	}

	public SalesSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Registers this object as a packet receiver on every call, so each request gets a new id. On
	 * RegistryException the stack trace is printed and the previous requestId is returned.
	 */
	private int fetchRequestId() {
		try {
			requestId = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return requestId;
	}

	public static SalesSettingAdapter getAdapter(SalesSettingLayout layout) {
		return layout.adapter;
	}

	public static void showDialog(SalesSettingLayout layout, String title, String message, int textID) {
		layout.showMessageDialog(title, message, textID);
	}

	private void showMessageDialog(String title, String message, int textID) {
		String buttonText = getResources().getString(R.string.button_ok);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(buttonText, new SalesSettingClickListener(this));

		// The flag is set before the dialog is shown, so the click and dismiss listeners can read
		// it.
		if (textID == requestCode) {
			dialogShown = true;
		} else {
			dialogShown = false;
		}
		AlertDialog dialog2 = dialog.create();
		dialog2.setOnDismissListener(new SalesSettingDismissListener(this));
		dialog2.show();
	}

	public static ColumnItem[] getSalesItems(SalesSettingLayout layout) {
		return layout.salesItems;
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
		switch (v.getId()) {
		case R.id.btn_back:
			AppGateway.sendPacket(new ValueMessage(0, 2602));
			break;
		case R.id.btn_sale_add:
			AppGateway.sendPacket(new ValueMessage(0, 2012));
			break;
		case R.id.btn_sale_delete:
			// getCheckedItemPositions can hold positions that were toggled off, with false as
			// their value, so each entry is tested below.
			SparseBooleanArray positions = salesList.getCheckedItemPositions();
			StringBuffer indexStr = new StringBuffer();
			int length = positions.size();
			boolean checked = false;
			// Walks keys from the highest position to the lowest, so removing an item does not
			// shift positions still waiting to be removed. For example, checked rows 1 and 4 give
			// indexStr "4;1" and are removed as 4, then 1.
			for (int i = length - 1; i >= 0; --i) {
				int position = positions.keyAt(i);
				boolean checkFlag = positions.get(position);
				if (checkFlag) {
					checked = true;
					if (indexStr.length() != 0) {
						indexStr.append(";");
					}
					indexStr.append(position);
					adapter.removeItem(position);
				}
			}
			// Choices are cleared after removal because the stored check positions no longer match
			// the shortened adapter.
			salesList.clearChoices();
			if (checked) {
				// The body lists the removed positions, joined by semicolons in descending order,
				// on CRLF-separated lines.
				String content = "ctrlcount=1\r\n" + "index=" + indexStr.toString() + "\r\n" + "reqctrl="
					+ 1402;
				AppGateway.sendRequestPlain(2015, 1022,
					fetchRequestId(), content);
				adapter.notifyDataSetChanged();
			} else if (positions.size() == 0) {
				Toast.makeText(getContext(), R.string.yyb_del_note, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), R.string.yyb_del_note_empty, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		salesList = (ListView) findViewById(R.id.sales_list);
		// The adapter is created and attached only when the sales_list child exists.
		if (salesList != null) {
			adapter = new SalesSettingAdapter(this, null);
			salesList.setAdapter(adapter);
			salesList.setItemsCanFocus(false);
			// In multiple choice mode the ListView tracks the checks itself, and the delete branch
			// of onClick reads them.
			salesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		addButton = (Button) findViewById(R.id.btn_sale_add);
		addButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_sale_delete);
		deleteButton.setOnClickListener(this);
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
	public void parseRuntimeParam(Payload param) {
	}

	@Override
	public void receive(PacketInfo packet) {
		if (packet instanceof TableResponse) {
			TableResponse frame = (TableResponse) packet;
			// One ColumnItem is allocated per row before any column is read, so every row exists
			// even if a column is absent.
			int rowCount = frame.getRowCount();
			String[][] models = new String[rowCount][fieldIds.length];
			salesItems = new ColumnItem[rowCount];
			for (int i = 0; i < rowCount; ++i) {
				salesItems[i] = new ColumnItem();
			}
			for (int i = 0; i < fieldIds.length; i++) {
				// Each field id is mapped to its column index in the frame. A column that returns
				// null leaves those rows with default values.
				int key = frame.getColumnIndex(fieldIds[i]);
				String[] values = frame.getColumn(key);
				if (values != null) {
					for (int j = 0; j < rowCount; j++) {
						// Null or empty cells become "--" in both models and the item's link URL.
						if (values[j] == null || values[j].equals("")) {
							values[j] = "--";
						}
						models[j][i] = values[j];
						salesItems[j].setLinkUrl(values[j]);
						// sort holds the row index, so the items keep the order of the response.
						salesItems[j].setSort(j);
					}
				}
			}
			// The list refresh is posted to handler rather than run inside receive.
			handler.post(new SalesSettingRefreshTask(this));
		} else {
			if (packet instanceof ErrorResponse) {
				ErrorResponse errorMessage = (ErrorResponse) packet;
				String title = errorMessage.getTitle();
				String message = errorMessage.getMessage();
				int textId = errorMessage.getTextId();
				Logger2.debug("SalesSetting", "textID" + textId);
				// The error dialog is queued on this view through View.post and carries the title,
				// message and text id.
				post(new SalesSettingUpdateTask(this, title, message, textId));
			}
		}
	}

	@Override
	public void request() {
		// The initial load sends an empty body with the same two codes the delete request uses,
		// under a newly registered id.
		AppGateway.sendRequestPlain(2015,
			1022, fetchRequestId(), "");
	}

	@Override
	public void screenChange() {
	}

	@Override
	public void unlock() {
	}
}
