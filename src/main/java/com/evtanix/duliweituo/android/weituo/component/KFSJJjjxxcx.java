/*
 * Lists fund information in a scrolling table, narrowed by a fund code typed on an in-app keyboard
 * or by a company from a picker. request() posts a loading task and sends a disabled 2602 message
 * when no user is logged in, otherwise sends a QueryRequest whose replies pass through receive:
 * errors are toasted, tables become a row-major model drawn by posted header and refresh tasks,
 * and a detail packet supplies the companies. The filtered flag, raised by setSelectedIndex and
 * cleared after each table, chooses between the no-match and no-fund toasts. Helper classes reach
 * the private state through the static accessors.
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
import unnamed.CompanyChoiceListener2;
import unnamed.CompanyEntry;
import unnamed.CompanyItemHolder;
import unnamed.CompanyRequest;
import unnamed.FundCodeWatcher;
import unnamed.HideKeyboardTask2;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.KeyboardHelper;
import unnamed.NoFundInfoToastTask;
import unnamed.NoMatchToastTask;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.QueryRequest;
import unnamed.RefreshListTask2;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ResponseListener;
import unnamed.SimpleListAdapter;
import unnamed.TableResponse;
import unnamed.ShowCompanyDialogTask;
import unnamed.ShowLoadingTask;
import unnamed.ShowNoFundInfoToastTask;
import unnamed.ShowToastTask2;
import unnamed.UpdateHeaderTask2;
import unnamed.ValueMessage;

/**
 * 基金信息查询：按基金代码或基金公司筛选基金列表
 */
