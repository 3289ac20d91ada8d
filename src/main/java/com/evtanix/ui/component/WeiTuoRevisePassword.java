/*
 * A password-change page whose request type, 1 for trading or 2 for communication, is fixed at
 * construction. It is set by resolving the pageTag XML attribute to a string and matching that
 * against two resource strings. init, run from onPageFinishInflate, binds the three password
 * fields and the two buttons. A confirm click checks the fields in a fixed order and shows the
 * first failing rule in a notice dialog. Otherwise it sends the old, new and repeated text to the
 * frame and page for the chosen type, while back clears state through AppGateway. receive turns
 * each reply into a caption and text, with defaults, and hands them to a queued task; onRemove
 * undoes the registration that getInstanceId makes.
 */
package com.evtanix.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evtanix.app.AndroidAppFrame;
import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.Payload;
import unnamed.AppGateway;
import unnamed.PacketReceiver;
import unnamed.RegistryException;
import unnamed.ClientRegistry;
import unnamed.PageLifecycle;
import unnamed.PasswordRequestTask;
import unnamed.PasswordUpdateTask;
import unnamed.RevisePasswordClickListener2;
import unnamed.RevisePasswordDismissListener2;
import unnamed.RevisePasswordDialogClickListener;
import unnamed.RevisePasswordDialogDismissListener;
import unnamed.PacketInfo;
import unnamed.ErrorResponse;

