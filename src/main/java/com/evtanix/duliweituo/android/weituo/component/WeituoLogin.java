/*
 * Implements a login form as a custom RelativeLayout. After inflation it binds its widgets and
 * registers with the app session's component manager. Each time it comes to the foreground it
 * reloads saved account records and starts the branch query tied to the user's mobile number.
 * Server replies arrive through receive or parseRuntimeParam and are routed by type into
 * handleTextMessage or handleResponse, which fill the branch spinner, ask for a mobile binding or
 * dispatch the next page. Pressing login validates the fields, persists the current account
 * record, sends a login packet built by RequestCache and arms a 20-second watchdog task; onRemove
 * undoes the registrations and clears the static instance reference.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.duliweituo.android.weituo.component.v14.WeiTuoActionbarFrame;
import com.evtanix.duliweituo.plat.android.HexinApplication;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.regex.Pattern;

import unnamed.AppFrameHolder;
import unnamed.AppWindow;
import unnamed.BindMobileDialogRunnable;
import unnamed.ClearInputHandler;
import unnamed.PageLifecycle;
import unnamed.ConfigStore;
import unnamed.ConfirmDialogRunnable;
import unnamed.DefaultParam;
import unnamed.PacketReceiver;
import unnamed.ErrorResponse;
import unnamed.ClientRegistry;
import unnamed.LoginRunnable;
import unnamed.LoginTimerTask;
import unnamed.Logger2;
import unnamed.NamedValue;
import unnamed.NetUtils;
import unnamed.ParamCode;
import unnamed.DataRecord;
import unnamed.XmlRecordParser;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.RequestCache;
import unnamed.RequestData;
import unnamed.RequestLoginRunnable;
import unnamed.ValueMessage;
import unnamed.RequestSender;
import unnamed.RequestTimerTask;
import unnamed.ResourceId;
import unnamed.ResponseMessage;
import unnamed.RuntimeReceiver;
import unnamed.ScrollableValue;
import unnamed.SelectionState;
import unnamed.PacketInfo;
import unnamed.ShowConfirmDialog;
import unnamed.ShowMessageDialog;
import unnamed.ShowNoticeDialog;
import unnamed.SpinnerSetupTask;
import unnamed.StartActivityMessage;
import unnamed.StringRes;
import unnamed.FloatingToast;
import unnamed.UserInfo;
import unnamed.AccountRecord;
import unnamed.WeituoYybManager;

/**
 * Serves as its own listener for clicks, touches, spinner selection, checkbox changes and keyboard
 * actions on the child widgets wired up in init, and as the receiver for runtime parameters and
 * network packets.
 */
