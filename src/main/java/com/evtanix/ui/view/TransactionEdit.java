/*
 * An EditText that checks the text against an expected code length. Once the text is exactly
 * inputMax characters long, an all-digit text fires the registered NotifyListener, and any other
 * text opens an alert whose OK button is handled by an EditDialogClickListener built with this
 * field. inputMax comes from the layout attribute at index 0; when absent it stays -1, which turns
 * the check off. The class also records how many characters follow the decimal point in a given
 * price string.
 */
package com.evtanix.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import java.util.regex.Pattern;

import unnamed.AttrIds;
import unnamed.EditDialogClickListener;
import unnamed.NotifyListener;

/**
 * 股票搜索输入框
 *
 */
public class TransactionEdit extends EditText implements TextWatcher {

    /**
     * 股票码最大长度
     */
    private int inputMax = -1;
    /**
     * Counts the characters after the decimal point in the last price passed to setMantissaLength
     * that contained one; stays 0 until then.
     */
    private int mantissaLength = 0;
    

    /**
     * Allows ASCII digits only, at least one, and matches() requires the whole string to match.
     */
    private final static Pattern DIGITS_PATTERN = Pattern.compile("[0-9]+");
    
    private NotifyListener notifyRequestListener;
    
    public TransactionEdit(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public TransactionEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public TransactionEdit(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.attrGroup58);
        // The current field value, -1, is the fallback when the attribute is absent.
        setInputMax(a.getInteger(0, inputMax));
        a.recycle();
        Log.e("TransactionEdit", "inputMax=" + inputMax);
    }
    
    /**
     * 是否是数字
     * @param str 字符串
     * @return 是否是数字
     */
    private boolean isDigits(String str) {
        if(str != null) {
            return DIGITS_PATTERN.matcher(str).matches();
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    public void afterTextChanged(Editable s) {
        // Reads the field's own text rather than s.
        String temp = getText().toString();
        if(inputMax > 0) {
            Log.e("TransactionEdit", "inputMax=" + inputMax + ":temp=" + temp);
            // Only the exact length counts. With inputMax 6, five characters do nothing, 600519
            // notifies the listener, 60051A opens the alert, and a seventh character does nothing.
            if(temp != null && temp.length() == inputMax) {
                if(!isDigits(temp)) {
                    Resources res = getContext().getResources();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(res.getString(R.string.system_notice))
                    .setMessage(res.getString(R.string.stock_not_exist))
                    .setNegativeButton(getResources().getString(R.string.label_ok_key), new EditDialogClickListener(this));
                    // A new alert is shown each time a change leaves non-digit text at the full
                    // length.
                    builder.create().show();
                }else {
                    if(notifyRequestListener != null) {
                        notifyRequestListener.onNotifyRequest();
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    /**
     * @return 股票码最大长度
     */
    public int getInputMax() {
        return inputMax;
    }

    public int getMantissaLength() {
        return mantissaLength;
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    /**
     * 设置通知请求的事件监听器
     * @param listener 事件监听器
     */
    public void registerOnNotifyRequestListener(NotifyListener listener) {
        // Holds a single listener; a later registration replaces it.
        this.notifyRequestListener = listener;
    }
    
    /**
     * 设置股票码最大长度
     * @param inputMax 股票码的最大长度
     */
    public void setInputMax(int inputMax) {
        // A value of 0 or less turns the length check off.
        this.inputMax = inputMax;
    }

    public void setMantissaLength(String limitPrice) {
        if(limitPrice != null && !"".equals(limitPrice)) {
            // Counts everything after the first '.': 10.25 gives 2 and 10. gives 0. A value of 10,
            // an empty string or null leaves the previous value.
            int i = limitPrice.indexOf('.');
            if(i != -1) {
                this.mantissaLength = limitPrice.substring(i + 1).length();
            }
        }
    }

}
