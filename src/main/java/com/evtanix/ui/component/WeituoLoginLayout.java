/*
 * Login form: after inflation it binds its widgets, asks the server for the entries of the yyb and
 * account spinners, and sends the typed credentials as a tagged binary body. Replies arrive
 * through receive, which routes text replies to dialogs, control replies to the two spinners, and
 * a key-file reply to saving the key and marking the UI manager as selected. Spinner changes
 * re-request control data and refill the form from AccountStore. A login click validates the
 * fields, writes the remember choices back to AccountStore, then sends. initViews must run before
 * any handler touches a widget or the static context.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.AccountStore;
import unnamed.AppGateway;
import unnamed.ClientRegistry;
import unnamed.EmptySpinnerAdapterTask;
import unnamed.ErrorResponse;
import unnamed.LittleEndianOutputStream;
import unnamed.LoginClickListener;
import unnamed.LoginDismissListener2;
import unnamed.Logger2;
import unnamed.PacketDetail;
import unnamed.PacketInfo;
import unnamed.PacketReceiver;
import unnamed.PageLifecycle;
import unnamed.PositiveButtonDialogTask;
import unnamed.ResponseMessage;
import unnamed.RegistryException;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.SavedAccount;
import unnamed.ShowLoginDialogTask;
import unnamed.ShowMessageDialogTask;
import unnamed.SpinnerAdapterTask;
import unnamed.ViewOptions;

public class WeituoLoginLayout extends RelativeLayout implements PageLifecycle,
        PacketReceiver, View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    private Button loginButton;
    private EditText accountEdit;
    private CheckBox rememberAccountCheck;
    private EditText passwordEdit;
    private EditText comPasswordEdit;
    private CheckBox rememberComPasswordCheck;
    private Spinner yybSpinner;
    private Spinner accountSpinner;
    private EditText dynamicPasswordEdit;

    /**
     * Shared store read by restoreSavedAccount and written by saveState; both actually call
     * AccountStore.getInstance() directly.
     */
    private AccountStore accountStore;

    /**
     * The pair last used for a saved-account lookup. restoreSavedAccount skips the lookup while
     * the spinners still show this pair, so repeated selections don't overwrite typed text.
     */
    private String lastYyb = "";
    private String lastAccount = "";

    /**
     * When false, the next yyb selection sends no control request. onItemSelected sets it back to
     * true after every event, so clearing it suppresses exactly one request.
     */
    private boolean requestOnSelect = true;
    private boolean initialized = false;

    /**
     * Static, and set from the view's context in initViews. The option checks and showDialog read
     * it, so they need initViews to have run, and a later instance replaces it.
     */
    private static Context appContext;

    /**
     * Bound to the looper of the thread that constructs the view; fillSpinner posts adapter
     * updates through it rather than changing the spinner inline.
     */
    private Handler handler = new Handler();

    public WeituoLoginLayout(final Context context) {
        super(context);
    }

    public WeituoLoginLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers this view with ClientRegistry on every call and returns the id, or -1 when
     * registration throws. Every outgoing request uses this as its frame id, and onRemove undoes
     * the registration.
     */
    private int getFrameId() {
        int ret = -1;
        try {
            ret = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Null arrays are skipped. Otherwise SpinnerAdapterTask gets the entries, default index i and
     * show flag b, and runs later on the handler's thread.
     */
    private void fillSpinner(final Spinner sp, final String[] values,
            final int i, final boolean b) {
        if (values != null) {
            handler.post(new SpinnerAdapterTask(this, values, sp, i, b));
        }
    }

    /**
     * Shows a fixed notice from string resources when the body length is 2012 or 2616 and the text
     * id is 3026, 1026 or 1013. Separately, it shows the server's own title and content when the
     * text id is 0 and both are present. Both dialogs are posted to the UI thread, so this can run
     * off it.
     */
    private void handleStuffText(PacketInfo pi) {
        Logger2.info("WeituoLoginLayout", "receive StuffTextStruct");

        int textId = ((ErrorResponse) pi).getTextId();
        String strTitle = ((ErrorResponse) pi).getTitle();
        String strContent = ((ErrorResponse) pi).getContent();

        Logger2.info("AM_Speed",
                "WeituoLoginLayout receive StuffTextStruct==title:" + strTitle);
        Logger2.info("AM_Speed",
                "WeituoLoginLayout receive StuffTextStruct==content:"
                        + strContent);

        Logger2.info("WeituoLoginLayout",
                "FrameId: " + ((PacketInfo) pi).getBodyLen());
        Logger2.info("WeituoLoginLayout", "textId: " + textId);
        if ((pi.getBodyLen() == 2012 || pi.getBodyLen() == 2616)
                && (textId == 3026 || ((ErrorResponse) pi).getTextId() == 1026 || ((ErrorResponse) pi)
                        .getTextId() == 1013)) {
            String title = getResources().getString(R.string.system_info);
            String content = getResources().getString(R.string.yinyebuisnull);
            String btName = getResources().getString(R.string.button_ok);
            post(new PositiveButtonDialogTask(this, title, content, btName));
        }

        // tips dialog
        if (textId == 0 && strTitle != null && strContent != null) {
            post(new ShowLoginDialogTask(this, strTitle, strContent));
        }
    }

    /**
     * Fills the yyb spinner from control 36609 and the account spinner from control 36610. Each
     * control's string is split on newlines into entries, so "A\nB" gives two items. A null string
     * leaves that spinner untouched.
     */
    private void handleStuffCtrl(PacketInfo pi) {
        Logger2.info("WeituoLoginLayout", "receive StuffCtrlStruct");
        String str;
        int value;
        int defIndex;
        boolean shouldShow;

        String[] values = null;
        str = ((PacketDetail) pi).getStringValue(36609);
        Logger2.debug("KOP", "dataId = 36609" + str);
        // low byte: default selection, bit 0x8000000: display flag
        value = ((PacketDetail) pi).getIntValue(36609);
        // The low byte is the default index and bit 0x8000000 is the show flag. For example,
        // 0x08000003 gives index 3 with the flag set, and 0x00000002 gives index 2 with it clear.
        defIndex = value & 0xff;
        shouldShow = (value & 0x8000000) == 0x8000000;

        if (str != null) {
            values = str.split("\n");
            fillSpinner(yybSpinner, values, defIndex, shouldShow);
        }

        str = ((PacketDetail) pi).getStringValue(36610);
        Logger2.debug("WeituoLoginLayout", "dataId = 36610" + str);

        value = ((PacketDetail) pi).getIntValue(36610);
        defIndex = value & 0xff;
        shouldShow = (value & 0x8000000) == 0x8000000;

        if (str != null) {
            values = str.split("\n");
            fillSpinner(accountSpinner, values, defIndex, shouldShow);
        }
        Logger2.info("WeituoLoginLayout", " receive StuffCtrlStruct ==\u8d26\u6237:" + str);
    }

    /**
     * Builds the login body from two leading bytes, 6 and 2, then six fields. Each field is a
     * one-byte tag from 0 (configIdX) through 5 (dyPwd), followed by a short holding the string's
     * character count and then its bytes; null gives length 0 and no bytes. For example, configIdX
     * "1" adds tag 0, length 1 and the byte of "1". The debug log calls length() on every argument
     * except dyPwd, so those five must be non-null.
     */
    private byte[] buildLoginPacket(String account, String pwd,
            String comPwd, String configIdX, String configIdY,
            String dyPwd) {
        Logger2.debug("WeituoLogin", account + " length:"
                + account.length() + "|" + "pwd length:" + pwd.length()
                + "|" + "comPwd length:" + comPwd.length() + "|" + configIdX + " length:"
                + configIdX.length() + "|" + configIdY + " length:"
                + configIdY.length());

        byte[] result = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LittleEndianOutputStream le = new LittleEndianOutputStream(baos);
        try {
            le.writeByte(6);
            le.writeByte(2);
            le.writeByte(0);
            if (configIdX != null) {
                le.writeShort(configIdX.length());
                le.write(configIdX.getBytes());
            } else {
                le.writeShort(0);
            }

            le.writeByte(1);
            if (configIdY != null) {
                le.writeShort(configIdY.length());
                le.write(configIdY.getBytes());
            } else {
                le.writeShort(0);
            }

            le.writeByte(2);
            if (account != null) {
                le.writeShort(account.length());
                le.write(account.getBytes());
            } else {
                le.writeShort(0);
            }

            le.writeByte(3);
            if (pwd != null) {
                le.writeShort(pwd.length());
                le.write(pwd.getBytes());
            } else {
                le.writeShort(0);
            }

            le.writeByte(4);
            if (comPwd != null) {
                le.writeShort(comPwd.length());
                le.write(comPwd.getBytes());
            } else {
                le.writeShort(0);
            }

            le.write(5);
            if (dyPwd != null) {
                le.writeShort(dyPwd.length());
                le.write(dyPwd.getBytes());
            } else {
                le.writeShort(0);
            }

            // Reached only when every write succeeded; any exception leaves result null.
            result = baos.toByteArray();

        } catch (Exception e) {
        } finally {
            try {
                le.close();
            } catch (IOException e) {
            }
        }

        return result;
    }

    /**
     * Only message type 1 is handled. When the gateway opens a stream, the payload is written to
     * key.dat; write or close failures are only printed. ValueMessage(0, 2680) with its flag
     * cleared is sent even if no stream opened. The UI manager is then marked selected and
     * labelled with the typed account, the reverse of what onFinishInflate sets.
     */
    private void handleKeyFile(PacketInfo pi) {
        switch (((ResponseMessage) pi).getType()) {
        case 0x01: {
            OutputStream os = AppGateway.openOutputStream("key.dat");
            if (os != null) {
                try {
                    os.write(((ResponseMessage) pi)
                            .getPayload());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            ValueMessage rp = new ValueMessage(0x00, 2680);
            rp.setFlag(false);
            AppGateway.sendRequestPacket(rp);

            final ViewOptions vo = AndroidAppFrame.getInstance()
                    .getUiManager();
            vo.setSelected(true);
            vo.setLabel(accountEdit.getText().toString());
            break;
        }
        default:
            break;
        }
    }

    /**
     * Only the exact resource text "true" shows the dynamic-password field; null, empty or any
     * other text hides it.
     */
    private boolean shouldShowDynamicPassword() {
        String shouldDisplayDynamicPassword = appContext
                .getString(R.string.isShowDynamicPassword);
        if (shouldDisplayDynamicPassword == null
                || "".equals(shouldDisplayDynamicPassword)) {
            return false;
        }
        if ("true".equals(shouldDisplayDynamicPassword)) {
            return true;
        }
        return false;
    }
    
    /**
     * Same rule for the com-password pair: only the exact text "true" shows it.
     */
    private boolean shouldShowComPassword() {
    	String result = appContext.getString(R.string.isShowComPassword);
    	return result != null && !"".equals(result) && "true".equals(result);
    }

    /**
     * Runs once per instance, guarded by initialized. It caches the static context and the store,
     * looks up each widget, and attaches this object as click, checked-change and item-selected
     * listener. It then hides the com-password pair and the dynamic-password field unless their
     * resource flags allow them.
     */
    private void initViews() {
        if (!initialized) {
            appContext = getContext();

            accountStore = AccountStore.getInstance();

            loginButton = (Button) findViewById(R.id.weituo_btn_login);
            loginButton.setOnClickListener(this);
            accountEdit = (EditText) findViewById(R.id.weituo_edit_account);
            rememberAccountCheck = (CheckBox) findViewById(R.id.weituo_cb_account);
            rememberAccountCheck.setOnCheckedChangeListener(this);
            passwordEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);

            comPasswordEdit = (EditText) findViewById(R.id.weituo_edit_com_password);

            rememberComPasswordCheck = (CheckBox) findViewById(R.id.weituo_cb_com_password);
            rememberComPasswordCheck.setOnCheckedChangeListener(this);
            yybSpinner = (Spinner) findViewById(R.id.weituo_sp_yyb);
            yybSpinner.setOnItemSelectedListener(this);
            accountSpinner = (Spinner) findViewById(R.id.weituo_sp_account);
            accountSpinner.setOnItemSelectedListener(this);
            dynamicPasswordEdit = (EditText) findViewById(R.id.weituo_edit_dynamic_password);

            if (!shouldShowComPassword()) {
            	comPasswordEdit.setVisibility(View.GONE);
            	rememberComPasswordCheck.setVisibility(View.GONE);
            }
            
            if (!shouldShowDynamicPassword()) {
                dynamicPasswordEdit.setVisibility(View.GONE);
            }

            initialized = true;
        }
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {

    }

    /**
     * Leaving the page drops focus from the controls and hides the soft keyboard.
     */
    @Override
    public void onBackground() {
        clearAllFocus();
        hideKeyboard();
    }

    @Override
    public void onForeground() {

    }

    /**
     * Releases the ClientRegistry registrations that getFrameId made.
     */
    @Override
    public void onRemove() {
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Only the login button acts. An empty account, then an empty password, each stops the click
     * with a notice dialog, so at most one dialog appears.
     */
    @Override
    public void onClick(View v) {

        Logger2.debug("WeituoLoginLayout", "onClick");
        if (v.getId() == R.id.weituo_btn_login) {
            if (isAccountEmpty()) {
                return;
            }
            if (isPasswordEmpty()) {
                return;
            }

            // The remember choices are stored before the request goes out, whatever the server
            // answers.
            saveState();
            sendLoginRequest();

            ((InputMethodManager) this.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getWindowToken(), 2);
        }
    }

    /**
     * The two spinner positions go into the configIdX and configIdY slots as decimal text, so
     * position 0 becomes "0". The whole body is then sent under ids 2602, 1803 and 70024.
     */
    private void sendLoginRequest() {
        byte[] body = buildLoginPacket(accountEdit.getText().toString(), passwordEdit
                .getText().toString(), comPasswordEdit.getText().toString(), ""
                + yybSpinner.getSelectedItemPosition(), ""
                + accountSpinner.getSelectedItemPosition(), dynamicPasswordEdit
                .getText().toString());
        AppGateway.sendBytes(2602, 1803, 70024, body, 0, body.length, false);
    }

    /**
     * Returns true and shows a notice only for a zero-length account; text of only spaces counts
     * as filled.
     */
    private boolean isAccountEmpty() {
        final String accountNo = accountEdit.getText().toString();

        if (accountNo == null || accountNo.length() == 0) {
            showDialog(getResources().getString(R.string.revise_notice),
                    getResources().getString(R.string.weituo_notice_remind_account));
            return true;
        }

        return false;
    }

    /**
     * Same check for the trade password field.
     */
    private boolean isPasswordEmpty() {
        final String password = passwordEdit.getText().toString();
        
        if (password == null || password.length() == 0) {
            showDialog(getResources().getString(R.string.revise_notice),
                    getResources().getString(R.string.weituo_notice_remind_pwd));
            return true;
        }

        return false;
    }

    /**
     * Reads the text shown by each spinner and acts only when both are TextViews and the pair
     * differs from the last one looked up. A saved match refills the account, the com password and
     * both checkboxes. With no match, the fields are cleared, remember-account is checked, and
     * remember-com-password is unchecked but enabled.
     */
    private void restoreSavedAccount() {
        String yyb = null;
        String acc;
        if (yybSpinner != null) {
            View view = yybSpinner.getSelectedView();
            if (view instanceof TextView) {
                yyb = ((TextView) view).getText().toString();
            }
        }
        if (accountSpinner != null) {
            View view = accountSpinner.getSelectedView();
            if (view instanceof TextView) {
                acc = ((TextView) view).getText().toString();
            } else {
                acc = null;
            }
        } else {
            acc = null;
        }

        if (yyb != null && acc != null && (!lastAccount.equals(acc) || !lastYyb.equals(yyb))) {
            lastAccount = acc;
            lastYyb = yyb;
            SavedAccount savedAcc = AccountStore.getInstance().find(yyb, acc);

            if (savedAcc != null) {
                accountEdit.setText(savedAcc.payload);
                accountEdit.setSelection(savedAcc.payload.length());
                
                rememberAccountCheck.setChecked(savedAcc.checked);
                comPasswordEdit.setText(savedAcc.extra);
                // Applies the same coupling as onCheckedChanged: without a remembered account, the
                // com-password box is unchecked and disabled.
                if (!savedAcc.checked) {
                    rememberComPasswordCheck.setChecked(false);
                    rememberComPasswordCheck.setEnabled(false);
                } else {
                    rememberComPasswordCheck.setChecked(savedAcc.enabled);
                }
            } else {
                accountEdit.setText("");
                comPasswordEdit.setText("");
                rememberAccountCheck.setChecked(true);
                rememberComPasswordCheck.setChecked(false);
                rememberComPasswordCheck.setEnabled(true);
            }
        }
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays up.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 2);
        }
    }

    /**
     * Dispatches by runtime type in this order: ErrorResponse, then PacketDetail, then
     * ResponseMessage. Any other packet is ignored.
     */
    @Override
    public void receive(final PacketInfo packet) {
        Logger2.info("WeituoLoginLayout", "receive()");
        if (packet instanceof ErrorResponse) {
            handleStuffText(packet);
        } else if (packet instanceof PacketDetail) {
            handleStuffCtrl(packet);
        } else if (packet instanceof ResponseMessage) {
            handleKeyFile(packet);
        }
    }

    @Override
    public void onItemSelected(final AdapterView adapterView,
            final View view, final int i, final long l) {
        // A selection in either spinner clears the password field.
        passwordEdit.setText("");

        // Only a yyb selection on a non-empty spinner sends control 36609 with the new position;
        // for example, position 2 gives ctrlvalue_0=2.
        if (requestOnSelect && adapterView.getId() == R.id.weituo_sp_yyb) {
            if (yybSpinner.getCount() > 0) {
                final String str = "reqtype=262144\r\nctrlcount=1\r\nctrlid_0=36609\r\nctrlvalue_0="
                        + yybSpinner.getSelectedItemPosition()
                        + "\r\nreqctrl=4483";
                AppGateway.sendRequestPlain(2602, 1803, getFrameId(), str);
            }
        }
        // Reset after every event, so setRequestOnSelect(false) skips one request only.
        requestOnSelect = true;

        // Runs on every selection, but acts only if the displayed pair changed.
        restoreSavedAccount();

    }

    @Override
    public void onNothingSelected(final AdapterView adapterView) {

    }

    /**
     * Sends the 2616/1803 request with reqctrl=1803 under a freshly registered frame id.
     */
    @Override
    public void request() {
        final String str = "reqctrl=1803\r\nmobile=" + null;
        AppGateway.sendRequestBasic(2616, 1803, getFrameId(), str);
    }

    @Override
    public void screenChange() {

    }

    /**
     * Only the remember-account box matters here. Unchecking it also unchecks and disables the
     * remember-com-password box; checking it re-enables that box without checking it.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton,
            final boolean checked) {
        if (compoundButton.getId() == R.id.weituo_cb_account) {
            if (checked) {
                rememberComPasswordCheck.setEnabled(true);
            } else {
                rememberComPasswordCheck.setChecked(false);
                rememberComPasswordCheck.setEnabled(false);
            }
        }
    }

    /**
     * Stores a SavedAccount keyed by the text both spinners show. The account text is kept only
     * when remember-account is checked, and the com password only when its box is checked;
     * otherwise each is an empty string. A key stays null if its spinner's selected view is not a
     * TextView.
     */
    public void saveState() {
        accountStore.markInitialized();

        final boolean shouldRemember = rememberAccountCheck.isChecked();
        final boolean shouldSaveCompass = rememberComPasswordCheck.isChecked();
        final SavedAccount account = new SavedAccount();

        if (yybSpinner != null) {
            View view = yybSpinner.getSelectedView();
            if (view instanceof TextView) {
                account.firstKey = (String) ((TextView) view).getText().toString();
            }
        }
        if (accountSpinner != null) {
            View view = accountSpinner.getSelectedView();
            if (view instanceof TextView) {
                account.secondKey = (String) ((TextView) view).getText().toString();
            }
        }

        account.checked = shouldRemember;
        account.payload = "";
        if (shouldRemember) {
            account.payload = accountEdit.getText().toString();
        }
        account.enabled = shouldSaveCompass;
        account.extra = "";
        if (shouldSaveCompass) {
            account.extra = comPasswordEdit.getText().toString();
        }
        AccountStore.getInstance().add(account);
    }

    /**
     * Static accessors expose private members and getFrameId to code outside this class.
     */
    public static int getFrameIdFor(final WeituoLoginLayout wgl) {
        return wgl.getFrameId();
    }

    public static void setRequestOnSelect(final WeituoLoginLayout wgl, final boolean b) {
        wgl.requestOnSelect = b;
    }

    public static Spinner getYybSpinner(final WeituoLoginLayout wgl) {
        return wgl.yybSpinner;
    }

    public static Spinner getAccountSpinner(final WeituoLoginLayout wgl) {
        return wgl.accountSpinner;
    }

    /**
     * Drops focus from every control except the dynamic-password field, then posts
     * EmptySpinnerAdapterTask to run later on the UI thread.
     */
    private void clearAllFocus() {
        // clear the focus
        loginButton.clearFocus();
        accountEdit.clearFocus();
        rememberAccountCheck.clearFocus();
        passwordEdit.clearFocus();
        comPasswordEdit.clearFocus();
        rememberComPasswordCheck.clearFocus();
        yybSpinner.clearFocus();
        accountSpinner.clearFocus();

        post(new EmptySpinnerAdapterTask(this));
    }
    
    /**
     * After inflation, binds the views, sends the 2680/1817 request, and clears the UI manager's
     * selected flag and label, which handleKeyFile sets again after a type-1 reply.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();

        AppGateway.sendRequestPlain(2680, 1817, getFrameId(), "reqctrl=2021");
         
        final ViewOptions vo = AndroidAppFrame.getInstance()
                .getUiManager();
        vo.setSelected(false);
        vo.setLabel(null);

        clearAllFocus();
    }

    /**
     * Ignores null and any type other than 13. An ErrorResponse carried in the data is shown
     * through ShowMessageDialogTask on the UI thread.
     */
    @Override
    public void parseRuntimeParam(Payload param) {
        if(param == null ) {
            return;
        }
        
        if( param.getType() != 13) {
            return;
        }
        
        Object object = param.getData();
        if(object != null && object instanceof ErrorResponse ) {
             ErrorResponse msg = (ErrorResponse)object;
           
             String title = msg.title;
             String content = msg.content;
             post(new ShowMessageDialogTask(this, title, content));
       } else {
            if (param != null
                    && param.getType() == 3) {
                String str = "reqctrl=1803\r\nmobile=" + null;
                AppGateway.sendRequestFlagged(2616, 1803, getFrameId(), str, true);
            }
        }
    }

    /**
     * Builds and shows an alert with one OK button; its click and dismiss listeners both receive
     * this view. It uses the static appContext, so initViews must have run first.
     */
    public void showDialog(CharSequence title, CharSequence msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(appContext.getResources().getString(
                R.string.button_ok), new LoginClickListener(this));
        Dialog alertDialog = builder.create();
        alertDialog.setOnDismissListener(new LoginDismissListener2(this));

        alertDialog.show();
    }
}
