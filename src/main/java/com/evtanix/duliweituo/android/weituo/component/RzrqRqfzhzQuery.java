package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AppFrameHolder;
import unnamed.ClientRegistry;
import unnamed.FloatingToast;
import unnamed.IdRes;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.ResourceId;
import unnamed.RequestSender;
import unnamed.RqfzhzEmptyRunnable;
import unnamed.RqfzhzRefreshRunnable;
import unnamed.RqfzhzRow;
import unnamed.RqfzhzRowAdapter;
import unnamed.StringRes;
import unnamed.TableResponse;
import unnamed.ValueMessage;

/**
 * Stand-in: margin short-sale debt summary (融券负债汇总), written from its helpers and the sibling
 * query pages. The table reply's first four columns become the rows of the list; an empty reply
 * shows the empty notice instead.
 */
public class RzrqRqfzhzQuery extends RelativeLayout implements PageLifecycle, PacketReceiver {

	/** The short-sale debt query: 1975, whose rows RzrqFinancingDebtQuery and RzrqDebtQueryPage open as buy-to-return (2652); 1978 is the financing debt. */
	private static final int FUNCTION_ID = 1975;

	/**
	 * Replaced whole by each reply and never changed in place. The posted runnables read it
	 * through getRows.
	 */
	private ArrayList rows;
	private ListView listView;
	private LinearLayout emptyView;
	private TextView emptyTextView;
	private RqfzhzRowAdapter adapter;

	public RzrqRqfzhzQuery(Context context) {
		super(context);
	}

	public RzrqRqfzhzQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		rows = new ArrayList();
		listView = (ListView) findViewById(IdRes.listview);
		emptyView = (LinearLayout) findViewById(ResourceId.tipsLayout);
		emptyTextView = (TextView) findViewById(ResourceId.tipsText);
		adapter = new RqfzhzRowAdapter(this, null);
		listView.setAdapter(adapter);
	}

	public static ArrayList getRows(RzrqRqfzhzQuery query) {
		return query.rows;
	}

	public static ListView getListView(RzrqRqfzhzQuery query) {
		return query.listView;
	}

	public static View getEmptyView(RzrqRqfzhzQuery query) {
		return query.emptyView;
	}

	public static TextView getEmptyTextView(RzrqRqfzhzQuery query) {
		return query.emptyTextView;
	}

	public static RqfzhzRowAdapter getAdapter(RzrqRqfzhzQuery query) {
		return query.adapter;
	}

	/**
	 * Called on every request, so registration is attempted each time. If it throws, -1 is
	 * returned and the request still goes out with -1.
	 */
	private int getInstanceId() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void request() {
		// When not logged in, no query is sent. A notice shows instead, and the login page 2602 is
		// opened.
		if (AppFrameHolder.getAppFrame().getSelection().isLoggedIn()) {
			RequestSender.sendRequest(2604, FUNCTION_ID, getInstanceId(), "");
		} else {
			FloatingToast.makeText(getContext(), getResources().getString(StringRes.rzrqToastText), 4000, 1).show();
			ValueMessage login = new ValueMessage(0, 2602);
			login.setEnabled(false);
			RequestSender.executeAction(login);
		}
	}

	@Override
	public void receive(PacketInfo packet) {
		if (!(packet instanceof TableResponse))
			return;
		TableResponse table = (TableResponse) packet;
		int rowCount = table.getRowCount();
		int[] columnIds = table.getColumnIds();
		ArrayList newRows = new ArrayList();
		// A reply with no column ids yields no rows, so the empty notice shows.
		for (int i = 0; columnIds != null && i < rowCount; i++) {
			RqfzhzRow row = new RqfzhzRow();
			// Only the first four columns are read. A reply with fewer columns fills the rest with
			// "" and -1.
			row.firstText = cell(table, columnIds, 0, i);
			row.firstColor = color(table, columnIds, 0, i);
			row.secondText = cell(table, columnIds, 1, i);
			row.secondColor = color(table, columnIds, 1, i);
			row.thirdText = cell(table, columnIds, 2, i);
			row.thirdColor = color(table, columnIds, 2, i);
			row.fourthText = cell(table, columnIds, 3, i);
			row.fourthColor = color(table, columnIds, 3, i);
			newRows.add(row);
		}
		// The list is swapped before the post, so the posted runnable sees this reply's rows.
		rows = newRows;
		// Zero rows posts the empty notice rather than a refresh.
		if (newRows.size() > 0)
			post(new RqfzhzRefreshRunnable(this));
		else
			post(new RqfzhzEmptyRunnable(this));
	}

	/**
	 * Gives "" when the column is beyond the reply's ids, the column has no data, the row is past
	 * its end, or the cell is null. For example, with three column ids the fourth text is "".
	 */
	private static String cell(TableResponse table, int[] columnIds, int column, int row) {
		if (column >= columnIds.length)
			return "";
		String[] data = table.getColumnData(columnIds[column]);
		return (data != null && row < data.length && data[row] != null) ? data[row] : "";
	}

	/**
	 * Same rules as cell, with -1 as the fallback colour.
	 */
	private static int color(TableResponse table, int[] columnIds, int column, int row) {
		if (column >= columnIds.length)
			return -1;
		int[] colors = table.getColumnColors(columnIds[column]);
		return (colors != null && row < colors.length) ? colors[row] : -1;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Ends this page's registration so no reply is routed to it after removal.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(Payload payload) {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public int OnNotifyProcess(String requestOp) {
		return 0;
	}
}
