/*
 * A settings panel view that stores two trading preferences in shared preferences and offers a
 * quit action. Once the layout is inflated, onFinishInflate binds a timeout spinner and a
 * keep-alive check box, and each control restores its stored value. Each control writes back to
 * the same file and key whenever the user changes it. A spinner position is turned into a stored
 * number through the timeoutValues list, which the constructor fills before any inflation callback
 * runs. The quit row only dispatches a message, and the page lifecycle callbacks do nothing.
 */
package com.evtanix.duliweituo.android.weituo.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;

import unnamed.ArrayRes;
import unnamed.PageLifecycle;
import unnamed.LayoutRes;
import unnamed.Payload;
import unnamed.RequestSender;
import unnamed.ValueMessage;
import unnamed.ResourceId;
import unnamed.SharedPrefsUtil;

/**
 * 用户交易页面配置界面
 *
 */
public class SystemConfig extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemSelectedListener , CompoundButton.OnCheckedChangeListener , PageLifecycle{
    
    /**
     * Stores the quit timeout as a position. The position is turned into a value through
     * timeoutValues, so the adapter's entries and that list must stay the same length and order.
     */
    private Spinner timeoutSpinner;
    /**
     * A raw list of boxed Integers. Both indexOf and get depend on Integer equality, so a saved
     * int 30 is found at index 1.
     */
    private ArrayList timeoutValues;
    
    private CheckBox keepAliveCheckBox;
    
    private RelativeLayout quitLayout;
    
    /**
     * @param context
     */
    public SystemConfig(Context context) {
        this(context,null);
    }
    
    /**
     * @param context
     * @param attrs
     */
    public SystemConfig(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    
    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SystemConfig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs in the constructor, so the list is ready before onFinishInflate and before any
        // selection callback reads it.
        populateTimeoutValues();
    }
    
    /**
     * 设置退出委托超时时间列表
     */
    private void populateTimeoutValues() {
        timeoutValues = new ArrayList();
        timeoutValues.add(15);
        timeoutValues.add(30);
        timeoutValues.add(-1);
    }
    /**
     * 设置退出委托超时时间Spinner
     */
    private void setupTimeoutSpinner() {

        String[] values = getContext().getResources().getStringArray(ArrayRes.quitTimeoutEntries);
        ArrayAdapter adapter = new ArrayAdapter(getContext(), LayoutRes.spinnerItem,
                values);
        adapter.setDropDownViewResource(LayoutRes.spinnerItem);
        timeoutSpinner.setAdapter(adapter);

        // Uses 30 when nothing has been saved. indexOf maps the stored value back to a spinner
        // position, and returns -1 for a value that is not in the list.
        int saved = SharedPrefsUtil
                .getInt(getContext(), "_sp_quitweituo_timeout",
                        "quitweituo_timeout", 30);
        int selection = timeoutValues.indexOf(saved);
        timeoutSpinner.setSelection(selection);
    
    
    }
    /**
     * 设置交易自动保持在线
     */
    private void setupKeepAliveCheckBox(){
        // Skips setup when the layout has no keep-alive check box.
        if(keepAliveCheckBox != null){
            boolean checkBoxState = SharedPrefsUtil.getBoolean(getContext(), "_sp_config_transaction", "is_trans_auto_keep_alive", true);
            keepAliveCheckBox.setChecked(checkBoxState);
            // The listener is attached only after setChecked, so restoring the stored state does
            // not trigger a write back.
            keepAliveCheckBox.setOnCheckedChangeListener(this);
        }
    }

    public int OnNotifyProcess(String str) {
        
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the keep-alive box is handled. Its value goes to the same file and key that
        // setupKeepAliveCheckBox reads, where true is the default.
        if (keepAliveCheckBox == buttonView) {
            SharedPrefsUtil.putBoolean(getContext(), "_sp_config_transaction", "is_trans_auto_keep_alive", isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceId.keepAliveLayout) {
            // Toggling here also fires onCheckedChanged, so the same value is written twice and
            // both writes agree.
            boolean isChecked = !keepAliveCheckBox.isChecked();
            keepAliveCheckBox.setChecked(isChecked);
            SharedPrefsUtil.putBoolean(getContext(), "_sp_config_transaction", "is_trans_auto_keep_alive", isChecked);
        } else if (id == ResourceId.quitLayout){
            // Quitting only sends a message; no preference is changed.
            RequestSender.dispatch(new ValueMessage(1, 2008, false));
        }
        
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        timeoutSpinner = (Spinner) findViewById(ResourceId.timeoutSpinner);
        // The listener is attached before the adapter and selection are set, so the first
        // selection the spinner reports can reach onItemSelected and be written back unchanged.
        timeoutSpinner.setOnItemSelectedListener(this);
        
        quitLayout = (RelativeLayout)findViewById(ResourceId.quitLayout);
        quitLayout.setOnClickListener(this);
        setupTimeoutSpinner();
        
        keepAliveCheckBox = (CheckBox) findViewById(ResourceId.keepAliveCheckBox);
        RelativeLayout checkBoxLayout = (RelativeLayout) findViewById(ResourceId.keepAliveLayout);
        checkBoxLayout.setOnClickListener(this);
        setupKeepAliveCheckBox();
    }

    @Override
    public void onForeground() {
        
        
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (parent.getId() == ResourceId.timeoutSpinner) {

            int timeout;
            // Maps the position through the list, for example position 0 to 15 and position 2 to
            // -1. Any position outside the list also stores -1.
            if (-1 < position && position < timeoutValues.size()) {
                timeout = (Integer) timeoutValues.get(position);
            } else {
                timeout = -1;
            }
            SharedPrefsUtil.putInt(getContext(), "_sp_quitweituo_timeout",
                    "quitweituo_timeout", timeout);
        }
        
        
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        
        
    }

    @Override
    public void onPageFinishInflate() {
        
        
    }

    @Override
    public void onRemove() {
        
        
    }

    @Override
    public void parseRuntimeParam(Payload arg0) {
        
        
    }

    @Override
    public void unlock() {
        
        
    }
    
    

}
