/*
 * Shows the funds open for purchase in a scrolling table, narrowed by a code typed on an in-app
 * keyboard or by a company picked from a dialog. request() either reports that login is needed or
 * starts an InitRequest, whose replies and any packet sent straight to receive are split by type:
 * an error becomes a toast, a table becomes a row-major model with its header and refresh posted
 * to the UI handler, and a detail packet yields the companies. The flags, company arrays and
 * selection are shared with the text watcher and choice listener through the static accessors.
 */
package com.evtanix.duliweituo.android.weituo.component;

import com.evtanix.ui.component.ColumnDragableListView;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppFrameHolder;
import unnamed.BaseReceiver;
import unnamed.ClearStateMessage;
import unnamed.ClientRegistry;
import unnamed.CodeInputWatcher3;
import unnamed.CompanyChoiceDialog;
import unnamed.CompanyChoiceListener;
import unnamed.CompanyInfo;
import unnamed.DefaultSessionRequest;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.InitRequest;
import unnamed.ItemHolder2;
import unnamed.KeyboardHelper;
import unnamed.ListRefreshRunnable;
import unnamed.NoFundInfoToast;
import unnamed.NoticeRunnable;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResponseListener;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;
import unnamed.ToastRunnable;
import unnamed.ValueMessage;

/**
 * 可申购基金列表：按基金代码或基金公司筛选
 */