public class KFSJJjjxxcx extends ColumnDragableTable implements View.OnClickListener,
		View.OnFocusChangeListener, PageLifecycle, PacketReceiver, ResponseListener {

	public static final int FRAME_ID = 2604;
	public static final int PAGE_ID = 2036;
	/** Control holding the fund companies as code|name|code|name... */
	public static final int COMPANY_CTRL_ID = 36685;

	private Button backButton;
	private Button companyButton;
	private EditText fundCodeEdit;
	/**
	 * Raw list of CompanyItemHolder entries pairing the code field with its KeyboardHelper;
	 * rebuilt by initKeyboards and walked by the show, hide and back-key methods.
	 */
	private ArrayList keyboardBindings;

	/**
	 * Stays true until setCodeIncomplete changes it; showTable reads it both to mark a
	 * code-filtered list and to choose the toast for an empty answer.
	 */
	private boolean codeIncomplete = true;
	/** Set once the first list has arrived; the code and company filters only query after it. */
	private boolean inputEnabled = false;
	/** Set while the list is filtered by a code, so clearing the code loads the whole list again. */
	private boolean queryPending = false;

	/**
	 * Starts empty rather than null, so the company button shows the no-info toast until
	 * readCompanies replaces it.
	 */
	private List companyEntries = new ArrayList();
	/**
	 * The names, codes and selected index are written only through the static setters; this class
	 * does not read them itself.
	 */
	private String[] companyNames;
	private String[] companyCodes;
	private int selectedIndex = 0;
	private CompanyChoiceListener2 choiceListener;

	/**
	 * Column ids of the last table with columns, exposed as getEntryList; titles and columnIndexes
	 * belong to the same table.
	 */
	private int[] entryList;
	private String[] titles;
	private int[] columnIndexes;
	private String message;
	/** Set while a code or company filter is applied, so an empty answer says no fund matched. */
	private boolean filtered = false;

	public KFSJJjjxxcx(Context context) {
		super(context);
	}

	public KFSJJjjxxcx(Context context, AttributeSet attrs) {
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
		fundCodeEdit = (EditText) findViewById(IdRes.code_edit);
		// TYPE_NULL keeps the system soft keyboard down; digits come from the KeyboardHelper bound
		// in initKeyboards.
		fundCodeEdit.setInputType(InputType.TYPE_NULL);
		fundCodeEdit.setOnClickListener(this);
		fundCodeEdit.setOnFocusChangeListener(this);
		fundCodeEdit.addTextChangedListener(new FundCodeWatcher(this));

		// The listener gets the index value at this moment, which is 0 because nothing has been
		// chosen yet.
		choiceListener = new CompanyChoiceListener2(this, selectedIndex);

		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(IdRes.list_view);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExt) findViewById(IdRes.list_header);
		// The header is unsortable, and showTable fills columnIndexes with -1 for every column.
		header.setSortable(false);
		header.setMhandler(uiHandler);
		initKeyboards();
	}

	/**
	 * Clearing before refilling lets onForeground call this again after the helpers were disposed
	 * without leaving two entries for the field.
	 */
	private void initKeyboards() {
		if (keyboardBindings == null) {
			keyboardBindings = new ArrayList();
		}
		keyboardBindings.clear();
		KeyboardHelper keyboard = new KeyboardHelper(getContext(), 0);
		keyboard.bindEditText(fundCodeEdit);
		CompanyItemHolder holder = new CompanyItemHolder(this, null);
		holder.view = fundCodeEdit;
		holder.item = keyboard;
		holder.position = 0;
		keyboardBindings.add(holder);
	}

	/**
	 * Shows the keyboard bound to the view and hides any other one that is showing; a view with no
	 * binding only hides.
	 */
	private void showKeyboardFor(View view) {
		if (keyboardBindings == null) {
			return;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			CompanyItemHolder holder = (CompanyItemHolder) keyboardBindings.get(i);
			if (holder == null || holder.item == null) continue;
			if (holder.view == view) {
				// The task is posted, so it runs after this click or focus handling returns, while
				// the custom keyboard below is shown at once.
				post(new HideKeyboardTask2(this, view));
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
	 * Hides and disposes every helper but keeps the entries, so initKeyboards must run before the
	 * keyboard is used again.
	 */
	private void hideAllKeyboards() {
		if (keyboardBindings == null) {
			return;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			CompanyItemHolder holder = (CompanyItemHolder) keyboardBindings.get(i);
			if (holder != null && holder.item != null) {
				holder.item.hide();
				holder.item.dispose();
			}
		}
	}

	/**
	 * Hides only the first showing keyboard and returns true; false lets dispatchKeyEvent pass the
	 * back key on.
	 */
	public boolean checkForSoftKeyBoards() {
		if (keyboardBindings == null) {
			return false;
		}
		for (int i = 0; i < keyboardBindings.size(); i++) {
			CompanyItemHolder holder = (CompanyItemHolder) keyboardBindings.get(i);
			if (holder != null && holder.item != null && holder.item.isShowing()) {
				holder.item.hide();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back press with a keyboard open only closes the keyboard and is consumed.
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
			// The company dialog opens only once readCompanies has stored at least one company.
			if (companyEntries == null || companyEntries.size() == 0) {
				post(new ShowNoFundInfoToastTask(this));
				return;
			}
			post(new ShowCompanyDialogTask(this));
		} else if (id == IdRes.code_edit) {
			fundCodeEdit.setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens the keyboard; losing it leaves the keyboard as it was.
		if (hasFocus) {
			fundCodeEdit.setInputType(InputType.TYPE_NULL);
			showKeyboardFor(v);
		}
	}

	@Override
	public void request() {
		// Without a logged-in user no query goes out; the disabled ValueMessage carrying 2602 is
		// sent instead.
		if (!AppFrameHolder.getAppFrame().getUserInfo().isLoggedIn()) {
			post(new ShowLoadingTask(this));
			ValueMessage message = new ValueMessage(0, 2602);
			message.setEnabled(false);
			RequestSender.send(message);
		} else {
			// The QueryRequest reports back to onResponse, which forwards every packet to receive.
			QueryRequest query = new QueryRequest(this);
			query.setListener(this);
			query.request();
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
			message = ((ErrorResponse) packet).getContent();
			// The text stays in message, exposed through getMessage; a null or empty one shows
			// nothing.
			if (message != null && !"".equals(message)) {
				post(new ShowToastTask2(this));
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
		// Example: "001|A|002|B|003" yields 001 with A and 002 with B; the lone "003" is dropped
		// because the loop needs a name after each code. A missing or blank value keeps the
		// previous entries.
		String value = detail.getValue(COMPANY_CTRL_ID);
		if (value == null || "".equals(value.trim())) {
			return;
		}
		String[] parts = value.trim().split("\\|");
		List list = new ArrayList();
		for (int i = 0; i + 1 < parts.length; i += 2) {
			CompanyEntry entry = new CompanyEntry(this);
			entry.code = parts[i];
			entry.name = parts[i + 1];
			list.add(entry);
		}
		companyEntries = list;
	}

	private void showTable(TableResponse table) {
		int rows = table.getRowCount();
		int[] ids = table.getColumnIds();
		// Set before the null check, so a table with no column ids still unlocks the filters, but
		// it then also returns before filtered is cleared.
		inputEnabled = true;
		if (ids == null) {
			return;
		}
		entryList = ids;
		titles = table.getTitles();
		// One -1 per column, rebuilt for every table so its length always matches the current
		// column ids.
		columnIndexes = new int[ids.length];
		for (int i = 0; i < columnIndexes.length; i++) {
			columnIndexes[i] = -1;
		}
		// Values arrive column by column and are laid out row-major: with 3 rows and 2 columns,
		// texts[2] of column 1 goes to values[2][1]. A column lacking texts or colors keeps null
		// and 0 cells.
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
		// This model is handed to the adapter, stored in the inherited model field and passed to
		// the header task.
		CompanyRequest tableModel = new CompanyRequest(this);
		tableModel.rows = rows;
		tableModel.totalRows = table.getTotalCount();
		tableModel.columnCount = ids.length;
		tableModel.values = values;
		tableModel.colors = colors;
		tableModel.columnNames = titles;
		tableModel.startRow = table.getStartRow();
		simpleListAdapter.setModel(tableModel);
		model = tableModel;
		// A list that answers a full code is filtered; clearing the code loads the whole list again.
		if (!codeIncomplete) {
			// Only setQueryPending clears this again; showTable never does.
			queryPending = true;
		}
		uiHandler.post(new UpdateHeaderTask2(this, tableModel, titles));
		// Posted after the header task on the same handler, so the refresh runs once the header
		// has been updated.
		uiHandler.post(new RefreshListTask2(this));
		if (rows == 0) {
			// Example: a company is picked, so filtered is true; an answer with 0 rows gives the
			// no-match toast, and because filtered is then cleared, a later empty answer to the
			// whole list gives the no-fund toast.
			if (!codeIncomplete || filtered) {
				post(new NoMatchToastTask(this));
			} else {
				post(new NoFundInfoToastTask(this));
			}
		}
		// Cleared after every table, empty or not, so a company choice affects only the next
		// answer.
		filtered = false;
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
		// Drops the registration made by getInstanceId.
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
	 * Static accessors through which helper classes holding this page read and change its private
	 * state.
	 */
	public static EditText getFundCodeEdit(KFSJJjjxxcx c) {
		return c.fundCodeEdit;
	}

	public static void setCodeIncomplete(KFSJJjjxxcx c, boolean incomplete) {
		c.codeIncomplete = incomplete;
	}

	public static boolean isInputEnabled(KFSJJjjxxcx c) {
		return c.inputEnabled;
	}

	public static boolean isQueryPending(KFSJJjjxxcx c) {
		return c.queryPending;
	}

	public static void setQueryPending(KFSJJjjxxcx c, boolean pending) {
		c.queryPending = pending;
	}

	public static List getCompanyEntries(KFSJJjjxxcx c) {
		return c.companyEntries;
	}

	public static String[] getCompanyNames(KFSJJjjxxcx c) {
		return c.companyNames;
	}

	public static void setCompanyNames(KFSJJjjxxcx c, String[] names) {
		c.companyNames = names;
	}

	public static String[] getCompanyCodes(KFSJJjjxxcx c) {
		return c.companyCodes;
	}

	public static void setCompanyCodes(KFSJJjjxxcx c, String[] codes) {
		c.companyCodes = codes;
	}

	public static int getSelectedIndex(KFSJJjjxxcx c) {
		return c.selectedIndex;
	}

	/** A company picked from the dialog filters the list. */
	public static void setSelectedIndex(KFSJJjjxxcx c, int index) {
		c.selectedIndex = index;
		// Marking the list filtered here is what makes the next empty answer show the no-match
		// toast.
		c.filtered = true;
	}

	public static CompanyChoiceListener2 getChoiceListener(KFSJJjjxxcx c) {
		return c.choiceListener;
	}

	public static int[] getEntryList(KFSJJjjxxcx c) {
		return c.entryList;
	}

	public static String[] getTitles(KFSJJjjxxcx c) {
		return c.titles;
	}

	public static int[] getColumnIndexes(KFSJJjjxxcx c) {
		return c.columnIndexes;
	}

	public static String getMessage(KFSJJjjxxcx c) {
		return c.message;
	}
}
