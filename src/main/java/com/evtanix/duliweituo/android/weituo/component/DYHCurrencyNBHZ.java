/*
 * Lets the user move funds between two of their own accounts of one kind. A type spinner picks the
 * kind, two spinners pick the in and out accounts, and text fields take the amount and password.
 * Account codes from the server are sorted by their last character into three lists. positionMap
 * turns a spinner slot back into the code's index in the server's list, and that index is what the
 * transfer and selection requests carry. receive turns server packets into UI work through post()
 * or messages to the handler, initViews runs from onFinishInflate, and onRemove unregisters and
 * drops the lists.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppFrameHolder;
import unnamed.ArrayRes;
import unnamed.ClearStateMessage;
import unnamed.PageLifecycle;
import unnamed.PacketDetail;
import unnamed.CurrencyNbhzConfirmListener;
import unnamed.CurrencyNbhzDismissListener;
import unnamed.CurrencyNbhzHandler;
import unnamed.CurrencyNbhzNoopListener;
import unnamed.CurrencyNbhzSetItemsTask;
import unnamed.CurrencyNbhzSetTextTask;
import unnamed.CurrencyNbhzSubmitListener;
import unnamed.ErrorResponse;
import unnamed.IdRes;
import unnamed.ClientRegistry;
import unnamed.Payload;
import unnamed.RegistryException;
import unnamed.PacketReceiver;
import unnamed.RequestSender;
import unnamed.PacketInfo;
import unnamed.StringRes;

public class DYHCurrencyNBHZ extends LinearLayout implements
        View.OnClickListener, AdapterView.OnItemSelectedListener, PageLifecycle, PacketReceiver {

    private Button backButton, submitButton;

    private EditText amountEdit, passwordEdit;

    private TextView messageView;

    private Spinner typeSpinner, inAccountSpinner, outAccountSpinner;
    
    /**
     * Labels for the type spinner. Positions 0, 1 and 2 must stand for the R, "1" and "2" account
     * kinds, because onItemSelected and onClick map them that way.
     */
    private String[] typeNames;

    /** 实例ID */
    private int instanceId = -1;

    private CurrencyNbhzHandler handler;

    /**
     * Controls read in this order by receive. 36714 carries newline-separated account codes, and
     * only the first line of 2110 is used.
     */
    private static final int[] responseIds = { 36714, // 帐号列表
            2110 // 提示信息
    };
    
    /**
     * Account codes that ended in R, with that letter stripped, in server order. Type position 0
     * shows these.
     */
    private ArrayList rAccounts = new ArrayList();
    
    /**
     * Codes that ended in "2", with it stripped. Type position 2 shows these.
     */
    private ArrayList secondAccounts = new ArrayList();
    
    /**
     * Codes that ended in "1", with it stripped. Type position 1 shows these.
     */
    private ArrayList firstAccounts = new ArrayList();
    
    /**
     * Maps a 1-based slot in a suffix list, offset by 0 for R, 10 for "1" and 20 for "2" (the type spinner's order), to that
     * entry's index in the list the server sent.
     */
    private HashMap positionMap = new HashMap();
    
    /**
     * Server index of the in-account last chosen, or -1 before any choice. It is set to 1 when the
     * current kind has fewer than two accounts. onItemSelected sends a request only when this
     * changes from a known value.
     */
    private int lastSelectedPosition = -1;

    public DYHCurrencyNBHZ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DYHCurrencyNBHZ(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Back only posts a clear-state message with argument 1.
        if (v == backButton) {
            RequestSender.sendMessage(new ClearStateMessage(1));
        } else if (v == submitButton) {
        	String pass = passwordEdit.getText().toString();
        	// The password is required only while its field is visible. An empty visible field
        	// stops the submit and shows a dialog.
        	if(passwordEdit.getVisibility() == View.VISIBLE && (pass == null || "".equals(pass))){
        		showMessage(getResources().getString(StringRes.password_required));
        		return ;
        	}
        	int inAccountIndex = inAccountSpinner
                    .getSelectedItemPosition();
            int outAccountIndex = outAccountSpinner
                    .getSelectedItemPosition();
            
            // A spinner with no items reports -1, so both must hold a selection before anything is
            // sent.
            if(inAccountIndex >= 0 && outAccountIndex >= 0){
            	// Compared as spinner slots before mapping. Both spinners show the same list, so
            	// equal slots mean the same account.
            	if(inAccountIndex == outAccountIndex){
            		showMessage("转入转出帐号不能为同一个帐号");
            	}else{
            		if(typeSpinner.getSelectedItemPosition() >= 0){
            			// The key is built as type position × 10 plus the spinner position plus 1.
            			// For type 0 and position 2 that gives key 3, which matches the R keys.
            			// For type 1 the key is 11 and up ("1" accounts), and for type 2 it is 21 and
            			// up ("2" accounts), as loadAccounts stores them and onItemSelected reads them.
            			inAccountIndex = inAccountIndex + (typeSpinner.getSelectedItemPosition() * 10);
            			inAccountIndex = (Integer) positionMap.get(inAccountIndex + 1);
            			outAccountIndex = outAccountIndex + (typeSpinner.getSelectedItemPosition() * 10);
            			outAccountIndex = (Integer) positionMap.get(outAccountIndex + 1);
            		}
            		// Sends the server indices, then clears the amount and password but keeps the
            		// message text, because resetInputs(2) skips the message view.
            		submitTransfer(inAccountIndex, outAccountIndex);
                    resetInputs(2);
            	}
            }else{
            	showMessage("请选选择转入和转出帐号");
            }
        }
    }

    /**
     * Looks up child views, so it only works after inflation, which is why onFinishInflate calls
     * it. The out spinner gets no selection listener, so only in-account changes trigger the
     * per-account request.
     */
    private void initViews() {
        backButton = (Button) findViewById(IdRes.back_button);
        backButton.setOnClickListener(this);
        submitButton = (Button) findViewById(IdRes.submit_button);
        submitButton.setOnClickListener(this);
        typeSpinner = (Spinner) findViewById(IdRes.type_spinner);
        typeSpinner.setOnItemSelectedListener(this);
        inAccountSpinner = (Spinner) findViewById(IdRes.in_account_spinner);
        inAccountSpinner.setOnItemSelectedListener(this);
        outAccountSpinner = (Spinner) findViewById(IdRes.out_account_spinner);
        amountEdit = (EditText) findViewById(IdRes.amount_edit);
        messageView = (TextView) findViewById(IdRes.message_text);
        passwordEdit = (EditText)findViewById(IdRes.password_edit);
        handler = new CurrencyNbhzHandler(this, null);
        typeNames = getContext().getResources().getStringArray(ArrayRes.type_names);
    }

    /**
     * Static wrappers such as this let other classes reach private members of a given instance.
     */
    public static TextView getMessageView(DYHCurrencyNBHZ nbhz) {
        return nbhz.messageView;
    }

    public static void resetInputs(DYHCurrencyNBHZ nbhz, int param) {
        nbhz.resetInputs(param);
    }
    
    /**
     * Param 1 also clears the message text. Any other value clears only the amount and password.
     */
    private void resetInputs(int param) {
        if(param == 1){
            messageView.setText("");
        }
        amountEdit.setText("");
        passwordEdit.setText("");
    }

    public static void showResultDialog(DYHCurrencyNBHZ nbhz,
            ErrorResponse error) {
        nbhz.showResultDialog(error);
    }

    /**
     * Shows nothing when the error or its message is null. Code 3046 gets a two-button dialog
     * whose listeners receive this view. Every other code gets one close button, and the title
     * falls back to "提示:".
     */
    private void showResultDialog(ErrorResponse error) {
        if (error != null) {
            String title = error.getTitle();
            String content = error.getMessage();
            if (content != null) {
                if (error.getCode() == 3046) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(getResources().getString(StringRes.dialog_title)).setMessage(
                                    content).setPositiveButton(getResources().getString(StringRes.positive_button),
                                    new CurrencyNbhzSubmitListener(this))
                            .setNegativeButton(getResources().getString(StringRes.negative_button),
                                    new CurrencyNbhzDismissListener(this)).create()
                            .show();
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(title == null ? "提示:" : title).setMessage(
                                    content).setNegativeButton(getResources().getString(StringRes.dialog_close),
                                    new CurrencyNbhzNoopListener(this)).create()
                            .show();
                }
            }
        }
    }

    public static void showMessage(DYHCurrencyNBHZ nbhz, String content) {
        nbhz.showMessage(content);
    }

    /**
     * Null or empty text shows no dialog, so callers may pass a missing value.
     */
    private void showMessage(String content) {
        if (content != null && !"".equals(content)) {
            new AlertDialog.Builder(getContext()).setTitle("提示：").setMessage(
                    content).setPositiveButton("确定",
                    new CurrencyNbhzConfirmListener(this)).create().show();
        }
    }
    
    /**
     * Despite its name, rebuilds the account lists from the given codes.
     */
    public static void updateTypes(DYHCurrencyNBHZ nbhz, String[] strings){
        nbhz.loadAccounts(strings);
    }

    /**
     * Clears all three lists and the map, then files each code by its last character, testing R,
     * then "2", then "1". Codes ending in anything else are dropped. For ["AR","B1","CR","D2"]
     * this gives R list [A,C] with keys 1→0 and 2→2, "1" list [B] with 11→1, and "2" list [D] with
     * 21→3.
     */
    private void loadAccounts(String[] currencyCodes) {
        rAccounts.clear();
        secondAccounts.clear();
        firstAccounts.clear();
        int length = currencyCodes.length;
        positionMap.clear();
        for (int i = 0; i < length; i++) {
            String token = currencyCodes[i];
            if (token.endsWith("R")) {
                token = token.substring(0, token.length() - 1);
                rAccounts.add(token);
                // Each key is taken after the add, so keys start at 1. Keys are 1.. for R, 11..
                // for "1" and 21.. for "2", the keys onClick and onItemSelected look up.
                positionMap.put(rAccounts.size(), i);
            } else if (token.endsWith("2")) {
                token = token.substring(0, token.length() - 1);
                secondAccounts.add(token);
                positionMap.put(secondAccounts.size() + 20, i);
            } else if (token.endsWith("1")) {
                token = token.substring(0, token.length() - 1);
                firstAccounts.add(token);
                positionMap.put((firstAccounts.size() + 10), i);
            }
        }
        // Both account spinners show the R list whatever type is selected. A later type selection
        // replaces them.
        updateSpinner((String[]) rAccounts.toArray(new String[rAccounts
                .size()]), inAccountSpinner);
        updateSpinner((String[]) rAccounts.toArray(new String[rAccounts
                .size()]), outAccountSpinner);
    }
    
    public static int getCurrentInstanceId(DYHCurrencyNBHZ nbhz){
        return nbhz.instanceId;
    }
    
    /**
     * Request 2904/20008 carries server indices, not spinner slots, tagged with this view's
     * registry id.
     */
    private void submitTransfer(int inAccountIndex, int outAccountIndex){
		RequestSender.sendControl(2904, 20008, instanceId,
				buildTransferParams(inAccountIndex, outAccountIndex));
    }

    /**
     * Builds CRLF-separated key=value lines: ctrlcount=4, then ctrlid_n and ctrlvalue_n for n from
     * 0 to 3. With in 0 and out 2 it begins "ctrlcount=4\r\nctrlid_0=36720\r\nctrlvalue_0=0\r\n".
     * The last value line has no trailing CRLF.
     */
    private String buildTransferParams(int inAccountIndex, int outAccountIndex){
    	StringBuilder builder = new StringBuilder();
		builder.append("ctrlcount"); // 控件个数
		builder.append("=");
		builder.append(4);
		builder.append("\r\n");
		builder.append("ctrlid");
		builder.append("_");
        builder.append(0);
		builder.append("=");
		// 注意，以下各项的顺序必须是从0到n（n=ctrl_count-1）
		builder.append(36720);
		builder.append("\r\n");
		builder.append("ctrlvalue");
		builder.append("_");
		builder.append(0);
		builder.append("=");
		builder.append(inAccountIndex);
		builder.append("\r\n");
		builder.append("ctrlid");
		builder.append("_");
        builder.append(1);
		builder.append("=");
		builder.append(36721);
		builder.append("\r\n");
		builder.append("ctrlvalue");
		builder.append("_");
		builder.append(1);
		builder.append("=");
		builder.append(outAccountIndex);
		builder.append("\r\n");
		builder.append("ctrlid");
		builder.append("_");
        builder.append(2);
		builder.append("=");
		builder.append(36719); //转帐金额
		builder.append("\r\n");
		builder.append("ctrlvalue");
		builder.append("_");
		builder.append(2);
		builder.append("=");
		// Amount and password go out as typed, with no trimming or number check here.
		builder.append(amountEdit.getText().toString());
        builder.append("\r\n");
		builder.append("ctrlid");
		builder.append("_");
        builder.append(3);
		builder.append("=");
		builder.append(2624); //交易密码
		builder.append("\r\n");
		builder.append("ctrlvalue");
		builder.append("_");
		builder.append(3);
		builder.append("=");
		builder.append(passwordEdit.getText().toString());
		return builder.toString();
    }
    

    /**
     * Registers anew on every call and replaces the id. If registration throws, the previous id
     * (-1 at first) is returned. request() calls this, so each request re-registers.
     */
    public int getInstanceid() {
        try {
            instanceId = ClientRegistry.register(this);
        } catch (RegistryException e) {
            e.printStackTrace();
        }
        return instanceId;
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
    	// Refills the type spinner with a new adapter each time the page comes to the front.
    	updateSpinner(typeNames, typeSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // Hides the soft keyboard from whichever view holds focus in the host activity, if any
        // view does.
        View view = AppFrameHolder.getAppFrame().getFrame().getActivity()
                .getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // -1 means registration never succeeded, so there is nothing to unregister.
        if (instanceId != -1) {
            ClientRegistry.unregister(instanceId);
        }
        // The lists and map are dropped here. The type branch of onItemSelected checks for null
        // before using them.
        rAccounts = null;
        firstAccounts = null;
        secondAccounts = null;
        positionMap = null;
        typeNames = null;
    }

    @Override
    public void parseRuntimeParam(Payload payload) {
    }

    @Override
    public void receive(PacketInfo response) {
        if (response instanceof PacketDetail) {
            PacketDetail ctrlData = (PacketDetail) response;
            int length = responseIds.length;
            // For each id in responseIds, a control whose flags have bit 0x08000000 set is passed
            // over. The assignment in that branch changes nothing.
            for (int i = 0; i < length; i++) {
                int ctrlid = responseIds[i];
                int flag = ctrlData.getControlFlags(ctrlid);
                if ((flag & 0x08000000) == 0x08000000) {
                    ctrlid = responseIds[i];
                } else {
                    String value = ctrlData.getControlValue(responseIds[i]);
                    // One leading newline is cut, then the value is split on newlines. The control
                    // is skipped if its first line is empty or the text "null". For "\nA1\nBR" the
                    // lines are ["A1","BR"]: 36714 posts all lines, and 2110 posts only "A1".
                    if (value != null && value.startsWith("\n")) {
                        value = value.substring(1);
                    }
                    if (value != null) {
                        String[] values = value.split("\n");
                        int valuesLen = values.length;
                        if (valuesLen > 0 && (values[0] != null && (!"".equals(values[0]) && !"null".equals(values[0])))) {
                            value = values[0];
                        } else {
                            continue;
                        }
                        switch (ctrlid) {
	                        case 36714:
	                            post(new CurrencyNbhzSetItemsTask(this, values));
	                            break;
                            case 2110:
                                post(new CurrencyNbhzSetTextTask(this, value));
                                break;
                        }
                    } else {
                        /** 判断为空 */
                        continue;
                    }
                }
            }
        } else if (response instanceof ErrorResponse) {
            ErrorResponse error = (ErrorResponse) response;
            Message msg = new Message();
            // Codes 3004 and 3005 go to the handler as what=2, and all other codes as what=1, with
            // the error as obj.
            switch (error.getCode()) {
            case 3004:
            case 3005:
                msg.what = 2;
                msg.obj = error;
                handler.sendMessage(msg);
                break;
            default:
                msg.what = 1;
                msg.obj = error;
                handler.sendMessage(msg);
                break;
            }
        }
    }

    @Override
    public void request() {
        // Registers first, then sends request 2904/20007 with an empty parameter string.
        RequestSender.sendRequest(2904, 20007, getInstanceid(), "");
    }

    @Override
    public void unlock() {
    }

    /**
     * Builds a new adapter from the array on each call, using the platform's simple item layouts,
     * and replaces the spinner's adapter.
     */
    public void updateSpinner(String[] strings, Spinner spinner) {
        ArrayAdapter adapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public int OnNotifyProcess(String strCode) {
        return 0;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View arg1,
            int position, long arg3) {
        // On a type change, both account spinners are refilled with that kind's list. A kind with
        // fewer than two accounts gets one empty item, since a transfer needs two different
        // accounts.
        if(adapterView == typeSpinner){
        	int typePosition = typeSpinner.getSelectedItemPosition();
            if(typePosition >= 0){
            	if(typePosition == 0 && rAccounts != null){
            		if(rAccounts.size() < 2){
            			String[] items = new String[] {""};
            			updateSpinner(items, inAccountSpinner);
                        updateSpinner(items, outAccountSpinner);
            		}else{
            			updateSpinner((String[]) rAccounts.toArray(new String[rAccounts.size()]), inAccountSpinner);
                        updateSpinner((String[]) rAccounts.toArray(new String[rAccounts.size()]), outAccountSpinner);
                        // With two or more accounts, the out spinner starts on the second entry,
                        // so in (slot 0) and out differ by default.
                        outAccountSpinner.setSelection(1);
            		}
            	}else if(typePosition == 2 && secondAccounts != null){
            		if(secondAccounts.size() < 2){
            			String[] items = new String[] {""};
            			updateSpinner(items, inAccountSpinner);
                        updateSpinner(items, outAccountSpinner);
            		}else{
            			updateSpinner((String[]) secondAccounts.toArray(new String[secondAccounts.size()]), inAccountSpinner);
                        updateSpinner((String[]) secondAccounts.toArray(new String[secondAccounts.size()]), outAccountSpinner);
                        outAccountSpinner.setSelection(1);
            		}
            	}else if(typePosition == 1 && firstAccounts != null){
            		if(firstAccounts.size() < 2){
            			String[] items = new String[] {""};
            			updateSpinner(items, inAccountSpinner);
                        updateSpinner(items, outAccountSpinner);
            		}else{
            			updateSpinner((String[]) firstAccounts.toArray(new String[firstAccounts.size()]), inAccountSpinner);
                        updateSpinner((String[]) firstAccounts.toArray(new String[firstAccounts.size()]), outAccountSpinner);
                        outAccountSpinner.setSelection(1);
            		}
            	}
                // Clears the message, amount and password for the new type.
                resetInputs(1);
            }
        }else if(adapterView == inAccountSpinner){
        	int typePosition = typeSpinner.getSelectedItemPosition();
        	int accountPosition = inAccountSpinner.getSelectedItemPosition();
        	int selectedPosition = -1;
        	switch (typePosition) {
            case 0:
                // Only the empty item is shown here, so no lookup or request happens.
                if(rAccounts.size() < 2){
                	lastSelectedPosition = 1;
                	return;
                }else{
                	// Keys here are position + 1, + 11 and + 21, as loadAccounts stores R at 1..,
                	// "1" at 11.. and "2" at 21...
                	selectedPosition = (Integer) positionMap.get(accountPosition + 1);
                }
                break;
            case 1:
            	if(firstAccounts.size() < 2){
            		lastSelectedPosition = 1;
                	return;
                }else{
                	selectedPosition = (Integer) positionMap.get(accountPosition + 11);
                }
                break;
            case 2:
                if(secondAccounts.size() < 2){
                	lastSelectedPosition = 1;
                	return;
                }else{
                	selectedPosition = (Integer) positionMap.get(accountPosition + 21);
                }
                break;
            default:    
                break;
            }
        	// A request goes out only when the old and new indices are both known and differ, so
        	// the first choice after creation is only recorded. Example: the last index is 0, then
        	// R slot 1 maps through key 2 to index 2, which sends ctrlvalue_0=2.
        	if(selectedPosition != -1 && (lastSelectedPosition != -1) && lastSelectedPosition != selectedPosition){
        		resetInputs(1);
        		// This string uses newline separators and a leading newline, unlike the CRLF form
        		// in buildTransferParams.
        		String request = "\nctrlcount=1\nctrlid_0=36717\nctrlvalue_0=" + selectedPosition;
        		RequestSender.sendControl(2904, 20023, instanceId, request);
        	}
        	lastSelectedPosition = selectedPosition;
        	
        }
    }
}