public class WeiTuoRevisePassword extends RelativeLayout implements View.OnClickListener,
    PacketReceiver, PageLifecycle
{

    /**
     * Held per instance, so each page keeps the request type read from its own tag.
     * It stays -1 when the tag matches neither flag, and then confirm sends nothing.
     */
    private int passwordType = -1;

    private EditText oldPasswordEdit; // 原密码输入框

    private EditText newPasswordEdit; // 新密码输入框

    private EditText repeatPasswordEdit; // 重复密码输入框

    private Button confirmButton; // 确定按钮

    private Button backButton; // 返回按钮

    /**
     * Built with the no-argument constructor during construction, so it posts to the looper of the
     * thread that creates the view. receive uses it for replies from pages other than 2602.
     */
    private Handler handler = new Handler();

    public WeiTuoRevisePassword(Context context)
    {
        super(context);
    }

    public WeiTuoRevisePassword(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Only the XML constructors read the tag. A view built in code keeps passwordType at
        // -1.
        readPageTag(attrs);
    }

    public WeiTuoRevisePassword(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readPageTag(attrs);
    }

    /**
     * Looks up the OK label, the notice title and the message by resource id, and shows nothing
     * when the message string is empty. Both the button listener and the dismiss listener receive
     * this view.
     */
    private void showNoticeDialog(int resourceId)
    {
        String yesLabel = getResources().getString(R.string.label_ok_key);
        String headerLabel = getResources().getString(R.string.notice);
        String confirmContent =
            getResources().getString(resourceId);
        if (confirmContent != null && !"".equals(confirmContent))
        {

            Dialog dialog =
                new AlertDialog.Builder(getContext()).setTitle(headerLabel)
                    .setMessage(confirmContent)
                    .setPositiveButton(yesLabel, new RevisePasswordDialogClickListener(this))
                    .create();
            dialog.setOnDismissListener(new RevisePasswordDialogDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Reads the raw pageTag attribute from the app namespace, drops its first character and parses
     * the rest as a decimal resource id. It then compares the string that id names with the
     * trading and communication flag strings. Null attrs, a missing attribute or a non-numeric
     * remainder throws out of the constructor.
     */
    private void readPageTag(AttributeSet attrs)
    {
        String jiaoyiFlag = getResources().getString(R.string.weituo_revise_password_jiaoyi);
        String communicationFlag =
            getResources().getString(R.string.weituo_revise_password_communication);
        String pageTag =
            attrs.getAttributeValue("http://schemas.android.com/apk/res/com.evtanix.plat.android.gpad.MinshengSecurity",
                "pageTag");
        int number = Integer.parseInt(pageTag.substring(1));
        pageTag = getResources().getString(number);
        Log.i("WeiTuoRevisePassword", "flagName===============" + pageTag);

        // The two checks are not chained, so if both flag strings were equal the second would win
        // and the type would be 2.
        if (jiaoyiFlag.equals(pageTag))
        {
            passwordType = 1;
        }
        if (communicationFlag.equals(pageTag))
        {
            passwordType = 2;
        }

        Log.i("WeiTuoRevisePassword", "flag===============" + passwordType);
    }

    /**
     * Static bridge that lets other classes open the caption dialog on a given page.
     */
    public static void showCaptionDialogFor(WeiTuoRevisePassword parent, String captionInfo,
        String actionName)
    {
        parent.showCaptionDialog(captionInfo, actionName);
    }

    /** The password type (1 trading, 2 communication) the dismiss listeners switch on. */
    public static int getDialogState(WeiTuoRevisePassword parent)
    {
        return parent.passwordType;
    }

    /**
     * The title is the caption followed by a colon and the message is actionName. Unlike
     * showNoticeDialog, this shows even an empty message, and it uses the second pair of
     * listeners.
     */
    private void showCaptionDialog(String captionInfo, String actionName)
    {

        String yesLabel = getResources().getString(R.string.label_ok_key);
        Dialog dialog =
            new AlertDialog.Builder(getContext()).setTitle(captionInfo + ":")
                .setMessage(actionName)
                .setPositiveButton(yesLabel, new RevisePasswordClickListener2(this)).create();
        dialog.setOnDismissListener(new RevisePasswordDismissListener2(this));
        dialog.show();
    }

    @Override
    public int OnNotifyProcess(String message)
    {
        return 0;
    }

    /**
     * Registers with ClientRegistry on each call and returns the id, or -1 after a
     * RegistryException. onRemove undoes the registration.
     */
    public int getInstanceId()
    {
        int instanceId = -1;
        try
        {
            instanceId = ClientRegistry.register(this);
        }
        catch (RegistryException e)
        {
            e.printStackTrace();
        }

        return instanceId;
    }

    /**
     * Needs the inflated children, so it runs from onPageFinishInflate.
     */
    public void init()
    {
        oldPasswordEdit = (EditText) findViewById(R.id.formerpassword);
        newPasswordEdit = (EditText) findViewById(R.id.newpassword);
        repeatPasswordEdit = (EditText) findViewById(R.id.repeatpassword);
        confirmButton = (Button) findViewById(R.id.confirm);
        backButton = (Button) findViewById(R.id.back);

        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void lock()
    {

    }

    @Override
    public void onActivity()
    {

    }

    @Override
    public void onBackground()
    {

    }

    @Override
    public void onClick(View v)
    {
        if (v != null)
        {
            // The checks run in a fixed order and only the first failure is shown: empty old,
            // empty new, empty repeat, new differing from repeat, then new equal to old. For
            // example, old "a", new "b" and repeat "c" stops at remind4.
            if (v == confirmButton)
            {
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                String repeatPassword = repeatPasswordEdit.getText().toString();

                if (oldPassword == null || "".equals(oldPassword))
                {
                    showNoticeDialog(R.string.revise_notice_remind1);
                }
                else if (newPassword == null || "".equals(newPassword))
                {
                    showNoticeDialog(R.string.revise_notice_remind2);
                }
                else if (repeatPassword == null || "".equals(repeatPassword))
                {
                    showNoticeDialog(R.string.revise_notice_remind3);
                }
                else if (!newPassword.equals(repeatPassword))
                {
                    showNoticeDialog(R.string.revise_notice_remind4);
                }
                else if (oldPassword.equals(newPassword))
                {
                    showNoticeDialog(R.string.revise_notice_remind5);
                }
                else if (!newPassword.equals(repeatPassword))
                {
                    showNoticeDialog(R.string.revise_notice_remind4);
                }
                else
                {
                	// Both types send the same three controls: 36630 with the old text, 36631 with
                	// the new and 36632 with the repeat. They differ only in reqctrl and in the
                	// frame and page ids: 4554 to 2613/1814 for type 1, and 4558 to 2614/1815 for
                	// type 2.
                	StringBuilder builder1;
                    switch (passwordType)
                    {
                        case 1:
                            Log.i("WeiTuoRevisePassword", "交易密码修改=============");
                          //交易密码修改
      
                            builder1 = new StringBuilder();
                            builder1.append("ctrlcount=3\r\n")
                                    .append("ctrlid_0=36630\r\n")
                                    .append("ctrlvalue_0=").append(oldPassword).append("\r\n")
                                    .append("ctrlid_1=36631\r\n")
                                    .append("ctrlvalue_1=").append(newPassword).append("\r\n")
                                    .append("ctrlid_2=36632\r\n")
                                    .append("ctrlvalue_2=").append(repeatPassword).append("\r\n");

                            builder1.append("reqctrl=4554");
                            AppGateway.sendRequestPlain(2613, 1814, getInstanceId(),
                                builder1.toString());

                            break;
                        case 2:
                            Log.i("WeiTuoRevisePassword", "通讯密码修改=============");
                            //通讯密码修改
     
                            builder1 = new StringBuilder();
                            builder1.append("ctrlcount=3\r\n")
                                    .append("ctrlid_0=36630\r\n")
                                    .append("ctrlvalue_0=").append(oldPassword).append("\r\n")
                                    .append("ctrlid_1=36631\r\n")
                                    .append("ctrlvalue_1=").append(newPassword).append("\r\n")
                                    .append("ctrlid_2=36632\r\n")
                                    .append("ctrlvalue_2=").append(repeatPassword).append("\r\n");

                            builder1.append("reqctrl=4558");
                            AppGateway.sendRequestPlain(2614, 1815, getInstanceId(),
                                builder1.toString());

                            break;
                    }
                    
                }

            }
            else if (v == backButton)
            {
                // Back leaves the page through ClearStateMessage(1, null) and sends nothing else.
                AppGateway.dispatchControl(new ClearStateMessage(1, null));

            }
        }
    }

    @Override
    public void onForeground()
    {

    }

    @Override
    public void onPageFinishInflate()
    {
        init();
    }

    @Override
    public void onRemove()
    {
        // Releases the registration made by getInstanceId when the page goes away.
        ClientRegistry.unregisterClient(this);
    }

    @Override
    public void parseRuntimeParam(Payload arg0)
    {

    }

    @Override
    public void receive(PacketInfo struct)
    {
        Log.i("WeiTuoRevisePassword", "receive====" + struct.getDataType());
        // Replies tagged with page id 2602 take the first branch and fall back to the
        // modify-success text. Any other page falls back to the not-supported text instead. Both
        // branches accept packets that are not an ErrorResponse, which simply get both defaults.
        if (struct.getPageId() == 2602)
        {
            String caption = null;
            String info = null;
            if (struct instanceof ErrorResponse)
            {
                ErrorResponse msg = (ErrorResponse) struct;
                caption = msg.getCaption();
                info = msg.getContent();
            }
            if (caption == null)
            {
                caption = this.getResources().getString(R.string.system_info);
            }
            if (info == null)
            {
                info = this.getResources().getString(R.string.password_modify_success);
            }
            // The UiManager selection is cleared only for page-2602 replies, and before the dialog
            // task is queued.
            AndroidAppFrame.getInstance().getUiManager().setSelected(false);

            // Caption and content default to the system-info title and the success text when the
            // reply is not an ErrorResponse or leaves them null.
            ErrorResponse message = new ErrorResponse(-1);
            // The result reaches PasswordRequestTask as a fresh ErrorResponse with id -1 that
            // carries only the chosen title and content.
            message.title = caption;
            message.content = info;
            post(new PasswordRequestTask(this, message));
        }
        else
        {
            String caption = null;
            String info = null;
            if (struct instanceof ErrorResponse)
            {
                ErrorResponse msg = (ErrorResponse) struct;
                caption = msg.getCaption();
                info = msg.getContent();
            }
            if (caption == null)
            {
                caption = getResources().getString(R.string.system_info);
            }
            if (info == null)
            {
                info = getResources().getString(R.string.not_support_modify_success);
            }

            Log.i("WeiTuoRevisePassword", "caption1==========" + caption);
            Log.i("WeiTuoRevisePassword", "content1==========" + info);

            // Unlike the 2602 branch, this one goes through the handler field rather than the
            // view's own post, and passes caption and text directly.
            handler.post(new PasswordUpdateTask(this, caption, info));
        }
    }

    @Override
    public void request()
    {

    }

    @Override
    public void screenChange()
    {

    }

    @Override
    public void unlock()
    {
    }
}
