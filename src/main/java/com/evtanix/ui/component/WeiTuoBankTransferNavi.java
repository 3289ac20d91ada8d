/*
 * Hosts three sub-pages inside one content area and switches between them with a button bar. The
 * pages are inflated once the layout finishes inflating. onSelectedChange, or onForeground for the
 * bar's current index, swaps the chosen page into naviContent. Pages that implement PageLifecycle
 * get onForeground when shown, and onRemove is passed on to every page. The back button posts a
 * ClearStateMessage. onFinishInflate has to run before the swap methods, because it sets pageViews
 * and naviContent; until then the null and empty checks on pageViews make those methods return
 * early.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;
import com.evtanix.ui.view.ButtonBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppGateway;
import unnamed.ClearStateMessage;
import unnamed.TableRequestMessage;
import unnamed.ValueMessage;
import unnamed.PageLifecycle;
import unnamed.Payload;
import unnamed.SelectionListener2;

/**
 * 银证转账导航页面。<br>
 * 该类用于显示和切换三个按钮，并加载其他各个子页面。
 * 
 * 
 */
public class WeiTuoBankTransferNavi extends LinearLayout implements View.OnClickListener, PageLifecycle, SelectionListener2 {
	/**
	 * Holds three pages in a fixed order, and a button bar index selects from it directly: 0 is
	 * the component_bankto_stock layout, 1 is component_stockto_bank and 2 is the transfer query
	 * layout. It stays null until initViews runs.
	 */
	private List pageViews;

	private LinearLayout naviContent;
	private ButtonBar naviButtonBar;

	private Button backButton;
	
	public WeiTuoBankTransferNavi(Context context) {
		this(context, null);
	}

	public WeiTuoBankTransferNavi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		// The pages are inflated without a parent, so none is attached until it is added to
		// naviContent.
		pageViews = new ArrayList();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.component_bankto_stock, null);
		pageViews.add(view);

		view = inflater.inflate(R.layout.component_stockto_bank, null);
		pageViews.add(view);

		view = inflater.inflate(R.layout.component_bank_stock_trans_query, null);
		pageViews.add(view);

		// These lookups search this layout's own children, so they only work after inflation; that
		// is why initViews is called from onFinishInflate.
		naviContent = (LinearLayout) findViewById(R.id.navi_content);
		naviButtonBar = (ButtonBar) findViewById(R.id.navi_buttonbar);
		// Registering here sends button bar taps to onSelectedChange.
		naviButtonBar.setSelectedChangeListener(this);

		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	@Override
	public int OnNotifyProcess(String arg0) {

		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#lock()
	 */
	@Override
	public void lock() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onActivity()
	 */
	@Override
	public void onActivity() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onBackground()
	 */
	@Override
	public void onBackground() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The back button is the only view this listener is set on, and a click asks the gateway
		// to clear state.
		if (v == backButton) {
			AppGateway.postMessage(new ClearStateMessage(1, null));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after super so that the child views looked up in initViews already exist.
		initViews();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onForeground()
	 */
	@Override
	public void onForeground() {
		if (pageViews == null || pageViews.size() == 0) {
			return;
		}
		// Clearing the container first keeps one page visible at a time and detaches the page that
		// was showing. Android will not add a view that still has a parent.
		naviContent.removeAllViews();
		// For example, with bar index 2 the query page is shown.
		View view = (View) pageViews.get(naviButtonBar.getSelectedIndex());
		if (view != null) {
			naviContent.addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			if (view instanceof PageLifecycle) {
				((PageLifecycle) view).onForeground();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onPageFinishInflate()
	 */
	@Override
	public void onPageFinishInflate() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#onRemove()
	 */
	@Override
	public void onRemove() {
		// Every page is notified, not only the one on screen.
		if (pageViews == null || pageViews.size() == 0) {
			return;
		}
		int size = pageViews.size();
		for (int i = 0; i < size; i++) {
			View view = (View) pageViews.get(i);
			if (view instanceof PageLifecycle) {
				((PageLifecycle) view).onRemove();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.SelectionListener2#onSelectedChange(int, int)
	 */
	@Override
	public void onSelectedChange(int arg0, int newSelect) {
		// Logs every selection change at error level.
		Log.e("WeiTuoBankTransferNavi", "onSelectedChange:newSelect=" + newSelect + ",oldSelect=" + arg0
				+ ",group=" + naviContent);
		// Choosing the index that is already selected changes nothing.
		if (arg0 == newSelect) {
			return;
		}
		if (pageViews == null || pageViews.size() == 0) {
			return;
		}
		// Indexes past the list are ignored; for example, 3 with three pages.
		if(newSelect>=pageViews.size()){
			return;
		}
		naviContent.removeAllViews();
		View view = (View) pageViews.get(newSelect);
		if (view != null) {
			naviContent.addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			if (view instanceof PageLifecycle) {
				((PageLifecycle) view).onForeground();
			}
		}
	}

	/**
	 * Left empty, so id changes from the bar have no effect.
	 */
	public void onSelectedIdChange(int arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#parseRuntimeParam(unnamed.Payload)
	 */
	@Override
	public void parseRuntimeParam(Payload arg0) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#screenChange()
	 */
	@Override
	public void screenChange() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see unnamed.PageLifecycle#unlock()
	 */
	@Override
	public void unlock() {

	}

}
