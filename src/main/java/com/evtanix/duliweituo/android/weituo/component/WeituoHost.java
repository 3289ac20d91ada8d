package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import unnamed.ClientRegistry;
import unnamed.DefaultParam;
import unnamed.DismissClickListener2;
import unnamed.ErrorDialogRunnable;
import unnamed.ErrorResponse;
import unnamed.FillFieldsRunnable;
import unnamed.FocusFieldRunnable;
import unnamed.HideKeyboardRunnable5;
import unnamed.MenuAdapter;
import unnamed.MenuItemData;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestSender;
import unnamed.ScrollableValue;
import unnamed.SharedPrefsUtil;
import unnamed.StatusHandler;
import unnamed.StringRes;
import unnamed.SubmitCredentialsClickListener;
import unnamed.ValueMessage;

/**
 * Stand-in, rebuilt from the helpers that use it: the trading menu list (group headers and
 * entries, each entry opening its frame) that also asks for the account and password again when
 * the server ends the session (reply 3052: password only; 3053: account and password), and shows
 * the server's other notices in a dialog. It stands beside the pages after login (frame 2607,
 * layout page_22) and asks for its frame (2680/1817) once laid out, so the server knows where its
 * notices go.
 */
public class WeituoHost extends ListView implements AdapterView.OnItemClickListener, PacketReceiver,
		PageLifecycle {

	private MenuAdapter adapter;
	private StatusHandler handler = new StatusHandler(this, null);
	private View progressView;
	private CheckBox savePasswordCheck;
	/**
	 * Stays -1 if registration fails, and -1 is then sent with every request.
	 */
	private int requestTag = -1;
	/**
	 * Set to 1 when the login dialog shows and reset to 0 by resetState.
	 */
	private int step;
	private String title;
	private String message;
	private AlertDialog loginDialog;

	public WeituoHost(Context context) {
		super(context);
	}

	public WeituoHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initMenu() {
		Resources res = getContext().getResources();
		adapter = new MenuAdapter(this, getContext());
		// The array order is the display order. Kind 0 is a group header with frame 0; kind 1 is
		// an entry with the frame it opens.
		adapter.setItems(new MenuItemData[] {
				new MenuItemData(0, res.getString(StringRes.wt_group_trade), 0),
				new MenuItemData(1, res.getString(StringRes.wt_menu_mairu), 2682),
				new MenuItemData(1, res.getString(StringRes.wt_menu_maichu), 2604),
				new MenuItemData(1, res.getString(StringRes.wt_menu_chedan), 2683),
				new MenuItemData(0, res.getString(StringRes.wt_group_query), 0),
				new MenuItemData(1, res.getString(StringRes.wt_menu_chicang), 2605),
				new MenuItemData(1, res.getString(StringRes.wt_menu_curday_weituo), 2610),
				new MenuItemData(1, res.getString(StringRes.wt_menu_curday_cj), 2609),
				new MenuItemData(1, res.getString(StringRes.wt_menu_history), 2611),
				new MenuItemData(0, res.getString(StringRes.wt_group_other), 0),
				new MenuItemData(1, res.getString(StringRes.wt_menu_yzzz), 2621),
				new MenuItemData(1, res.getString(StringRes.wt_menu_exit), 65001) });
		setAdapter(adapter);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initMenu();
		setOnItemClickListener(this);
		// Registration comes before the request so the request carries this view's tag.
		try {
			requestTag = ClientRegistry.register(this);
		} catch (RegistryException e) {
			e.printStackTrace();
		}
		RequestSender.sendRequest(2680, 1817, requestTag, "");
	}

	/**
	 * An entry opens its frame among the pages after login (2607, its button bar selecting the frame,
	 * as WeiTuoChicangStockList opens 2604 there); the exit entry (65001) logs out of trading and
	 * opens the login page 2602.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		MenuItemData item = (MenuItemData) adapter.getItem(position);
		// The exit entry is checked first, because 65001 is not a frame to open.
		if (item.frameId == 65001) {
			// The logout request goes out first, then the logged-in flag is cleared, and then the
			// login page opens.
			RequestSender.sendRequest(2680, 1817, requestTag, "reqctrl=2021");
			RequestSender.getSelectionState().setLoggedIn(false);
			RequestSender.dispatch(new ValueMessage(0, 2602));
			return;
		}
		// The entry's frame id travels as the scroll value of param 21 in a 2607 message.
		ValueMessage msg = new ValueMessage(0, 2607);
		ScrollableValue value = new ScrollableValue(null, null);
		value.setScroll(2607, item.frameId);
		msg.addParam(new DefaultParam(21, value));
		RequestSender.dispatch(msg);
	}

	/**
	 * Reply 3052 or 3053 asks for the credentials again; any other notice is shown with its title.
	 */
	@Override
	public void receive(PacketInfo packet) {
		if (packet instanceof ErrorResponse) {
			final ErrorResponse notice = (ErrorResponse) packet;
			if (notice.getId() == 3052 || notice.getId() == 3053) {
				// The dialog is built in a posted runnable, so it is made on this view's thread.
				post(new Runnable() {
					public void run() {
						showLoginDialog(notice.getId(), notice.title);
					}
				});
			} else {
				// Kept in fields for ErrorDialogRunnable, which reads them through getTitle and
				// getMessage. A later notice arriving before the runnable runs overwrites them.
				title = notice.title;
				message = notice.content;
				post(new ErrorDialogRunnable(this));
			}
		}
	}

	/** Shows the login dialog, unless one is showing already. */
	private void showLoginDialog(int type, String dialogTitle) {
		// Keeps repeated 3052 or 3053 replies from stacking dialogs.
		if (loginDialog != null && loginDialog.isShowing()) {
			return;
		}
		Context context = getContext();
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		EditText accountInput = new EditText(context);
		EditText passwordInput = new EditText(context);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		savePasswordCheck = new CheckBox(context);
		progressView = new ProgressBar(context);
		progressView.setVisibility(View.GONE);
		// For 3052 the account field is not added to the form. It is still created and passed to
		// the submit listener, so its text stays empty.
		if (type != 3052) {
			form.addView(accountInput);
		}
		form.addView(passwordInput);
		form.addView(savePasswordCheck);
		form.addView(progressView);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(dialogTitle).setView(form)
				.setPositiveButton(context.getString(StringRes.positiveButtonText), null)
				.setNegativeButton(android.R.string.cancel, new DismissClickListener2(this)).create();
		dialog.show();
		// The listener closes the dialog itself, only on valid input.
		final SubmitCredentialsClickListener submit = new SubmitCredentialsClickListener(this, type, passwordInput, accountInput);
		// Set after show because getButton has no button before then. Replacing the button's click
		// handler stops the dialog closing on every press.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submit.onClick(dialog, AlertDialog.BUTTON_POSITIVE));
		loginDialog = dialog;
		String saved = SharedPrefsUtil.getString(context, "weituo_host", "account");
		// The saved account is filled only when the account field is shown. An empty saved string
		// counts as none, so an account cleared by saveAccount is not filled.
		if (type != 3052 && saved != null && saved.length() > 0) {
			post(new FillFieldsRunnable(this, accountInput, saved, passwordInput));
		} else {
			post(new FocusFieldRunnable(this, type != 3052 ? accountInput : passwordInput));
		}
		// Set last, after the dialog and its first focus or fill are in place.
		step = 1;
	}

	public static void setStep(WeituoHost host, int step) {
		host.step = step;
	}

	public static View getProgressView(WeituoHost host) {
		return host.progressView;
	}

	public static CheckBox getSavePasswordCheck(WeituoHost host) {
		return host.savePasswordCheck;
	}

	/**
	 * Shows the keyboard for the input.
	 */
	public static void focusInput(WeituoHost host, EditText input) {
		((InputMethodManager) host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(input, 0);
	}

	public static int getRequestTag(WeituoHost host) {
		return host.requestTag;
	}

	/**
	 * After the credentials went out: the dialog closes and its keyboard with it.
	 */
	public static void resetState(WeituoHost host) {
		host.step = 0;
		// The keyboard is hidden in a posted runnable, after the current event is done.
		host.post(new HideKeyboardRunnable5(host, host));
	}

	/**
	 * Keeps the account for the next time when the save box is ticked, and forgets it otherwise.
	 */
	public static void saveAccount(WeituoHost host, String account) {
		// With no dialog shown yet the box is null. That counts as unticked, so "" is stored.
		boolean save = host.savePasswordCheck != null && host.savePasswordCheck.isChecked();
		SharedPrefsUtil.putString(host.getContext(), "weituo_host", "account", save ? account : "");
	}

	public static String getTitle(WeituoHost host) {
		return host.title;
	}

	public static String getMessage(WeituoHost host) {
		return host.message;
	}

	@Override
	public void request() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
		// Ends the registration made in onFinishInflate.
		ClientRegistry.unregisterClient(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void parseRuntimeParam(Payload runtimeParam) {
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

	@Override
	public int OnNotifyProcess(String requestOp) {
		return 0;
	}
}