public class KFSJJKeShenGouJJ extends ColumnDragableTable implements View.OnClickListener,
		View.OnFocusChangeListener, PageLifecycle, PacketReceiver, ResponseListener {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 2026;
	/** Control holding the fund companies as code|name|code|name... */
	public static final int COMPANY_CTRL_ID = 36685;

	private Button backButton;
	private Button companyButton;
	private EditText codeInput;
	/**
	 * Raw list of ItemHolder2 entries, each pairing an input view with the KeyboardHelper bound to
	 * it; initKeyboards rebuilds it and the show, hide and back-key methods walk it.
	 */
	private ArrayList keyboardBindings;

	/**
	 * Stays true until setCodeIncomplete changes it; showTable reads it to tell an answer to a
	 * full code from an answer to the whole list.
	 */
	private boolean codeIncomplete = true;
	/** Set once the first list has arrived; the code and company filters only query after it. */
	private boolean requestAllowed = false;
	/** Set while the list is filtered by a code, so clearing the code loads the whole list again. */
	private boolean reloadList = false;

	/**
	 * Starts empty rather than null, so the company button shows the no-info toast until
	 * readCompanies replaces the list.
	 */
	private List companyList = new ArrayList();
	/**
	 * The names, codes and selected index are written only through the static setters; this class
	 * never reads them itself.
	 */
	private String[] companyNames;
	private String[] companyCodes;
	private int selectedCompanyIndex = 0;
	private CompanyChoiceListener companyChoiceListener;

	private int[] columnIds;
	private String[] columnNames;
	private String tipMessage;

	public KFSJJKeShenGouJJ(Context context) {
		super(context);
	}

	public KFSJJKeShenGouJJ(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		bindViews();
		super.onFinishInflate();
	}

	private void bindViews() {
		backButton = (Button) findViewById(IdRes.back_button);
		backButton.setOnClickListener(this);
		companyButton = (Button) findViewById(IdRes.company_button);
		companyButton.setOnClickListener(this);
		codeInput = (EditText) findViewById(IdRes.code_edit);
		// With TYPE_NULL the system soft keyboard is not raised for this field; digits come from
		// the KeyboardHelper bound in initKeyboards.
		codeInput.setInputType(InputType.TYPE_NULL);
		codeInput.setOnClickListener(this);
		codeInput.setOnFocusChangeListener(this);
		codeInput.addTextChangedListener(new CodeInputWatcher3(this));

		// The listener gets the index value at this moment, which is 0 because nothing has been
		// chosen yet.
		companyChoiceListener = new CompanyChoiceListener(this, selectedCompanyIndex);

		// The adapter, list, header and uiHandler fields belong to the superclass; showTable later
		// gives the adapter and header a model.
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.list_view);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(IdRes.list_header);
		// Columns are not sortable, and showTable passes -1 as the order of every column.
		header.setSortable(false);
		header.setMhandler(uiHandler);
		initKeyboards();
	}

	/**
	 * The list is cleared before it is refilled, so calling this again from onForeground, after
	 * hideAllKeyboards disposed the helpers, gives one fresh helper instead of a second entry.
	 */
	private void initKeyboards() {
		if (keyboardBindings == null) {
			keyboardBindings = new ArrayList();
		}
		keyboardBindings.clear();
		KeyboardHelper keyboard = new KeyboardHelper(getContext(), 0);
		keyboard.bindEditText(codeInput);
		ItemHolder2 holder = new ItemHolder2(this, null);
		holder.view = codeInput;
		holder.item = keyboard;
		holder.position = 0;
		keyboardBindings.add(holder);
	}

	/**
	 * Shows the keyboard bound to the given view and hides every other keyboard that is showing; a
	 * view with no binding just hides all of them.
	 */
	private void showKeyboardFor(View view) {
		if (keyboardBindings == null) {
			return;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			ItemHolder2 holder = (ItemHolder2) keyboardBindings.get(i);
			if (holder == null || holder.item == null) continue;
			if (holder.view == view) {
				if (!holder.item.isShowing()) {
					holder.item.show(true, getContext());
				}
				if (Build.VERSION.SDK_INT < 14 && view instanceof EditText) {
					((EditText) view).setRawInputType(0);
				}
			} else if (holder.item.isShowing()) {
				holder.item.hide();
			}
		}
	}

	/**
	 * Hides and disposes every helper but keeps the entries in the list, so initKeyboards must run
	 * before the keyboard is used again.
	 */
	private void hideAllKeyboards() {
		if (keyboardBindings == null) {
			return;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			ItemHolder2 holder = (ItemHolder2) keyboardBindings.get(i);
			if (holder != null && holder.item != null) {
				holder.item.hide();
				holder.item.dispose();
			}
		}
	}

	/**
	 * Hides only the first showing keyboard and returns true; false means none was showing, and
	 * dispatchKeyEvent then lets the back key through.
	 */
	public boolean checkForSoftKeyBoards() {
		if (keyboardBindings == null) {
			return false;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			ItemHolder2 holder = (ItemHolder2) keyboardBindings.get(i);
			if (holder != null && holder.item != null && holder.item.isShowing()) {
				holder.item.hide();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back press first closes an open keyboard and is consumed there; only a press with no
		// keyboard showing reaches the normal handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The id the page's own requests go out with; -1 when registering fails.
	 */
	public int getInstanceId() {
		int id = -1;
		try {
			id = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == IdRes.back_button) {
			hideAllKeyboards();
			// Keyboards are hidden and disposed before the clear-state message is sent.
			RequestSender.send(new ClearStateMessage(1));
		} else if (id == IdRes.company_button) {
			// The company dialog only opens once readCompanies has stored at least one company.
			if (companyList == null || companyList.size() == 0) {
				post(new NoFundInfoToast(this));
				return;
			}
			post(new CompanyChoiceDialog(this));
		} else if (id == IdRes.code_edit) {
			codeInput.setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens the keyboard; losing focus leaves it to showKeyboardFor or the
		// back key to hide.
		if (hasFocus) {
			codeInput.setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}

	@Override
	public void request() {
		// Without a logged-in user no query is sent; a notice is posted and a ValueMessage
		// carrying 2602 is sent disabled instead.
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			post(new NoticeRunnable(this));
			ValueMessage message = new ValueMessage(0, 2602);
			message.setEnabled(false);
			RequestSender.send(message);
		} else {
			// The InitRequest reports to onResponse, which hands every packet to receive.
			InitRequest init = new InitRequest(this);
			init.setListener(this);
			init.request();
		}
	}

	@Override
	public void onResponse(PacketInfo packet, BaseReceiver receiver) {
		receive(packet);
	}

	@Override
	public void receive(PacketInfo packet) {
		// A packet that matches none of these three types is ignored.
		if (packet instanceof ErrorResponse) {
			tipMessage = ((ErrorResponse) packet).getContent();
			// The text is kept in tipMessage, which getTipMessage exposes; a null or empty message
			// shows nothing.
			if (tipMessage != null && !"".equals(tipMessage)) {
				post(new ToastRunnable(this));
			}
		} else if (packet instanceof TableResponse) {
			showTable((TableResponse) packet);
		} else if (packet instanceof PacketDetail) {
			readCompanies((PacketDetail) packet);
		}
	}

	/**
	 * Reads the company list from its control, pairs of code and name separated by '|'.
	 */
	private void readCompanies(PacketDetail detail) {
		// Example: "001|A|002|B|003" gives two entries, 001 with A and 002 with B; the unpaired
		// trailing "003" is dropped because the loop needs i + 1 inside the array. A missing or
		// blank value keeps the previous list.
		String value = detail.getValue(COMPANY_CTRL_ID);
		if (value == null || "".equals(value.trim())) {
			return;
		}
		String[] parts = value.trim().split("\\|");
		List list = new ArrayList();
		for (int i = 0; i + 1 < parts.length; i += 2) {
			CompanyInfo info = new CompanyInfo(this);
			info.companyCode = parts[i];
			info.companyName = parts[i + 1];
			list.add(info);
		}
		// The list is replaced as a whole, not merged with earlier companies.
		companyList = list;
	}

	private void showTable(TableResponse table) {
		int rows = table.getRowCount();
		int[] ids = table.getColumnIds();
		// Set before the null check, so even a table without column ids unlocks the code and
		// company filters.
		requestAllowed = true;
		if (ids == null) {
			return;
		}
		columnIds = ids;
		columnNames = table.getTitles();
		// The response gives values column by column and this builds row-major arrays: with 3 rows
		// and 2 columns, texts[1] of column 0 lands in values[1][0]. A column lacking texts or
		// colors leaves its cells null and 0.
		String[][] values = new String[rows][ids.length];
		int[][] colors = new int[rows][ids.length];
		for (int i = 0; i < ids.length; i++) {
			String[] texts = table.getColumnValues(ids[i]);
			int[] cellColors = table.getColumnColors(ids[i]);
			if (texts == null || cellColors == null) continue;
			for (int j = 0; j < rows; j++) {
				values[j][i] = texts[j];
				colors[j][i] = cellColors[j];
			}
		}
		// The same model goes to the adapter and to the inherited model field, which the header
		// task reads.
		DefaultSessionRequest tableModel = new DefaultSessionRequest(this);
		tableModel.rows = rows;
		tableModel.totalRows = table.getTotalCount();
		tableModel.columnCount = ids.length;
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.titles = columnNames;
		tableModel.startRow = table.getStartRow();
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// A list that answers a full code is filtered; clearing the code loads the whole list again.
		if (!codeIncomplete) {
			// Nothing in this class sets reloadList back to false; only setReloadList does.
			reloadList = true;
		}
		// The task reads columnIds and columnNames when it runs, not when it is posted, and marks
		// every column's order as -1.
		uiHandler.post(new Runnable() {
			public void run() {
				int[] order = new int[columnIds.length];
				for (int i = 0; i < order.length; i++) {
					order[i] = -1;
				}
				header.setModel(model);
				header.setValues(columnNames, order);
				listview.setListHeader(header);
			}
		});
		// Posted after the header task on the same handler, so the list refreshes once the header
		// has its model.
		uiHandler.post(new ListRefreshRunnable(this));
		// An empty answer shows the no-fund toast whatever code or company produced it.
		if (rows == 0) {
			post(new NoFundInfoToast(this));
		}
	}

	@Override
	public void parseRuntimeParam(Payload data) {
	}

	@Override
	public void onForeground() {
		// Rebuilds the keyboard that onBackground disposed.
		initKeyboards();
	}

	@Override
	public void onBackground() {
		hideAllKeyboards();
	}

	@Override
	public void onRemove() {
		// Drops the registration that getInstanceId made.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onActivity() {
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

	public int OnNotifyProcess(String s) {
		return 0;
	}

	/**
	 * These static accessors let helper classes that hold this page read and change its private
	 * state.
	 */
	public static EditText getCodeInput(KFSJJKeShenGouJJ c) {
		return c.codeInput;
	}

	public static void setCodeIncomplete(KFSJJKeShenGouJJ c, boolean incomplete) {
		c.codeIncomplete = incomplete;
	}

	public static boolean isRequestAllowed(KFSJJKeShenGouJJ c) {
		return c.requestAllowed;
	}

	public static boolean shouldReloadList(KFSJJKeShenGouJJ c) {
		return c.reloadList;
	}

	public static void setReloadList(KFSJJKeShenGouJJ c, boolean reload) {
		c.reloadList = reload;
	}

	public static List getCompanyList(KFSJJKeShenGouJJ c) {
		return c.companyList;
	}

	public static String[] getCompanyNames(KFSJJKeShenGouJJ c) {
		return c.companyNames;
	}

	public static void setCompanyNames(KFSJJKeShenGouJJ c, String[] names) {
		c.companyNames = names;
	}

	public static String[] getCompanyCodes(KFSJJKeShenGouJJ c) {
		return c.companyCodes;
	}

	public static void setCompanyCodes(KFSJJKeShenGouJJ c, String[] codes) {
		c.companyCodes = codes;
	}

	public static int getSelectedCompanyIndex(KFSJJKeShenGouJJ c) {
		return c.selectedCompanyIndex;
	}

	public static void setSelectedCompanyIndex(KFSJJKeShenGouJJ c, int index) {
		c.selectedCompanyIndex = index;
	}

	public static CompanyChoiceListener getCompanyChoiceListener(KFSJJKeShenGouJJ c) {
		return c.companyChoiceListener;
	}

	/**
	 * Returns the column ids of the last table that had them; null before any arrived.
	 */
	public static int[] getModelContent(KFSJJKeShenGouJJ c) {
		return c.columnIds;
	}

	public static String[] getModelExtra(KFSJJKeShenGouJJ c) {
		return c.columnNames;
	}

	public static String getTipMessage(KFSJJKeShenGouJJ c) {
		return c.tipMessage;
	}
}
