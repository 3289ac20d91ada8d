/*
 * A list-row layout that keeps one model object, either a ColumnItem or an AccountRecord, in a
 * single shared field and shows its text in the itemName TextView. Each getter casts that field
 * without a check, so callers must only use the getter that matches the setter last called.
 */
package com.evtanix.duliweituo.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AccountRecord;
import unnamed.ResourceId;
import unnamed.ColumnItem;

public class SalesItem extends LinearLayout {
	
	/**
	 * Holds whichever model was set last; both setter pairs read and write this one field.
	 */
	private Object model;

	public SalesItem(Context context) {
		super(context);
	}

	public SalesItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 得到营业部模型
	 */
	public ColumnItem getSaleItemModel() {
		return (ColumnItem) this.model;
	}

	/**
	 * 得到用户信息模型
	 */
	public AccountRecord getWeituoUserinfoModel() {
		return (AccountRecord) this.model;
	}

	/**
	 * 设置营业部模型
	 */
	public void setSaleItemModel(ColumnItem model) {
		// A null model is stored but the displayed text is left unchanged.
		this.model = model;
		if (this.model != null && this.model instanceof ColumnItem) {
			ColumnItem saleModel = (ColumnItem) this.model;
			((TextView) findViewById(ResourceId.itemName)).setText(saleModel
					.getLabel());
		}
	}

	/**
	 * 设置用户信息模型
	 */
	public void setWeituoUserinfoModel(AccountRecord model) {
		// As with the branch model, null clears the field without touching the itemName text.
		this.model = model;
		if (this.model != null && this.model instanceof AccountRecord) {
			AccountRecord accountRecord = (AccountRecord) this.model;
			((TextView) findViewById(ResourceId.itemName))
					.setText(accountRecord.qsName);
		}
	}
}