public class WeituoLogin extends RelativeLayout implements
        android.view.View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener,
        TextView.OnEditorActionListener,
        RuntimeReceiver, PageLifecycle, PacketReceiver {
    private Button loginButton;

    private Button queryButton;

    /**
     * Shared account store: holds the record list shown in branchSpinner, the current index read
     * by sendLoginRequest and saveAccountState, and the stored mobile used for branch queries.
     */
    private WeituoYybManager accountManager;

    private CheckBox savePasswordCheck;

    /**
     * Enabled only while savePasswordCheck is checked; see onCheckedChanged.
     */
    private CheckBox saveCommPasswordCheck;

    private EditText accountEdit;

    private EditText passwordEdit;

    private EditText commPasswordEdit;

    private EditText dynamicTokenEdit;

    private TextView tipText;

    /**
     * Filled from the selected account's decoded yybName; its position is saved into
     * AccountRecord.sequence and sent as the yyb index on login.
     */
    private Spinner yybSpinner;

    /**
     * One entry per account record from accountManager, so its position doubles as the account
     * index passed to setCurrentIndex.
     */
    private Spinner branchSpinner;

    /**
     * Created in init; refreshSpinners sends it message 1 after emptying both spinners.
     */
    private ClearInputHandler uiHandler;

    private boolean initialized;

    /**
     * Set from the view's context in init and used for the toasts in parseRuntimeParam;
     * getAppContext exposes it to other classes.
     */
    private static Context appContext;

    /**
     * Set from outside through setDialog; onForeground of any instance dismisses whatever dialog
     * is stored here.
     */
    private static AlertDialog dialog;

    /**
     * Timer and pending task for the login watchdog armed in sendLoginRequest; cancelRequestTimer
     * clears only the task, while onRemove also cancels the timer thread.
     */
    private Timer requestTimer;
    private TimerTask requestTimerTask;
    /**
     * Derived from the selected account's protocolFlag ("1" means true); it decides between login
     * function numbers 70034 and 70024.
     */
    private boolean useNewProtocol;

    private final String noticeTitle = "公告";

    /**
     * Milliseconds scheduleAppStateCheck waits before its RequestTimerTask runs.
     */
    public static final int TIMETASK_DELAY_CHECK_APPSTATE = 7000;

    /**
     * Static, so one timer thread is shared by every instance; onRemove does not cancel it.
     */
    private static final Timer appStateTimer = new Timer("timer_WeituoLogin");

    public static Context getAppContext() {
        return appContext;
    }

    public WeituoLogin(Context context) {
        this(context, null);
    }

    /**
     * Used for XML inflation; widgets are bound later in onFinishInflate, not here.
     */
    public WeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static accessor letting other classes reach the account field of a given instance.
     */
    public static EditText getAccountEdit(WeituoLogin weituoLogin) {
        return weituoLogin.accountEdit;
    }

    /**
     * Builds the text request for the auth host's verify endpoint that looks up an account;
     * handleResponse handles its reply as a type 4 packet named query_account. The account is
     * trimmed and URL-encoded as GB2312, so " ab c " becomes "ab+c"; if the charset were
     * unsupported, the raw untrimmed value would be appended instead.
     */
    private String buildQueryAccountRequest(String accountStr) {
        try {
            // Throws NullPointerException on a null account. Callers pass
            // UserInfo.getUserName() unchecked.
            accountStr = URLEncoder.encode(accountStr.trim(), "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        // Lines are separated by CRLF: the first names the host, the second carries the URL with
        // its query string.
        sb.append("host=auth\r\nurl=verify?reqtype=query_account&notcheck=1&account=")
                .append(accountStr);
        return sb.toString();
    }

    /**
     * Selects which of two flows runs: when true the mobile comes from the logged-in UserInfo and
     * may need an account lookup first; when false it comes from the mobile stored in
     * accountManager.
     */
    private boolean isYybMode = false;

    /**
     * Sets which edit fields show Next or Done so that Done lands on the last visible field. Step
     * 1 is password only, step 2 adds the communication password, and step 3 ends on the dynamic
     * token. onEditorAction turns Done into a login click. Any other step value changes nothing.
     */
    private void setImeOptionsForStep(int step) {
        switch (step) {
        case 3:
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            commPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            dynamicTokenEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            dynamicTokenEdit.setImeActionLabel("登陆", EditorInfo.IME_ACTION_DONE);
            break;
        case 2:
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            commPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            commPasswordEdit.setImeActionLabel("登陆", EditorInfo.IME_ACTION_DONE);
            break;
        case 1:
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordEdit.setImeActionLabel("登陆", EditorInfo.IME_ACTION_DONE);
            break;
        }
    }

    /**
     * Counts requestYYB calls; the redirect to user login and the app-state check are done only
     * when this reaches 1, so later foreground passes do not repeat them.
     */
    private int requestCount = 0;

    public void request() {
        requestYYB();
    }

    /**
     * Runs when the page becomes visible. loadAccounts runs before requestYYB, so the stored
     * records are already in place if queryYybAfterDelay fills the spinner straight away.
     */
    public void onForeground() {
        if (dialog != null) {
            dialog.dismiss();
        }
        WeiTuoActionbarFrame.lastPosition = 0;

        accountManager.loadAccounts();
        clearAllFocus();
        setSoftInputAdjust(true);
        weituoLoginInstance = this;
        requestYYB();
    }

    /**
     * Sends a plain CRLF-separated key=value request. For example, reqCtrl 2, mobile M, qsId Q and
     * yybList L give "reqctrl=2\r\nmobile=M\r\nqsid=Q\r\nyyblist=L\r\n". With no yybList the text
     * ends right after the qsid value, and a null qsId is appended as the text "null".
     */
    private void sendRequest(int hxregister,
            int funcno, int reqCtrl, String mobile, String yybList) {
        isFirstRequst = true;
        StringBuilder request = new StringBuilder();
        request.append("reqctrl=").append(reqCtrl).append("\r\n");
        request.append("mobile=").append(mobile).append("\r\n");
        request.append("qsid=").append(qsId);

        if (yybList != null && yybList.length() > 0) {
            request.append("\r\nyyblist=").append(yybList).append("\r\n");
        }
        // getRequestId registers this view so the reply is routed back to receive.
        RequestSender.sendRequestNow(hxregister, funcno, getRequestId(),
                request.toString());
    }

    /**
     * Runs when the page leaves the screen: drops focus, clears the passwords and switches the
     * keyboard back to pan mode. The communication password is kept only when its save box is
     * checked.
     */
    public void onBackground() {
        clearAllFocus();
        clearInputs();
        setSoftInputAdjust(false);
    }

    /**
     * Points at the instance most recently inflated or brought to the foreground; onRemove sets it
     * to null.
     */
    public static WeituoLogin weituoLoginInstance = null;

    public void lock() {
    }

    public void unlock() {
    }

    /**
     * Read once in init from the ConfigStore key qs_id and sent as qsid by sendRequest.
     */
    private String qsId = null;

    public void requestYYB() {
        UserInfo userInfo;

        Log.e("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww","wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
        userInfo = RequestSender.getUserInfo();


        // In this mode, a user with no recorded mobile whose name is not a phone number first gets
        // an account lookup, and handleResponse resumes the flow from its reply; otherwise the
        // branch query is queued directly with the recorded mobile.
        if (isYybMode) {
            requestCount++;
            if (!RequestSender.needsUserLogin()) {
                if ((userInfo.getMobileRecord() == null || userInfo.getMobileRecord().length() == 0)
                        && !NetUtils.isPhoneNumber(userInfo.getUserName())) {
                    queryAccount(userInfo.getUserName());
                } else {
                    String mobile = userInfo.getMobileRecord();
                    queryYybAfterDelay(mobile);
                }
            } else if (requestCount == 1) {
                RequestSender.dispatch(new StartActivityMessage(
                        1, 0, false));
            }
        } else {
            requestCount++;
            String mobile;
            // loadMobile reports whether a mobile is stored. Without one, the first call schedules
            // a delayed app-state check instead of querying, unless the application is
            // mid-transition.
            if (accountManager.loadMobile()) {
                mobile = accountManager.getMobile();
                queryYybAfterDelay(mobile);
            } else if (requestCount == 1 && !HexinApplication.instance.isTransitioning()) {
                scheduleAppStateCheck();
            }
        }
    }

    public boolean isFirstRequst = false;

    /**
     * Entry point for packets: text and error replies go to handleTextMessage, data replies to
     * handleResponse. Unlike parseRuntimeParam, this path leaves the login watchdog running.
     */
    public void receive(PacketInfo message) {
        if (message instanceof ErrorResponse) {
            ErrorResponse infoStruct = (ErrorResponse) message;
            handleTextMessage(infoStruct);
        } else if (message instanceof ResponseMessage) {
            handleResponse((ResponseMessage) message);
        }
    }

    private void handleTextMessage(ErrorResponse infoStruct) {
        int operator = infoStruct.getCode();
        String title = infoStruct.getTitle();
        String message = infoStruct.getContent();
        Logger2.log("WeituoLogin", "handleTextStruct##" + message);
        int framePageId = infoStruct.getFrameId();
        // Only replies for these login-related frames can trigger the branch and login prompts
        // below; codes 0, 3044, 3051 and 3052 further down are handled for any frame.
        if (framePageId == 2012 || framePageId == 2616 || framePageId == 2602
                || framePageId == 1803 || framePageId == 1818 || framePageId == 1817) {
            // For codes 3026, 1026 and 1013 a test user is sent to user login, and a non-test user
            // with a phone-number name or a recorded mobile gets a prompt. A user with neither
            // gets no prompt.
            if (operator == 3026 || infoStruct.getCode() == 1026
                    || infoStruct.getCode() == 1013) {
                UserInfo newUserInfo = RequestSender.getUserInfo();

                if (newUserInfo.isTestUser()) {
                    RequestSender.dispatch(new StartActivityMessage(
                            1, 0, false));
                } else if (NetUtils.isPhoneNumber(newUserInfo.getUserName())
                        || newUserInfo.getMobileRecord() != null
                        && newUserInfo.getMobileRecord().length() != 0) {
                    // 3026 replaces the server's text with the no-branch strings and empties both
                    // spinners.
                    if (operator == 3026) {
                        showConfirmDialog(getResources().getString(
                                StringRes.no_branch_title), getResources().getString(
                                StringRes.no_branch_message));
                        refreshSpinners();
                    } else {
                        showConfirmDialog(title, message);
                    }
                }
            }
            // 3045 posts RequestLoginRunnable; 3046 and 3301 show a notice dialog and a confirm
            // dialog carrying the server's text.
            if (operator == 3045) {
                post(new RequestLoginRunnable(this));
            }
            if (operator == 3046) {
                showEmergyDialog(message);
            }
            if (operator == 3301) {
                showForbiddenDialog(title, message);
            }
        }
        // Code 0 shows the server's text only when both the title and the message are present.
        if (operator == 0 && title != null && message != null) {
            showDialog(title, message);
        } else if (operator == 3044) {
            SelectionState selectionState = AppFrameHolder.getAppFrame().getSelection();
            selectionState.setPending(true);
            selectionState.setLoggedIn(true);
            ValueMessage firstRequest = new ValueMessage(0, 2647);
            DefaultParam param= new DefaultParam(0, "xyyyb");
            firstRequest.setEnabled(false);
            firstRequest.setParam(param);
            RequestSender.dispatch(firstRequest);
        } else if (operator == 3052 || operator == 3051) {
            showDialog(title, message);
        }

        // Logged for every text reply, whatever the code or frame.
        Logger2.logComponent(infoStruct.getFrameId(), infoStruct.getPageId(), infoStruct.getInstanceId(), 10,
                "COMPONENT_SHOW_ENTILY");
    }

    /**
     * Set when runtime code 2021 arrives. The next queryYybAfterDelay then fills the spinner from
     * the stored records instead of posting a new query, and resets the flag.
     */
    private boolean pendingYybQuery = false;

    private void handleResponse(ResponseMessage response) {
        // Type 1 is treated as the login reply and logged under the same 2602/1803 ids that
        // sendLoginRequest uses. Type 4 carries XML records whose name picks the handler; other
        // types are ignored.
        switch (response.getType()) {
        case 1:
            handleAccountQueryResponse(response);
            Logger2.logComponent(2602, 1803, response.getInstanceId(), 10,
                    "COMPONENT_SHOW_ENTILY");
            break;
        case 4:
            DataRecord responseData = new DataRecord();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(
                    response.getBytes());
            XmlRecordParser.parseResponse(inputStream, responseData);
            // query_account takes ckmobile from the first record and stores it on UserInfo even
            // when it is empty. An empty value leads to a bind-mobile prompt; a present value
            // continues to the branch query.
            if (responseData.name != null && responseData.name.equals("query_account")) {
                Vector<HashMap<String, String>> responseList = responseData.items;
                if (responseList != null && responseList.size() > 0) {
                    String mobile = responseList.get(0).get(
                            "ckmobile");
                    RequestSender.getUserInfo().setMobileRecord(mobile);
                    if (mobile == null || mobile.length() == 0) {
                        SelectionState selectionState = RequestSender
                                .getSelectionState();
                        // The prompt depends on SelectionState.isMobileBound: a plain message when
                        // it is true, otherwise the dialog posted by createBindMobileDialog. With
                        // no selection state, the dialog is used.
                        if (selectionState != null && selectionState.isMobileBound()) {
                            showDialog(
                                    getResources().getString(
                                            StringRes.bind_mobile_title),
                                    getResources().getString(
                                            StringRes.bind_mobile_message));
                        } else {
                            createBindMobileDialog(getContext()
                                    .getResources().getString(
                                            StringRes.bind_mobile_title));
                        }
                    } else {
                        queryYybAfterDelay(mobile);
                    }
                }
            } else if (responseData.name != null
                    && responseData.name.equals("wlh_query_yyb")) {
                accountManager.setAccounts(responseData.items);
                accountManager.serializeAccounts();
                fillBranchSpinner();
                accountManager.recordReceiveTime();
            } else if (responseData.name != null
                    && responseData.name.equals("wlh_login_yyb")) {
                FloatingToast
                        .makeText(getContext(),
                                getResources()
                                        .getString(
                                                StringRes.yyb_login_success),
                                2000, 0).show();
                accountManager.updateAccounts(responseData.items);
                accountManager.serializeAccounts();
                fillBranchSpinner();
            }
            Logger2.logComponent(2016, 1002, response.getInstanceId(), 10,
                    "COMPONENT_SHOW_ENTILY");
            break;
        default:
            break;
        }
    }

    /**
     * Registers this view with ClientRegistry and returns the id under which replies are routed
     * back. If registration fails, it prints the trace and returns -1, and the caller still sends
     * its request with that id.
     */
    private int getRequestId() {
        int request = -1;
        try {
            request = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * A missing reply or body counts as a failed login: a dialog appears and the cached login
     * request and its time are reset to null and 0. Otherwise the selection is marked logged in
     * with the typed account and the next page is dispatched.
     */
    private void handleAccountQueryResponse(ResponseMessage response) {
        if (response == null || response.getBytes() == null) {
            showDialog(getContext().getResources().getString(
                    StringRes.login_failed_title),
                    getContext().getResources().getString(
                            StringRes.login_failed_message));
            RequestCache.getInstance(getContext()).setRequestData((RequestData) null);
            RequestCache.getInstance(getContext()).setRequestTime(0L);
        } else {
            SelectionState selectionState = RequestSender.getSelectionState();

            // Defaults to page 2607. A pending item in SelectionState redirects to 2682 for a
            // transfer or to 2604 otherwise, and that item is passed as param 21.
            ValueMessage firstRequest = new ValueMessage(0, 2607);
            if (selectionState != null) {
                selectionState.setLoggedIn(true);
                selectionState.setAccount(this.accountEdit.getText().toString());

                if (selectionState.getPendingItem() != null) {
                    NamedValue namedValue = selectionState.getPendingItem();
                    ScrollableValue defaultItem = new ScrollableValue(namedValue.name,
                            namedValue.rawValue);
                    firstRequest = selectionState.isTransfer() ? new ValueMessage(0,
                            2682) : new ValueMessage(0, 2604);
                    DefaultParam param = new DefaultParam(
                            21, defaultItem);
                    firstRequest.setParam(param);
                }
            }

            firstRequest.setEnabled(false);
            RequestSender.dispatch(firstRequest);
        }
    }

    public void parseRuntimeParam(Payload data) {
        if (data == null) {
            return;
        }

        // Id 30 carries a ParamCode: 6812 and 6815 dispatch pages 1722 and 2628 and return, while
        // other codes fall through to the checks below.
        if (data.getId() == 30) {
            switch (((ParamCode) data.getData()).getValue()) {
            case 6812:
                ValueMessage requestMessage = new ValueMessage(1,
                        1722);
                RequestSender.dispatch(requestMessage);
                return;
            case 6815:
                RequestSender.dispatch(new ValueMessage(1, 2628));
                return;
            default:
                break;
            }
        }

        Object datastr = data.getData();
        // Error code 3000 shows the session-invalid toast for four seconds; other error codes are
        // ignored here.
        if (datastr instanceof ErrorResponse) {
            ErrorResponse infoStruct = (ErrorResponse) datastr;
            int opCode = infoStruct.getCode();
            if (opCode == 3000) {
                String description = getContext().getResources().getString(
                        StringRes.session_invalid);
                FloatingToast.makeText(appContext, description,
                        4000, 1).show();
            }
        } else if ((datastr instanceof Integer)) {
            int code = ((Integer) datastr).intValue();
            if (code == 2021) {
                pendingYybQuery = true;
            } else if (code == 2000) {
                FloatingToast.makeText(appContext, getResources().getString(
                        StringRes.network_disconnected), 2000, 2).show();
            } else if (code == 2001) {
                FloatingToast.makeText(appContext, getResources().getString(
                        StringRes.request_timeout), 2000, 4).show();
            }
        } else if (datastr instanceof ResponseMessage) {
            cancelRequestTimer();
            handleResponse((ResponseMessage) datastr);
        }
    }

    /**
     * Stores the dialog statically so onForeground of any instance can dismiss it.
     */
    public static void setDialog(AlertDialog dialog) {
        WeituoLogin.dialog = dialog;
    }

    /**
     * Each dialog helper posts a runnable, so the dialog is built on the UI thread even when the
     * caller is a network callback.
     */
    public void showEmergyDialog(final String message) {
        post(new ShowNoticeDialog(this, message));
    }

    public void showForbiddenDialog(final String title, final String message) {
        post(new ShowConfirmDialog(this, title, message));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Posts BindMobileDialogRunnable, which receives only a title string from handleResponse.
     */
    public void createBindMobileDialog(final String message) {
        post(new BindMobileDialogRunnable(this, message));
    }

    public void showDialog(String title, String message) {
        post(new ShowMessageDialog(this, title, message));
    }

    /**
     * Undoes the setup done by init and sendLoginRequest: reply routing, component registration,
     * the watchdog timer thread and the static instance reference.
     */
    public void onRemove() {
        ClientRegistry.unregisterClient(this);
        AppWindow appSession = RequestSender.getAppSession();
        if (appSession != null) {
            appSession.getComponentManager().unregister(this);
        }

        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer = null;
        }
        cancelRequestTimer();
        weituoLoginInstance = null;
    }

    /**
     * Child views only exist after inflation, so binding happens here. init must run before
     * clearAllFocus, which dereferences every widget field.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
        clearAllFocus();
        weituoLoginInstance = this;
    }

    /**
     * Saving the communication password depends on saving the account: unchecking the first box
     * also unchecks and disables the second.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (savePasswordCheck == buttonView) {
            if (isChecked) {
                saveCommPasswordCheck.setEnabled(true);
            } else {
                saveCommPasswordCheck.setChecked(false);
                saveCommPasswordCheck.setEnabled(false);
            }
        }
    }

    public void onClick(View v) {
        UserInfo newUserInfo = RequestSender.getUserInfo();
        // The query button and tip text share one path. In the user-mobile mode, a user with
        // neither a recorded mobile nor a phone-number name gets the account lookup, a user with a
        // mobile opens page 2015, and a missing or test user goes to user login. In the other
        // mode, a stored mobile opens page 2282; otherwise user login opens.
        if ((v == queryButton) || (v == tipText)) {
            if (isYybMode) {
                if (newUserInfo != null && !newUserInfo.isTestUser()) {
                    if ((newUserInfo.getMobileRecord() == null || newUserInfo.getMobileRecord()
                            .length() == 0)
                            && !NetUtils.isPhoneNumber(newUserInfo.getUserName())) {
                        doSpecialRequest();
                    } else {
                        ValueMessage requestMessage1 = new ValueMessage(
                                1, 2015);
                        RequestSender.dispatch(requestMessage1);
                    }
                } else {
                    RequestSender.dispatch(new StartActivityMessage(
                            1, 0, false));
                }
            } else if (!accountManager.loadMobile()) {
                RequestSender.dispatch(new StartActivityMessage(
                        1, 0, false));
            } else {
                ValueMessage requestmessage = new ValueMessage(1, 2282);
                RequestSender.dispatch(requestmessage);
            }

        } else if (v == loginButton) {
            // In the user-mobile mode, login proceeds only once a mobile is known. Otherwise this
            // press sends only the account lookup, and no login packet goes out.
            if (isYybMode) {
                if (newUserInfo.isTestUser()) {
                    RequestSender.dispatch(new StartActivityMessage(
                            1, 0, false));
                } else if (NetUtils.isPhoneNumber(newUserInfo.getUserName())
                        || (newUserInfo.getMobileRecord() != null && newUserInfo.getMobileRecord().length() != 0)) {
                    if (validateInput()) {
                        saveAccountState();
                        sendLoginRequest();
                    }
                } else {
                    String accountStr;
                    String request;
                    accountStr = newUserInfo.getUserName();
                    request = buildQueryAccountRequest(accountStr);
                    RequestSender.sendRequestWithOptions(2016, 1002, getRequestId(),
                            request, true, false, 2);
                }
            } else {
                if (validateInput()) {
                    saveAccountState();
                    sendLoginRequest();
                }
            }
        }
    }

    private void sendLoginRequest() {
        // Extra data is qsId#accountType#dtkType#serverTag# from the current account, so Q, 1, 2
        // and S give "Q#1#2#S#". This relies on accountManager having a current account, since
        // validateInput only checks that the branch spinner has items.
        StringBuilder sb_eat_data = new StringBuilder();
        AccountRecord account = accountManager.getCurrentAccount();
        sb_eat_data.append(account.qsId).append("#").append(account.accountType).append(
                "#").append(account.dtkType).append("#").append(account.serverTag)
                .append("#");
        if ("1".equals(account.protocolFlag))
            useNewProtocol = true;
        else
            useNewProtocol = false;
        // The request is cached with its send time before sending; handleAccountQueryResponse and
        // resetAccountState clear it back to null and 0. Both spinner positions are stored as
        // decimal strings.
        RequestCache requestCache = RequestCache.getInstance(getContext());
        RequestData requestData = new RequestData(Objects
                .requireNonNull(requestCache), this.accountEdit
                .getText().toString(), passwordEdit.getText().toString(),
                commPasswordEdit.getText().toString(), ""
                        + branchSpinner.getSelectedItemPosition(), ""
                        + yybSpinner.getSelectedItemPosition(), dynamicTokenEdit
                        .getText().toString(), sb_eat_data.toString());
        requestCache.setRequestData(requestData);
        requestCache.setRequestTime(System.currentTimeMillis());
        byte[] loginBytes;
        int loginNo;
        String showCode = "1";
        // showCode is "0" when feature 2 is enabled and "1" otherwise, and is passed into the
        // login data.
        if (RequestSender.isFeatureEnabled(2)) {
            showCode = "0";
        }
        // Both branches build the login bytes with identical arguments; only the function number
        // differs, 70034 for protocolFlag "1" and 70024 otherwise. Each build registers a fresh
        // request id.
        if (useNewProtocol) {
            loginNo = 70034;
            loginBytes = requestCache.buildLoginData(requestData.account,
                    requestData.password, requestData.commPassword,
                    requestData.branchIndex, requestData.yybIndex,
                    requestData.dynamicToken, requestData.extraData,
                    getRequestId() + "",
                    showCode, accountManager.getMobile());

        } else {
            loginNo = 70024;
            loginBytes = requestCache.buildLoginData(requestData.account,
                    requestData.password, requestData.commPassword,
                    requestData.branchIndex, requestData.yybIndex,
                    requestData.dynamicToken, requestData.extraData,
                    getRequestId() + "",
                    showCode, accountManager.getMobile());
        }
        // Frame 2602 and page 1803 match the frames handleTextMessage checks before reacting to
        // codes such as 3026, 3045 and 3301.
        int framePageId = 2602;
        int pageId = 1803;
        RequestSender.sendBytesRequest(framePageId, pageId, loginNo,
                loginBytes, 0, loginBytes.length, false, false, true, 2);

        // The Timer is created on first use and then reused. Any earlier task is cancelled before
        // a new 20000 ms LoginTimerTask is scheduled, so at most one watchdog is pending per
        // instance.
        if (requestTimer == null)
            requestTimer = new Timer();
        if (requestTimerTask != null)
            cancelRequestTimer();
        requestTimerTask = new LoginTimerTask(this);
        requestTimer.schedule(requestTimerTask, 20000);
    }

    /**
     * Sends the account lookup right away for a real, non-test user and does nothing otherwise; it
     * differs from queryAccount in using sendRequestNow and in checking the user.
     */
    public void doSpecialRequest() {
        UserInfo userInfo = RequestSender.getUserInfo();
        if (userInfo == null || userInfo.isTestUser()) {
            return;
        }
        String accountStr = userInfo.getUserName();
        String request = buildQueryAccountRequest(accountStr);
        int framePageId = 2016;
        int pageId = 1002;
        RequestSender.sendRequestNow(framePageId, pageId, getRequestId(), request);

    }

    public void onItemSelected(AdapterView adapterView, View v, int pos,
            long id) {
        // The password is cleared on any spinner change, including a yyb spinner change that
        // returns early below.
        passwordEdit.setText("");
        AccountRecord account = null;
        if (adapterView == branchSpinner) {
            account = accountManager.getAccount(pos);
            if (account == null) {
                Logger2.logMessage("onItemSelected " + pos);
                return;
            } else {
                // Switching to an account that does not save its details clears the logged-in
                // selection state and the cached login request.
                if (!account.saveAccount) {
                    resetAccountState();
                }
                if ("1".equals(account.protocolFlag))
                    useNewProtocol = true;
                else
                    useNewProtocol = false;
                accountManager.setCurrentIndex(pos);
                // yybName is decoded, then '|' and '#' both act as separators, so a decoded
                // "A|B#C" fills the yyb spinner with A, B and C and preselects the saved sequence.
                String yybs = account.yybName;
                yybs = NetUtils.decode(yybs);
                yybs = yybs.replace('|', '#');
                String yybsArray[] = yybs.split("#");
                fillSpinner(yybSpinner, yybsArray, account.sequence, false);
                // dtkType decides which password fields are visible; see applyLoginMode.
                applyLoginMode(account.dtkType);
            }
        } else {
            return;
        }
        // Restores the saved account and communication password into the form, then puts focus on
        // the account field with the cursor at the end.
        savePasswordCheck.setChecked(account.saveAccount);
        accountEdit.setText(account.dataValue);
        saveCommPasswordCheck.setChecked(account.saveCommPassword);
        commPasswordEdit.setText(account.savedCommPassword);
        accountEdit.requestFocus();
        accountEdit.setSelection(accountEdit.getText().length());
    }

    private boolean validateInput() {
        boolean isValid = true;
        // Checks in order: a non-empty branch list, then the account, then the password. The first
        // failure shows its prompt and returns false. The communication password and the token are
        // not checked.
        if (branchSpinner.getAdapter() == null
                || branchSpinner.getAdapter().getCount() <= 0) {
            isValid = false;
            showDialog(getResources().getString(StringRes.prompt_title),
                    getResources().getString(StringRes.branch_empty));
        } else {
            String account;
            String password;
            if (accountEdit != null) {
                account = accountEdit.getText().toString();
                if (null == account || "".equals(account)) {
                    isValid = false;
                    showDialog(getResources().getString(StringRes.prompt_title),
                            getResources().getString(StringRes.account_empty));
                    return isValid;
                }
            }
            if (passwordEdit != null) {
                password = passwordEdit.getText().toString();
                // "".endsWith(password) is true only when password is empty, so this is an
                // emptiness check like the account check above.
                if (null == password || "".endsWith(password)) {
                    isValid = false;
                    showDialog(getResources().getString(StringRes.prompt_title),
                            getResources().getString(StringRes.password_empty));
                    return isValid;
                }
            }
        }
        return isValid;
    }

    /**
     * Dereferences every widget field, so it must not run before init.
     */
    private void clearAllFocus() {
        loginButton.clearFocus();
        queryButton.clearFocus();
        accountEdit.clearFocus();
        savePasswordCheck.clearFocus();
        passwordEdit.clearFocus();
        commPasswordEdit.clearFocus();
        dynamicTokenEdit.clearFocus();
        saveCommPasswordCheck.clearFocus();
        branchSpinner.clearFocus();
        yybSpinner.clearFocus();
    }

    /**
     * Only clears fields that actually hold text; the communication password stays when its save
     * box is checked.
     */
    private void clearInputs() {
        if (passwordEdit != null && passwordEdit.getText() != null
                && passwordEdit.getText().toString().length() > 0) {
            this.passwordEdit.setText("");
        }
        if (commPasswordEdit != null && !saveCommPasswordCheck.isChecked()
                && commPasswordEdit.getText() != null
                && commPasswordEdit.getText().toString().length() > 0) {
            this.commPasswordEdit.setText("");
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    public void onPageFinishInflate() {
    }

    /**
     * On touch-down of a form control, checkLoginReady runs first. Returning true consumes the
     * touch, so the control doesn't react until its prerequisites are met. The login button has no
     * touch listener and is never blocked here.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == accountEdit || v == commPasswordEdit
                    || v == passwordEdit || v == dynamicTokenEdit
                    || v == saveCommPasswordCheck || v == savePasswordCheck
                    || v == yybSpinner || v == branchSpinner
                    || v == queryButton) {
                boolean isCompleted = checkLoginReady();
                return !isCompleted;
            }
        }
        return false;
    }

    /**
     * Returns false to block input in four cases: a test user (sent to user login), a user with a
     * mobile but no branches loaded (confirm prompt), a user with neither a mobile nor a
     * phone-number name (account lookup sent), or no user at all.
     */
    private boolean checkLoginReady() {
        boolean isCompleted = true;
        UserInfo userInfo;
        userInfo = RequestSender.getUserInfo();

        if (!isYybMode) {
            // Without the YYB mode the touch is always let through, even after redirecting
            if (!accountManager.loadMobile()) {
                RequestSender.dispatch(new StartActivityMessage(
                        1, 0, false));
            }
        } else if (userInfo != null) {
            if (userInfo.isTestUser()) {
                isCompleted = false;
                RequestSender.dispatch(new StartActivityMessage(
                        1, 0, false));
            } else if (userInfo.getMobileRecord() != null
                    && userInfo.getMobileRecord().length() != 0
                    || NetUtils.isPhoneNumber(userInfo.getUserName())) {
                if (branchSpinner.getAdapter() == null
                        || branchSpinner.getAdapter().getCount() <= 0) {
                    showConfirmDialog(
                            getResources().getString(StringRes.no_branch_title),
                            getResources().getString(StringRes.no_branch_message));
                    isCompleted = false;
                }
            } else {
                isCompleted = false;
                String accountStr = userInfo.getUserName();
                String request = buildQueryAccountRequest(accountStr);
                int frameid = 2016;
                int pageid = 1002;
                RequestSender.sendRequestWithOptions(frameid, pageid, getRequestId(),
                        request, false, false, 2);
            }
        } else {
            isCompleted = false;
        }
        return isCompleted;
    }

    /**
     * A null title or message shows nothing. The button labels are resolved before posting and
     * passed cancel first, then OK.
     */
    private void showConfirmDialog(final String title, final String message) {
        if (title == null || message == null) {
            return;
        }
        final String okButtonLabel = getResources().getString(
                StringRes.button_ok);
        final String cancelButtonLabel = getResources().getString(
                StringRes.button_cancel);
        post(new ConfirmDialogRunnable(this, title, message,
                cancelButtonLabel, okButtonLabel));
    }

    /**
     * Null values leave the spinner untouched; an empty array, as passed by refreshSpinners, still
     * posts a setup task.
     */
    private void fillSpinner(Spinner spinner, String[] values,
            int selectedIndex, boolean enable) {
        if (values != null) {
            post(new SpinnerSetupTask(this, values, spinner, selectedIndex,
                    enable));
        }
    }

    /**
     * Copies both checkbox states into the current record, keeping the account and communication
     * password only when their boxes are checked and storing empty strings otherwise. It then
     * saves the yyb position and persists the whole list. With no current record, nothing is
     * saved.
     */
    private void saveAccountState() {
        AccountRecord accountRecord = accountManager.getCurrentAccount();
        if (accountRecord != null) {
            accountRecord.saveAccount = savePasswordCheck.isChecked();
            accountRecord.saveCommPassword = saveCommPasswordCheck.isChecked();
            accountRecord.dataValue = accountRecord.saveAccount ? accountEdit
                    .getText().toString() : "";
            accountRecord.savedCommPassword = accountRecord.saveCommPassword ? commPasswordEdit
                    .getText().toString() : "";
            accountRecord.sequence = yybSpinner.getSelectedItemPosition();
            accountManager.serializeAccounts();
        }
    }

    /**
     * Undoes a previous login for the selection: logged in becomes false, the account becomes
     * null, and the cached login request and time are reset. The login type is written back
     * unchanged.
     */
    private void resetAccountState() {
        SelectionState selectionState = RequestSender.getSelectionState();
        if (selectionState != null) {
            selectionState.setLoggedIn(false);
            selectionState.setLoginType(selectionState.getLoginType());
            selectionState.setAccount((String) null);
        }
        RequestCache.getInstance(getContext()).setRequestData((RequestData) null);
        RequestCache.getInstance(getContext()).setRequestTime(0L);
    }

    /**
     * Static accessors matching getAccountEdit for the remaining input fields.
     */
    public static EditText getPasswordEdit(WeituoLogin weituoLogin) {
        return weituoLogin.passwordEdit;
    }

    public static EditText getCommPasswordEdit(
            WeituoLogin weituoLogin) {
        return weituoLogin.commPasswordEdit;
    }

    public static EditText getDynamicTokenEdit(
            WeituoLogin weituoLogin) {
        return weituoLogin.dynamicTokenEdit;
    }

    /**
     * Maps dtkType to the visible fields. 1 shows only the password and hides the tip; 2 adds the
     * communication password; 3 adds the dynamic token instead; any other number shows both. A
     * non-string mode does nothing, and a non-numeric string fails in parseInt before any field
     * changes, so the form stays as it was.
     */
    private void applyLoginMode(Object mode) {
        try {
            if (mode instanceof String) {
                int modeStr = Integer.parseInt((String) mode);
                switch (modeStr) {
                case 1:
                    hideCommPassFields();
                    hideLayout();
                    hideTipText();
                    setImeOptionsForStep(1);
                    break;
                case 2:
                    hideLayout();
                    showCommPassFields();
                    showTip(getResources().getString(
                            StringRes.tip_comm_password));
                    setImeOptionsForStep(2);
                    break;
                case 3:
                    hideCommPassFields();
                    showLayout();
                    setImeOptionsForStep(3);
                    showTip(getResources().getString(
                            StringRes.tip_dynamic_token));
                    break;
                default:
                    showCommPassFields();
                    showLayout();
                    showTip(getResources().getString(
                            StringRes.tip_all_passwords));
                    setImeOptionsForStep(3);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only changes GONE to VISIBLE; a field that is INVISIBLE stays that way.
     */
    private void showCommPassFields() {
        if (saveCommPasswordCheck.getVisibility() == View.GONE)
            saveCommPasswordCheck.setVisibility(View.VISIBLE);
        if (commPasswordEdit.getVisibility() == View.GONE)
            commPasswordEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Emptying the field means sendLoginRequest reads an empty communication password while it is
     * hidden.
     */
    private void hideCommPassFields() {
        saveCommPasswordCheck.setVisibility(View.GONE);
        commPasswordEdit.setVisibility(View.GONE);
        commPasswordEdit.setText("");
    }

    /**
     * Looks the tip view up by resource id on each call rather than using the tipText field.
     */
    private void showTip(String tip) {
        TextView tipText = (TextView) findViewById(ResourceId.tip_text);
        if (tipText.getVisibility() == View.GONE)
            tipText.setVisibility(View.VISIBLE);
        tipText.setText(tip);
    }

    private void showLayout() {
        LinearLayout unConnectBar = (LinearLayout) findViewById(ResourceId.dynamic_token_layout);
        if (unConnectBar.getVisibility() == View.GONE)
            unConnectBar.setVisibility(View.VISIBLE);
    }

    /**
     * The token is cleared only when the layout actually goes from VISIBLE to GONE.
     */
    private void hideLayout() {
        LinearLayout unConnectBar = (LinearLayout) findViewById(ResourceId.dynamic_token_layout);
        if (unConnectBar.getVisibility() == View.VISIBLE) {
            unConnectBar.setVisibility(View.GONE);
            dynamicTokenEdit.setText("");
        }
    }

    private void hideTipText() {
        TextView tipText = (TextView) findViewById(ResourceId.tip_text);
        if (tipText.getVisibility() == View.VISIBLE) {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * Used after a no-branch reply (3026): both spinners are emptied through posted tasks and
     * uiHandler gets message 1.
     */
    private void refreshSpinners() {
        fillSpinner(branchSpinner, new String[0], 0, false);
        fillSpinner(yybSpinner, new String[0], 0, false);
        this.uiHandler.sendEmptyMessage(1);
    }

    /**
     * true starts with the keyboard hidden and resizes the window for it, as used in the
     * foreground; false switches to pan mode. Does nothing without a session or activity.
     */
    private void setSoftInputAdjust(boolean isAdjustResize) {
        AppWindow appSession = RequestSender.getAppSession();
        if (appSession != null) {
            Activity activity = appSession.getActivity();
            if (activity != null) {
                if (isAdjustResize) {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else {
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        }
    }

    /**
     * Normally posts LoginRunnable with the mobile two seconds later. If a 2021 runtime code
     * arrived first, it fills the spinner from the stored records at once and resets the flag.
     */
    private void queryYybAfterDelay(final String mobile) {
        if (pendingYybQuery) {
            pendingYybQuery = false;
            fillBranchSpinner();
        } else {
            postDelayed(new LoginRunnable(this, mobile), 2000);
        }
    }

    private void fillBranchSpinner() {
        ArrayList<AccountRecord> accounts = accountManager
                .getAccounts();
        int len = accounts.size();
        String[] yybnames = null;
        int currentIndex = -1;
        // An empty account list leaves the spinner as it was.
        if (len > 0) {
            yybnames = new String[len];
            for (int i = 0; i < len; i++) {
                AccountRecord manager = accounts.get(i);
                String branchID = manager.wtId;
                String type = manager.accountType;
                String name = manager.qsName;
                // qsName is kept unchanged when there is no wtId, when the type is 56, when the
                // name equals wtId, or when useRawName is "1".
                if (branchID == null || branchID.length() <= 0 || type.equals("56")) {
                    yybnames[i] = name;
                    continue;
                }
                if (branchID.equals(name) || manager.useRawName != null
                        && manager.useRawName.equals("1")) {
                    yybnames[i] = name;
                    continue;
                }
                // When the name doesn't contain wtId, dashes and underscores are removed and wtId
                // is prefixed, so wtId 12 with name "A_B-C" gives "12-ABC".
                if (name.indexOf(branchID) < 0) {
                    yybnames[i] = branchID + "-"
                            + Pattern.compile("[-_]").matcher(name)
                                    .replaceAll("").trim();
                    continue;
                }
                int idx = name.indexOf(branchID);
                // When the name starts with wtId, a dash is inserted right after it, so "12Main"
                // becomes "12-Main".
                if (branchID.equals(name.substring(0,
                        branchID.length()))) {
                    StringBuilder finalName = new StringBuilder(name);
                    yybnames[i] = finalName.insert(
                            idx + branchID.length(), '-').toString();
                } else {
                    StringBuilder finalName = new StringBuilder(name);
                    yybnames[i] = finalName.insert(branchID.length() - 1,
                            '-').toString();
                }
            }
            // The stored current index selects the matching label.
            currentIndex = accountManager.getCurrentIndex();
            fillSpinner(branchSpinner, yybnames, currentIndex, false);
        }
    }

    private void init() {
        if (!this.initialized) {
            this.uiHandler = new ClearInputHandler(this);
            WeituoLogin.appContext = getContext();
            // Sets the title bar text only when the title view is a TextView.
            View callbackLayout = findViewById(ResourceId.title_bar);
            View testView = callbackLayout
                    .findViewById(ResourceId.title_text);

            if (testView instanceof TextView) {
                ((TextView) testView).setText(StringRes.login_title);
            }
            accountManager = WeituoYybManager
                    .getInstance(getContext());
            // Each widget is bound by resource id with this view as its listener; the login button
            // only gets a click listener.
            loginButton = (Button) findViewById(ResourceId.login_button);
            loginButton.setOnClickListener(this);
            queryButton = (Button) findViewById(ResourceId.query_button);
            queryButton.setOnClickListener(this);
            queryButton.setOnTouchListener(this);
            accountEdit = (EditText) findViewById(ResourceId.account_edit);
            accountEdit.setOnClickListener(this);
            accountEdit.setOnTouchListener(this);
            savePasswordCheck = (CheckBox) findViewById(ResourceId.save_account_check);
            savePasswordCheck.setOnCheckedChangeListener(this);
            savePasswordCheck.setOnTouchListener(this);
            passwordEdit = (EditText) findViewById(ResourceId.password_edit);
            passwordEdit.setOnClickListener(this);
            passwordEdit.setOnTouchListener(this);
            commPasswordEdit = (EditText) findViewById(ResourceId.comm_password_edit);
            commPasswordEdit.setOnClickListener(this);
            commPasswordEdit.setOnTouchListener(this);
            saveCommPasswordCheck = (CheckBox) findViewById(ResourceId.save_comm_password_check);
            saveCommPasswordCheck.setOnCheckedChangeListener(this);
            saveCommPasswordCheck.setOnTouchListener(this);
            branchSpinner = (Spinner) findViewById(ResourceId.branch_spinner);
            branchSpinner.setOnItemSelectedListener(this);
            branchSpinner.setOnTouchListener(this);
            yybSpinner = (Spinner) findViewById(ResourceId.yyb_spinner);
            yybSpinner.setOnItemSelectedListener(this);
            dynamicTokenEdit = (EditText) findViewById(ResourceId.dynamic_token_edit);
            dynamicTokenEdit.setOnTouchListener(this);

            // A config value of 0 for dynamic_token hides the token field, and 10000 for
            // communication_pass hides the communication password and its box, clearing each
            // field.
            int show_dynamic = RequestSender.getConfig().getInt("dynamic_token", 0);
            if (show_dynamic == 0) { // 不显示
                dynamicTokenEdit.setVisibility(View.GONE);
                dynamicTokenEdit.setText("");
            }
            show_dynamic = RequestSender.getConfig().getInt("communication_pass",
                    0);
            if (show_dynamic == 10000) { // 不显示
                saveCommPasswordCheck.setVisibility(View.GONE);
                commPasswordEdit.setVisibility(View.GONE);
                commPasswordEdit.setText("");
            }
            if (RequestSender.getConfig().getInt(
                    "weituo_login_to_user_login", 0) == 10000)
                isYybMode = false;
            yybSpinner.setOnTouchListener(this);
            // Requires an app session at inflation time; onRemove unregisters from the same
            // component manager.
            AppWindow appSession = RequestSender.getAppSession();
            appSession.getComponentManager().register(this);
            passwordEdit.setOnEditorActionListener(this);
            commPasswordEdit.setOnEditorActionListener(this);
            dynamicTokenEdit.setOnEditorActionListener(this);
            // Starts with the three-field IME layout until an account selection calls
            // applyLoginMode.
            setImeOptionsForStep(3);
            qsId = new ConfigStore(getContext().getApplicationContext()).getString("qs_id");
        }
    }

    /**
     * Done on any of the three password fields acts as a login click; returning false leaves the
     * event unconsumed.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE)
            onClick(loginButton);
        return false;
    }

    public IBinder getApplicationWindowToken() {
        return super.getApplicationWindowToken();
    }

    public void onActivity() {
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    /**
     * Cancels only the pending task; the Timer thread is kept for the next login.
     */
    private void cancelRequestTimer() {
        if (requestTimerTask != null) {
            requestTimerTask.cancel();
            requestTimerTask = null;
        }
    }

    /**
     * Static hook so other classes can cancel the watchdog of a given instance.
     */
    public static void cancelRequestTimerOf(WeituoLogin weituoLogin) {
        weituoLogin.cancelRequestTimer();
    }

    /**
     * The same lookup as doSpecialRequest but sent through sendRequest and without the user
     * checks; requestYYB calls it.
     */
    private void queryAccount(String accountStr) {
        String request = buildQueryAccountRequest(accountStr);
        int frameid = 2016;
        int pageid = 1002;
        RequestSender.sendRequest(frameid, pageid, getRequestId(),
                request);
    }

    /**
     * Static bridge that lets other classes reach the private sendRequest.
     */
    public static void sendRequestFrom(WeituoLogin login,
            int framePageId, int pageId, int reqCtrl, String mobile, String yybList) {
        login.sendRequest(framePageId, pageId, reqCtrl, mobile, yybList);
    }

    /**
     * Each call schedules a new task on the shared static timer; requestYYB calls it only on its
     * first pass.
     */
    private void scheduleAppStateCheck() {
        appStateTimer.schedule(new RequestTimerTask(this),
                TIMETASK_DELAY_CHECK_APPSTATE);
    }
}
